// Stand-in for an obfuscated UXCam internal (fn; d = its posted message step): records the messages.
package com.uxcam.internals;
import java.util.ArrayList;
import java.util.List;
public class fn {
    public final List<String> messages = new ArrayList<>();
    public static void d(fn target, String message) { target.messages.add(message); }
}
