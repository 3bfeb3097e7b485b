// Stand-in for Glide 3's Downsampler (obfuscated a_2); Glide 4 does its own downsampling.
package com.bumptech.glide.load.resource.bitmap;
public class a_2 {}
