// Stand-in for the measurement frontend's preference listener (outside code): a change to TCF data schedules its task.
package com.google.android.gms.internal.measurement;

import android.content.SharedPreferences;

import analytics.AnalyticsFrontend;

public final class x5_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final AnalyticsFrontend frontend;

    /** Kind 1 listens for the frontend's TCF data. */
    public x5_2(int kind, Object frontend) {
        this.frontend = (AnalyticsFrontend) frontend;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key != null && key.startsWith("IABTCF_")) {
            frontend.tcfTask.schedule(0L);
        }
    }
}
