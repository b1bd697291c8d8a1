/*
 * Lets callers set the link and extras without knowing which payload type the API level needs.
 */
package content;

import android.net.Uri;
import android.os.Bundle;

/** Builds the content payload that a view receives. */
public interface PayloadBuilder {

    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    /** The payload, for {@link ViewContentCompat#performReceiveContent}. */
    Object build();
}
