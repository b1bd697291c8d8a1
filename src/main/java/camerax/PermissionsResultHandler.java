/*
 * Extends PermissionsResult with one success call carrying the error data.
 */
package camerax;

/** Delivers the outcome of a permissions request; null data means granted. */
public interface PermissionsResultHandler extends PermissionsResult {

    void success(PermissionsErrorData data);
}
