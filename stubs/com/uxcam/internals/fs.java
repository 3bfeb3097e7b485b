// Stand-in for an obfuscated UXCam internal (fs; a = its posted event step): records the events.
package com.uxcam.internals;
import java.util.ArrayList;
import java.util.List;
public class fs {
    public final List<ft> events = new ArrayList<>();
    public static void a(fs target, ft event) { target.events.add(event); }
}
