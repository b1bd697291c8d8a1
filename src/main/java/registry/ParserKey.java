package registry;

/**
 * Registry key of a parser.
 */
public record ParserKey(Class<?> serializationType, String typeId) {
}
