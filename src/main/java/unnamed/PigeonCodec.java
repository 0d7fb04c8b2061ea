/*
 * Turns billing callback messages into UTF-8 JSON text in a direct ByteBuffer and back. toJson
 * flattens the two message classes into lists of their fields, then turns lists into JSONArrays
 * recursively, enums into ordinals and null into JSONObject.NULL. fromJson reverses only the
 * structure, giving ArrayLists and nulls, so decoded messages come back as plain lists and enums
 * as numbers.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billing callback channel's codec in plain form: lists, values and pigeon messages (as lists
 * of their fields, enums as ordinals) go over the channel as JSON text.
 */
public final class PigeonCodec {
    public ByteBuffer encodeMessage(Object message) {
        byte[] bytes = String.valueOf(toJson(message)).getBytes(Charsets.UTF_8);
        // After put, the buffer's position sits at its end, which is why decodeMessage rewinds
        // first.
        return ByteBuffer.allocateDirect(bytes.length).put(bytes);
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) return null;
        // Rewinding makes a buffer whose position was left at its end still read from the start.
        message.rewind();
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            // The brackets let a bare value parse. For example, the text 5 becomes [5], and
            // element 0 is 5; the text null gives JSONObject.NULL, which fromJson returns as null.
            return fromJson(new JSONArray("[" + new String(bytes, Charsets.UTF_8) + "]").get(0));
        } catch (JSONException e) {
            // Malformed text surfaces as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    static Object toJson(Object value) {
        if (value instanceof UserChoiceDetailsMessage) {
            UserChoiceDetailsMessage m = (UserChoiceDetailsMessage) value;
            // The list order is the field order the receiving side reads.
            value = kotlin.collections.CollectionsKt.listOf(m.originalExternalTransactionId, m.externalTransactionToken, m.products);
        } else if (value instanceof UserChoiceProduct) {
            UserChoiceProduct p = (UserChoiceProduct) value;
            value = kotlin.collections.CollectionsKt.listOf(p.id, p.offerToken, p.type);
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List) value) array.put(toJson(item));
            return array;
        }
        if (value instanceof Enum) return ((Enum) value).ordinal();
        return value == null ? JSONObject.NULL : value;
    }

    static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(fromJson(((JSONArray) value).get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
