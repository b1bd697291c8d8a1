package registry;

/**
 * Parses keys of one type ID from one serialization type.
 */
public final class KeyParser {

    public final Class<?> serializationType;

    public final String typeId;

    public KeyParser(Class<?> serializationType, String typeId) {
        this.serializationType = serializationType;
        this.typeId = typeId;
    }
}
