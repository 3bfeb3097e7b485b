// Stand-in for a Firebase Messaging continuation lambda (renamed): after a bind, the start code is 403 (fell back to bind).
package app.continuations;
import com.google.android.gms.tasks.Continuation;
public final class Continuations {
    private Continuations() {}
    public static final Continuation<Integer, Integer> BIND_RESULT = task -> 403;
}
