// Stand-in for ExoPlayer 2's ListenerSet.Event (renamed, fourth spelling).
package app.events;
public final class ListenerRegistry {
    public interface Event { void invoke(Object listener); }
}
