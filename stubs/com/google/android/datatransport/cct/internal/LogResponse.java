// Stand-in for Google DataTransport's LogResponse: reads nextRequestWaitMillis from a JSON reply.
package com.google.android.datatransport.cct.internal;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import org.json.JSONException;
import org.json.JSONObject;
public final class LogResponse {
    private final long nextRequestWaitMillis;
    private LogResponse(long nextRequestWaitMillis) { this.nextRequestWaitMillis = nextRequestWaitMillis; }
    public long getNextRequestWaitMillis() { return nextRequestWaitMillis; }
    public static LogResponse fromJson(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder(); BufferedReader r = new BufferedReader(reader); String line;
        while ((line = r.readLine()) != null) sb.append(line);
        long wait = 0;
        // Here an empty body or a missing field gives 0. The library throws IOException when
        // nextRequestWaitMillis is missing.
        try { if (sb.length() > 0) wait = new JSONObject(sb.toString()).optLong("nextRequestWaitMillis", 0); } catch (JSONException e) { throw new IOException(e); }
        return new LogResponse(wait);
    }
}
