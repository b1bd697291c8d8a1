/*
 * Declares the callback through which a font request delivers its Typeface.
 */
package font;

import android.graphics.Typeface;

/** Receives the typeface a font request produced. */
public interface FontCallback {

    void onTypeface(Typeface typeface);
}
