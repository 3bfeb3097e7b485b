// Stand-in for ExoPlayer 2's TrackSelectionArray (obfuscated u4.g_2).
package u4;
public class g_2 {}
