/*
 * Static factory in which each call builds a new HashMap with one key and value, so changes one
 * caller makes never reach another.
 */
package com.appsflyer.internal;

import java.util.HashMap;
import java.util.Map;

/** A mutable map holding one entry (R8-outlined). */
public final class SingleEntryMap {
    public static Map<String, String> of(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
