// Stand-in for the Skeleton library's SkeletonScreen (com.ethanhua:skeleton; not served by a registry): a shown placeholder
// that can be hidden.
package com.ethanhua.skeleton;
/**
 * Only hide() is declared here; the library's interface also has show().
 */
public interface SkeletonScreen { void hide(); }
