/*
 * Creates the only instance at class initialization; the private constructor makes instance()
 * always return it.
 */
package loader;

/**
 * The one holder of the engine's shared services.
 */
public final class InjectorHolder {

    private static final InjectorHolder INSTANCE = new InjectorHolder();

    private InjectorHolder() {
    }

    public static InjectorHolder instance() {
        return INSTANCE;
    }
}
