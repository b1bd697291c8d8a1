/*
 * Keeps the clip, source, link and extras in public fields. build returns this same object, which
 * ViewContentCompat reads below API 31, so later setter calls still change a built payload.
 */
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** Below API 31 the builder is its own payload. */
public final class PayloadBuilderCompat implements PayloadBuilder {

    public final ClipData clip;

    public final int source;

    public Uri linkUri;

    public Bundle extras;

    public PayloadBuilderCompat(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        return this;
    }
}
