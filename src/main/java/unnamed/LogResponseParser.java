/*
 * Reads an upload response JSON object and keeps only its nextRequestWaitMillis value.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/** The upload response: how long to wait before the next request. */
public final class LogResponseParser {
    public final long nextRequestWaitMillis;

    LogResponseParser(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponseParser parse(Reader reader) throws IOException {
        try (JsonReader json = new JsonReader(reader)) {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    // The value may come as a JSON string or a number, and both are read as a
                    // long, so "30000" and 30000 both give 30000. The first match returns at once,
                    // leaving later fields unread.
                    return new LogResponseParser(json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong());
                }
                json.skipValue();
            }
        }
        throw new IOException("Response is missing nextRequestWaitMillis field.");
    }
}
