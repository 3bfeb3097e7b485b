// Stand-in for Glide 3's DecodeFormat (renamed).
package imageformat;
public enum BitmapFormat { PREFER_ARGB_8888, PREFER_RGB_565, DEFAULT }
