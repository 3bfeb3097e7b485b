// Stand-in for the Facebook SDK's AppEventQueue flush (renamed): flush requests are recorded; there is nothing to send.
package logging;
import java.util.ArrayList;
import java.util.List;
public final class ReasonLogger {
    private ReasonLogger() {}
    public static final List<LogReason> flushes = new ArrayList<>();
    public static synchronized void log(LogReason reason) { flushes.add(reason); }
}
