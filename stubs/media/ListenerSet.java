// Stand-in for ExoPlayer 2's ListenerSet.Event (renamed, second spelling, untyped).
package media;
public final class ListenerSet {
    public interface Event { void invoke(Object listener); }
}
