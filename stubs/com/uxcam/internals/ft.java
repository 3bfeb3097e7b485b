// Stand-in for an obfuscated UXCam internal (ft, an event value).
package com.uxcam.internals;
public class ft {}
