// Stand-in for Glide 3's VideoBitmapDecoder (renamed).
package imagedecode;
public class VideoFrameDecoder {}
