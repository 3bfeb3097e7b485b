// Stand-in for Glide 3's BitmapPool (renamed); Glide 4 keeps its own pool.
package imagepool;
public class BitmapRecycler {}
