package registry;

/**
 * Parses parameters of one type ID from one serialization type.
 */
public final class ParameterParser {

    public final Class<?> serializationType;

    public final String typeId;

    public ParameterParser(Class<?> serializationType, String typeId) {
        this.serializationType = serializationType;
        this.typeId = typeId;
    }
}
