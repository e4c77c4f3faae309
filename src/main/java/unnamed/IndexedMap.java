package unnamed;

import android.support.v4.util.SimpleArrayMap;

/**
 * A SimpleArrayMap, reached by index or by key.
 */
public class IndexedMap<K, V> extends SimpleArrayMap<K, V> {
    public IndexedMap() {
        super();
    }

    public IndexedMap(int capacity) {
        super(capacity);
    }
}
