package camerax;

/** The pending answer to a permissions request from the Dart side. */
public interface PermissionsResult {
}
