// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext: writes values as JSON text.
package com.google.firebase.encoders.json;
import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
public class JsonValueObjectEncoderContext {
    public final JsonWriter jsonWriter;
    /**
     * Ignores the encoder maps, fallback and ignoreNullValues; the library's context uses them to
     * encode objects.
     */
    public JsonValueObjectEncoderContext(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
    }
    public JsonValueObjectEncoderContext add(Object value, boolean inline) throws IOException {
        if (value == null) jsonWriter.nullValue();
        else if (value instanceof Number) jsonWriter.value((Number) value);
        else if (value instanceof Boolean) jsonWriter.value((Boolean) value);
        else jsonWriter.value(String.valueOf(value));
        return this;
    }
    public void close() throws IOException { jsonWriter.flush(); }
}
