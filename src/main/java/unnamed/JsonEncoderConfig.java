package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The JSON encoder's setup: object encoders and value encoders by class, the fallback, and whether nulls are left out. */
public final class JsonEncoderConfig {
    public final Map<Class, ValueEncoder> objectEncoders = new HashMap<>();
    public final Map<Class, ValueEncoder> valueEncoders = new HashMap<>();
    public ValueEncoder fallbackEncoder = (value, context) -> {
        throw new EncodingFailure("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };
    public boolean ignoreNullValues;
}
