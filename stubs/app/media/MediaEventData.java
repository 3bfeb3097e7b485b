// Stand-in for ExoPlayer 2's MediaLoadData (renamed).
package app.media;
public class MediaEventData {}
