package registry;

/**
 * Serializes keys of one object type into one serialization type.
 */
public final class KeySerializer {

    public final Class<?> objectType;

    public final Class<?> serializationType;

    public KeySerializer(Class<?> objectType, Class<?> serializationType) {
        this.objectType = objectType;
        this.serializationType = serializationType;
    }
}
