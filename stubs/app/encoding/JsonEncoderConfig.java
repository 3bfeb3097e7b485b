// Stand-in for firebase-encoders-json's encoder config (renamed).
package app.encoding;
import java.util.HashMap;
import java.util.Map;
public class JsonEncoderConfig {
    public final Map<Class<?>, Object> objectEncoders = new HashMap<>();
    public final Map<Class<?>, Object> valueEncoders = new HashMap<>();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
