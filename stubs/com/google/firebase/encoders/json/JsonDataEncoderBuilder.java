// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder: the encoders and settings a DataEncoder uses.
package com.google.firebase.encoders.json;
import java.util.HashMap;
import java.util.Map;
public class JsonDataEncoderBuilder {
    public final Map<Class<?>, Object> objectEncoders = new HashMap<>();
    public final Map<Class<?>, Object> valueEncoders = new HashMap<>();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
