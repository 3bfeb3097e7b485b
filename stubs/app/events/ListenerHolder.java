// Stand-in for ExoPlayer 2's ListenerSet callback types (renamed, third spelling).
package app.events;
public final class ListenerHolder {
    public interface Event { void invoke(Object listener); }
    public interface FlagsEvent { void iterationFinished(Object listener, EventFlags flags); }
}
