// Stand-in for Glide 3's DiskCacheStrategy enum (obfuscated b_2); maps onto Glide 4's DiskCacheStrategy.
package com.bumptech.glide.load.engine;
public enum b_2 {
    ALL(DiskCacheStrategy.ALL), NONE(DiskCacheStrategy.NONE), SOURCE(DiskCacheStrategy.DATA), RESULT(DiskCacheStrategy.RESOURCE);
    public final DiskCacheStrategy strategy;
    b_2(DiskCacheStrategy strategy) { this.strategy = strategy; }
}
