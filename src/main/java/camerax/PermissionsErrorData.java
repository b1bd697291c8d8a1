package camerax;

public final class PermissionsErrorData {

    public String errorCode;

    public String description;
}
