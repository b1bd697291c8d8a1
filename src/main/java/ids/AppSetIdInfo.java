/*
 * Holds an app set id string as given, in one immutable field.
 */
package ids;

/** An app set id. */
public final class AppSetIdInfo {
    public final String id;

    public AppSetIdInfo(String id) {
        this.id = id;
    }
}
