/*
 * A runtime component with no work of its own: setUp only marks it initialized, and that flag is
 * all its readiness means.
 */
package analytics;

/** The runtime's measurement module; it is ready once set up. */
public final class RuntimeModule extends RuntimeComponent {

    public RuntimeModule(ComponentHost runtime) {
        super(runtime);
    }

    public void setUp() {
        initialized = true;
    }
}
