/*
 * Turns a store reached only through the abstract col* hooks into the Set and Collection views a
 * Map returns. Each view is built on first request and then reused, so repeated calls give the
 * same object. Iterators and entries hold only an index, not a copied key or value, so they read
 * the store when each method is called. An index keeps pointing at the same entry only while
 * nothing at or before it is inserted or removed.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Entry, key and value views over an array-backed map. Each view reads and writes the map through
 * the col* methods, so changes show through both ways.
 */
abstract class MapCollections<K, V> {
    /**
     * Each view field stays null until its getter first runs.
     */
    private Set<Map.Entry<K, V>> entrySet;
    private Set<K> keySet;
    private Collection<V> values;

    protected abstract int colGetSize();

    /**
     * @param offset 0 for the key, 1 for the value
     */
    protected abstract Object colGetEntry(int index, int offset);

    protected abstract int colIndexOfKey(Object key);

    protected abstract int colIndexOfValue(Object value);

    protected abstract Map<K, V> colGetMap();

    protected abstract void colPut(K key, V value);

    protected abstract V colSetValue(int index, V value);

    protected abstract void colRemoveAt(int index);

    protected abstract void colClear();

    /**
     * Removes every key of the collection from the map; true if the map changed.
     */
    static <K, V> boolean removeAllHelper(Map<K, V> map, Collection<?> collection) {
        // A change is detected by comparing sizes, so keys the map lacks, or a key repeated in the
        // collection, remove nothing more.
        int oldSize = map.size();
        for (Object key : collection) {
            map.remove(key);
        }
        return oldSize != map.size();
    }

    /**
     * Walks the entries by index: offset 0 gives keys, 1 values, -1 the entries themselves.
     */
    final class ArrayIterator<T> implements Iterator<T> {
        final int offset;
        /**
         * index is the position the next call to next reads, and canRemove allows one remove per
         * next.
         */
        int index;
        boolean canRemove;

        ArrayIterator(int offset) {
            this.offset = offset;
        }

        @Override
        public boolean hasNext() {
            return index < colGetSize();
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!hasNext()) throw new NoSuchElementException();
            canRemove = true;
            int i = index++;
            // In entry mode the iterator returns a live ArrayEntry instead of reading the key and
            // value now.
            return (T) (offset < 0 ? new ArrayEntry(i) : colGetEntry(i, offset));
        }

        @Override
        public void remove() {
            if (!canRemove) throw new IllegalStateException();
            // Removing at i shifts later entries down one, so index steps back first. For example,
            // after next returns position 2, index is 3; remove deletes 2 and sets index to 2,
            // which now holds the entry that was at 3.
            colRemoveAt(--index);
            canRemove = false;
        }
    }

    final class ArrayEntry implements Map.Entry<K, V> {
        /**
         * The entry is bound to a position, not to a key, so its getters and setValue act on
         * whatever sits at that index.
         */
        final int index;

        ArrayEntry(int index) {
            this.index = index;
        }

        @Override
        @SuppressWarnings("unchecked")
        public K getKey() {
            return (K) colGetEntry(index, 0);
        }

        @Override
        @SuppressWarnings("unchecked")
        public V getValue() {
            return (V) colGetEntry(index, 1);
        }

        @Override
        public V setValue(V value) {
            return colSetValue(index, value);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Map.Entry)) return false;
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            // Compares with any Map.Entry, so an ArrayEntry can equal an entry from another map
            // type.
            return ArrayHelpers.equal(e.getKey(), getKey())
                    && ArrayHelpers.equal(e.getValue(), getValue());
        }

        @Override
        public int hashCode() {
            K key = getKey();
            V value = getValue();
            // XOR of the key and value hashes, with null counting as 0, is the form Map.Entry
            // defines, so equal entries hash alike across map types.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public String toString() {
            return getKey() + "=" + getValue();
        }
    }

    Set<Map.Entry<K, V>> getEntrySet() {
        if (entrySet == null) {
            entrySet = new AbstractSet<Map.Entry<K, V>>() {
                @Override
                public Iterator<Map.Entry<K, V>> iterator() {
                    return new ArrayIterator<>(-1);
                }

                @Override
                public int size() {
                    return colGetSize();
                }

                @Override
                public boolean add(Map.Entry<K, V> entry) {
                    int oldSize = colGetSize();
                    colPut(entry.getKey(), entry.getValue());
                    // True only if the size grew: putting an entry whose key already exists
                    // replaces the value yet returns false.
                    return oldSize != colGetSize();
                }

                @Override
                public boolean contains(Object o) {
                    if (!(o instanceof Map.Entry)) return false;
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                    int index = colIndexOfKey(e.getKey());
                    // The key must be present and its stored value must match; the same key with a
                    // different value gives false.
                    return index >= 0 && ArrayHelpers.equal(colGetEntry(index, 1), e.getValue());
                }

                @Override
                public void clear() {
                    colClear();
                }
            };
        }
        return entrySet;
    }

    Set<K> getKeySet() {
        if (keySet == null) {
            keySet = new AbstractSet<K>() {
                @Override
                public Iterator<K> iterator() {
                    return new ArrayIterator<>(0);
                }

                @Override
                public int size() {
                    return colGetSize();
                }

                @Override
                public boolean contains(Object o) {
                    return colIndexOfKey(o) >= 0;
                }

                @Override
                public boolean remove(Object o) {
                    int index = colIndexOfKey(o);
                    if (index < 0) return false;
                    colRemoveAt(index);
                    return true;
                }

                @Override
                public boolean removeAll(Collection<?> collection) {
                    // Goes through the Map from colGetMap rather than by index, so each key is
                    // removed by the map's own remove.
                    return removeAllHelper(colGetMap(), collection);
                }

                @Override
                public void clear() {
                    colClear();
                }
            };
        }
        return keySet;
    }

    Collection<V> getValues() {
        if (values == null) {
            values = new AbstractCollection<V>() {
                @Override
                public Iterator<V> iterator() {
                    return new ArrayIterator<>(1);
                }

                @Override
                public int size() {
                    return colGetSize();
                }

                @Override
                public boolean contains(Object o) {
                    // Found by searching values; with no remove override here, AbstractCollection
                    // removes through this view's iterator.
                    return colIndexOfValue(o) >= 0;
                }

                @Override
                public void clear() {
                    colClear();
                }
            };
        }
        return values;
    }
}
