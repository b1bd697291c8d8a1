// Stand-in for the services' resolution activity (outside code): starts the pending_intent extra for result.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Bundle;

public class GoogleApiActivity extends Activity {

    /** The request code of the started resolution. */
    public static final int Y = 1;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        PendingIntent resolution = getIntent().getParcelableExtra("pending_intent", PendingIntent.class);
        try {
            startIntentSenderForResult(resolution.getIntentSender(), Y, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
