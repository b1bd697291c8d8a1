/*
 * Builds objects for the Dart side and files them in the shared InstanceManager under the ids the
 * Dart side supplies. Each creator packs its arguments into a Created record and dispatches it.
 * createWithIds reads earlier instances back out by id, and setSize changes a record already
 * filed, so the ids they name must have been dispatched first.
 */
package camerax;

import java.util.Arrays;
import java.util.List;

import focus.FocusResultProxy;

/** Creates and configures the camera objects that the Dart side asks for, under its ids. */
public final class HostApiImpl {

    public final InstanceManager instanceManager;

    public final FocusResultProxy proxy;

    public HostApiImpl(InstanceManager instanceManager, FocusResultProxy proxy) {
        this.instanceManager = instanceManager;
        this.proxy = proxy;
    }

    /** A created object: the values it was made from and, once set, its size. */
    public static final class Created {

        public final List<Object> values;

        public SizeInfo size;

        Created(Object... values) {
            // Arrays.asList keeps the varargs in call order and fixed in size, so values.get(0) is
            // the first argument.
            this.values = Arrays.asList(values);
        }
    }

    /** An object with a preferred mode and a fallback mode (enum ordinals). */
    public void createWithModes(Long identifier, int mode, int fallbackMode) {
        // The modes are boxed as Integers, so values holds [mode, fallbackMode]; a null identifier
        // throws NullPointerException when it is unboxed to long.
        instanceManager.dispatch(identifier, new Created(mode, fallbackMode));
    }

    public void createWithTargets(Long identifier, List<Object> targets, Boolean flag) {
        instanceManager.dispatch(identifier, new Created(targets, flag));
    }

    /** An object made of the instances under the other three ids (null where an id is null). */
    public void createWithIds(Long identifier, Long first, Long second, Long third) {
        instanceManager.dispatch(identifier, new Created(instanceManager.getInstance(first),
                instanceManager.getInstance(second), instanceManager.getInstance(third)));
    }

    /**
     * The id must hold a reachable Created, or the cast or the field write throws.
     */
    public void setSize(Long identifier, SizeInfo size) {
        ((Created) instanceManager.getInstance(identifier)).size = size;
    }

    /** An object with a size and the mode that applies when that size is not available. */
    public void setSizeWithId(Long identifier, SizeInfo size, Long fallbackMode) {
        Created created = new Created(fallbackMode);
        created.size = size;
        instanceManager.dispatch(identifier, created);
    }
}
