/*
 * Holds four maps as the caller passed them: parameter and key serializers keyed by object and
 * serialization type, parsers keyed by serialization type and type ID. The constructor stores the
 * references without copying, so later changes to those maps show here.
 */
package registry;

import java.util.Map;

/**
 * Parsers and serializers registered so far, by key.
 */
public final class RegistrySnapshot {

    public final Map<SerializerKey, ParameterSerializer> parameterSerializers;

    public final Map<ParserKey, ParameterParser> parameterParsers;

    public final Map<SerializerKey, KeySerializer> keySerializers;

    public final Map<ParserKey, KeyParser> keyParsers;

    public RegistrySnapshot(Map<SerializerKey, ParameterSerializer> parameterSerializers, Map<ParserKey, ParameterParser> parameterParsers,
            Map<SerializerKey, KeySerializer> keySerializers, Map<ParserKey, KeyParser> keyParsers) {
        this.parameterSerializers = parameterSerializers;
        this.parameterParsers = parameterParsers;
        this.keySerializers = keySerializers;
        this.keyParsers = keyParsers;
    }
}
