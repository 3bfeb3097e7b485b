// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext (renamed): writes values as JSON text.
package app.encoding;
import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
public class JsonEncoderContext {
    public final JsonWriter jsonWriter;
    public JsonEncoderContext(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
    }
    public JsonEncoderContext add(Object value, boolean inline) throws IOException {
        if (value == null) jsonWriter.nullValue();
        else if (value instanceof Number) jsonWriter.value((Number) value);
        else if (value instanceof Boolean) jsonWriter.value((Boolean) value);
        else jsonWriter.value(String.valueOf(value));
        return this;
    }
    public void finish() throws IOException { jsonWriter.flush(); }
}
