// Stand-in for Google DataTransport's LogResponse (renamed): reads nextRequestWaitMillis from a JSON reply.
package app.transport;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import org.json.JSONException;
import org.json.JSONObject;
public final class ServerResponse {
    private ServerResponse() {}
    public static Object parse(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder(); BufferedReader r = new BufferedReader(reader); String line;
        while ((line = r.readLine()) != null) sb.append(line);
        long wait = 0;
        try { if (sb.length() > 0) wait = new JSONObject(sb.toString()).optLong("nextRequestWaitMillis", 0); } catch (JSONException e) { throw new IOException(e); }
        return new ServerResponseData(wait);
    }
}
