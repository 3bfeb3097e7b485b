package com.appsflyer.internal;

import java.util.HashMap;
import java.util.Map;

/** A mutable map holding one entry (R8-outlined). */
public final class g_2 {
    public static Map<String, String> a(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
