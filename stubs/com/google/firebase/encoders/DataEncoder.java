// Stand-in for firebase-encoders' DataEncoder as firebase-encoders-json's builder makes it: holds that builder's config.
package com.google.firebase.encoders;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
public class DataEncoder {
    public final JsonDataEncoderBuilder config;
    public DataEncoder(JsonDataEncoderBuilder config) { this.config = config; }
}
