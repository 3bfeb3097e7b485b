// Stand-in for Glide 3's GlideAnimation (renamed); Glide 4 applies none to custom targets.
package transition;
public interface ImageTransition {}
