// Stand-in for ExoPlayer 2's TrackGroupArray (obfuscated h4.q_2).
package h4;
public class q_2 {}
