// Stand-in for the Facebook SDK's codeless ViewIndexer; it indexes nothing.
package com.facebook.appevents.codeless;
public class ViewIndexer {}
