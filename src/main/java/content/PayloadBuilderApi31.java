/*
 * Forwards each setter to a platform ContentInfo.Builder made from the clip and source, and build
 * returns the ContentInfo, which is the type ViewContentCompat passes on from API 31.
 */
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** Builds a platform {@link ContentInfo} (API 31 and up). */
public final class PayloadBuilderApi31 implements PayloadBuilder {

    private final ContentInfo.Builder builder;

    public PayloadBuilderApi31(ClipData clip, int source) {
        builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public Object build() {
        return builder.build();
    }
}
