package registry;

/**
 * Registry key of a serializer.
 */
public record SerializerKey(Class<?> objectType, Class<?> serializationType) {
}
