// Stand-in for an obfuscated UXCam internal (gu: records screen/event names it is handed; ab_2 = its string callback).
package com.uxcam.internals;
import java.util.ArrayList;
import java.util.List;
public class gu {
    public interface ab_2 { void a(String value); }
    public final List<String> values = new ArrayList<>();
    public static final List<String> listValues = new ArrayList<>();
    public static void a(List<?> items, String value) { synchronized (listValues) { listValues.add(value); } }
    public static void b(List<?> items, String value) { synchronized (listValues) { listValues.add(value); } }
    public static void b(gu target, String value) { target.values.add(value); }
}
