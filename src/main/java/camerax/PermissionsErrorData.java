/*
 * Two public mutable strings holding a failure's code and description.
 */
package camerax;

/** Why a camera permissions request failed, as sent to the Dart side. */
public final class PermissionsErrorData {

    public String errorCode;

    public String description;
}
