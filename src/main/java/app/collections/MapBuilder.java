/*
 * Builds a mutable HashMap from two pairs. If both keys are equal, the map keeps one entry holding
 * value2.
 */
package app.collections;

import java.util.HashMap;

public final class MapBuilder {
    private MapBuilder() {}

    public static <K, V> HashMap<K, V> of(K key1, V value1, K key2, V value2) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
