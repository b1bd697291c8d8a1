package camerax;

/** Receives the outcome of a camera permissions request. */
public interface PermissionsResultCallback {

    /** A null errorCode means the permissions were granted. */
    void onResult(String errorCode, String description);
}
