package camerax;

public interface PermissionsResultCallback {

    /** A null errorCode means the permissions were granted. */
    void onResult(String errorCode, String description);
}
