// Stand-in for ExoPlayer 2's ListenerSet callback types (renamed).
package app.util;
public final class ListenerSet {
    public interface Event<T> { void invoke(T listener); }
    /** IterationFinishedEvent.invoke, renamed onTracksChanged. */
    public interface IterationFinishedEvent<T> { void onTracksChanged(T listener, FlagSet flags); }
}
