/*
 * Streams a value tree to a Writer through one JsonWriter, choosing a branch for each value by its
 * type. Encoders get this context back, so they call add for named fields or write for bare
 * values, and nesting follows. Call finish after the last write to flush buffered text.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes a value as JSON: plain values, maps and collections directly; other objects as a JSON
 * object whose fields their object encoder adds (add), or through their value encoder (value).
 */
public final class JsonEncodingContext {
    public final JsonWriter jsonWriter;
    final Map<Class, ValueEncoder> objectEncoders, valueEncoders;
    final ValueEncoder fallbackEncoder;
    final boolean ignoreNullValues;

    public JsonEncodingContext(Writer writer, Map<Class, ValueEncoder> objectEncoders, Map<Class, ValueEncoder> valueEncoders, ValueEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEncodingContext write(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof String) {
            jsonWriter.value((String) value);
        } else if (value instanceof Map) {
            // Map keys of any type become names through String.valueOf, so a key 1 becomes "1".
            // Values go through add, so ignoreNullValues applies to them.
            jsonWriter.beginObject();
            for (Object e : ((Map) value).entrySet()) add(String.valueOf(((Map.Entry) e).getKey()), ((Map.Entry) e).getValue());
            jsonWriter.endObject();
        } else if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection) value) write(item);
            jsonWriter.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            jsonWriter.beginObject();
            objectEncoders.get(value.getClass()).encode(value, this);
            jsonWriter.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            fallbackEncoder.encode(value, this);
        }
        return this;
    }

    public JsonEncodingContext add(String name, Object value) throws IOException {
        // With ignoreNullValues set, a null value skips the name too, so the field is left out
        // rather than written as null.
        if (value == null && ignoreNullValues) return this;
        jsonWriter.name(name);
        return write(value);
    }

    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
