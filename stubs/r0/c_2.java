// Stand-in for Glide 3's GlideAnimation (obfuscated r0.c_2).
package r0;
public interface c_2<R> {}
