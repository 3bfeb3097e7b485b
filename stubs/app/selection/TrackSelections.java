// Stand-in for ExoPlayer 2's TrackSelectionArray (renamed; a u4.g_2).
package app.selection;
public class TrackSelections extends u4.g_2 {}
