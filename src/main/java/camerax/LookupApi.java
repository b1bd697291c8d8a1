package camerax;

/** Looks up host objects for the Dart side. */
public interface LookupApi {
}
