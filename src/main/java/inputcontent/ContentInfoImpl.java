/*
 * Wraps a platform InputContentInfo and forwards each accessor to it, so every value comes from
 * the wrapped object.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Content committed by an input method (API 25 and up): its URIs, description and read grant. */
public final class ContentInfoImpl {

    private final InputContentInfo info;

    public ContentInfoImpl(InputContentInfo info) {
        this.info = info;
    }

    /**
     * Returned as Object, so callers must cast it to use it.
     */
    public Object inputContentInfo() {
        return info;
    }

    public Uri contentUri() {
        return info.getContentUri();
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri linkUri() {
        return info.getLinkUri();
    }

    /** Asks for read access to the content URI. */
    public void requestPermission() {
        // Forwards to InputContentInfo.requestPermission, which grants this app temporary read
        // access to contentUri.
        info.requestPermission();
    }
}
