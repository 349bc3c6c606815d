/*
 * Adds the java.util.Map view methods to ArrayMap. entrySet, keySet and values all come from one
 * lazily built MapCollections whose callbacks read and write this map's own count and array, so
 * the views reflect the map and changes through them reach it. putAll reserves room for the
 * incoming entries before inserting, and removeAll hands off to the MapCollections helper.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class SimpleMap<K, V> extends ArrayMap<K, V> implements Map<K, V> {
    /**
     * Null until the first view method is called, then reused by all three views.
     */
    MapCollections<K, V> mapCollections;

    private MapCollections<K, V> getMapCollections() {
        if (this.mapCollections == null) {
            this.mapCollections = new MapCollections<K, V>() {
                @Override
                protected int colGetSize() {
                    return SimpleMap.this.count;
                }

                @Override
                protected Object colGetEntry(int index, int offset) {
                    // Each entry takes two slots in array, so entry 2 with offset 1 reads
                    // array[5].
                    return SimpleMap.this.array[(index << 1) + offset];
                }

                @Override
                protected int colIndexOfKey(Object key) {
                    return SimpleMap.this.indexOf(key);
                }

                @Override
                protected int colIndexOfValue(Object value) {
                    return SimpleMap.this.indexOfValue(value);
                }

                @Override
                protected Map<K, V> colGetMap() {
                    return SimpleMap.this;
                }

                @Override
                protected void colPut(K key, V value) {
                    SimpleMap.this.put(key, value);
                }

                @Override
                protected V colSetValue(int index, V value) {
                    return SimpleMap.this.setValueAt(index, value);
                }

                @Override
                protected void colRemoveAt(int index) {
                    SimpleMap.this.removeAt(index);
                }

                @Override
                protected void colClear() {
                    SimpleMap.this.clear();
                }
            };
        }
        return this.mapCollections;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Reserving count plus the incoming size up front lets the puts run without growing the
        // storage step by step. Duplicate keys only leave spare room.
        ensureCapacity(this.count + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public boolean removeAll(Collection<?> collection) {
        return MapCollections.removeAllHelper(this, collection);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getMapCollections().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getMapCollections().getKeySet();
    }

    @Override
    public Collection<V> values() {
        return getMapCollections().getValues();
    }
}
