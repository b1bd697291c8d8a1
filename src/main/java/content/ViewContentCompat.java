/*
 * Chooses the delivery path by API level: from 31 on the platform decides; below it the payload
 * must be a PayloadBuilderCompat, and only its clip is used.
 */
package content;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;
import android.widget.TextView;

/** Hands received content to a view on every API level. */
public final class ViewContentCompat {

    private ViewContentCompat() {
    }

    /**
     * Hands the payload to the view and returns the part it did not take, or null when it took
     * all. Below API 31 only a text view takes content: the text of each clip item is appended.
     */
    public static Object performReceiveContent(View view, Object payload) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return view.performReceiveContent((ContentInfo) payload);
        // A view that is not a text view takes nothing, so the whole payload comes back untaken.
        if (!(view instanceof TextView)) return payload;
        PayloadBuilderCompat content = (PayloadBuilderCompat) payload;
        // coerceToText turns each item into text whatever it holds; every item is appended, so
        // null is returned.
        for (int i = 0; i < content.clip.getItemCount(); i++)
            ((TextView) view).append(content.clip.getItemAt(i).coerceToText(view.getContext()));
        return null;
    }
}
