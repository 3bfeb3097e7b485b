// Stand-in for ExoPlayer 2's FlagSet (renamed, second spelling): an ordered set of int flags.
package app.events;
public final class EventFlags {
    private final int[] flags;
    public EventFlags(int... flags) { this.flags = flags.clone(); }
    public int size() { return flags.length; }
    public int get(int index) { return flags[index]; }
}
