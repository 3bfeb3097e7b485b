// Stand-in for firebase-encoders-json's DataEncoder (renamed): holds its config.
package app.encoding;
public class JsonRequestEncoder {
    public final JsonEncoderConfig config;
    public JsonRequestEncoder(JsonEncoderConfig config) { this.config = config; }
}
