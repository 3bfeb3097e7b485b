// Stand-in for ExoPlayer 2's ListenerSet.Event (renamed, fifth spelling).
package app.player;
public final class PlayerEvents {
    public interface Listener { void invoke(Object listener); }
}
