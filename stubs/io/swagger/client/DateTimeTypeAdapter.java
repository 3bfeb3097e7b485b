// Stand-in for the swagger-codegen JSON.DateTimeTypeAdapter of the platform API client: Joda DateTime as ISO-8601 text.
package io.swagger.client;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.io.IOException;

/**
 * Reads and writes a Joda {@link DateTime} as ISO-8601 text, keeping the offset it was written
 * with. The models put it on their date fields with {@code @JsonAdapter}, so any Gson (the app's
 * own too) round-trips them.
 */
public final class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
    private static final DateTimeFormatter PARSER = ISODateTimeFormat.dateTimeParser().withOffsetParsed();
    private static final DateTimeFormatter PRINTER = ISODateTimeFormat.dateTime();

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(PRINTER.print(value));
        }
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // A number is taken as epoch milliseconds. The generated adapter reads every non-null
        // value as text and parses it as an ISO date.
        if (in.peek() == JsonToken.NUMBER) {
            return new DateTime(in.nextLong());
        }
        return PARSER.parseDateTime(in.nextString());
    }
}
