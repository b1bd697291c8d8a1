package registry;

/**
 * Serializes parameters of one object type into one serialization type.
 */
public final class ParameterSerializer {

    public final Class<?> objectType;

    public final Class<?> serializationType;

    public ParameterSerializer(Class<?> objectType, Class<?> serializationType) {
        this.objectType = objectType;
        this.serializationType = serializationType;
    }
}
