package unnamed;

import java.util.Map;

/**
 * ArrayMap is a generic key->value mapping data structure that is
 * designed to be more memory efficient than a traditional {@link java.util.HashMap}.
 * It keeps its mappings in an array data structure -- an integer array of hash
 * codes for each item, and an Object array of the key/value pairs.  This allows it to
 * avoid having to create an extra entry object for every mapping inserted into the map.
 * However, it also means the implementation may be less efficient when dealing with large data.
 */
public class ArrayMap<K, V> {
    /**
     * Freed arrays of capacity 4 and 8 are pooled here, up to 10 of each. The pool is shared by
     * every instance and guarded by the MapCollections lock. A pooled Object[] holds the next
     * pooled array in slot 0 and its int[] hashes in slot 1.
     */
    static Object[] baseCache;
    static int baseCacheSize;
    static Object[] twiceBaseCache;
    static int twiceBaseCacheSize;
    /**
     * hashes is sorted ascending and runs parallel to array: entry i keeps its key at array[2i]
     * and its value at array[2i+1]. Keys with equal hashes sit next to each other.
     */
    int[] hashes;
    Object[] array;
    int count;

	/**
	 * Create a new empty ArrayMap.
	 */
    public ArrayMap() {
        hashes = ArrayHelpers.EMPTY_INTS;
        array = ArrayHelpers.EMPTY_OBJECTS;
        count = 0;
    }
    
    /**
     * Returns the entry index, or the bitwise complement of the insertion point when the key is
     * absent. The insertion point lies just past the run of equal hashes, so put keeps hashes
     * sorted.
     */
    int indexOf(Object key, int hash) {
        int N = count;
        
        if (N == 0)
            return -1;
        
        // binarySearch may land anywhere in a run of equal hashes, so the scan goes both ways.
        int index = ArrayHelpers.binarySearch(hashes, N, hash);
        
        // A nonnegative result means the hash was found; look for the key among the equal hashes.
        if (index >= 0 && !key.equals(array[index << 1])) {
            int end;
            
            for (end = index + 1; end < N && hashes[end] == hash; end++) {
                if (key.equals(array[end << 1]))
                    return end;
            }
            
            for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
                if (key.equals(array[i << 1]))
                    return i;
            }
            
            return ~end;
        }
        return index;
    }
    
    /**
     * Same search as indexOf(Object, int), for the null key, which is always stored with hash 0.
     */
    int indexOfNull() {
        int N = count;
        
        if (N == 0)
            return -1;
        
        int index = ArrayHelpers.binarySearch(hashes, N, 0);
        
        if (index >= 0 && array[index << 1] != null) {
            int end;
            
            for (end = index + 1; end < N && hashes[end] == 0; end++) {
                if (array[end << 1] == null)
                    return end;
            }
            
            index--;
            
            for (int i = index; i >= 0 && hashes[i] == 0; i--) {
                if (array[i << 1] == null)
                    return i;
            }
            
            return ~end;
        }
        return index;
    }
    
    private void allocArrays(int size) {
        // Only sizes 4 and 8 come from the pool, and the two link slots are cleared before the
        // array is used.
        if (size == 8) {
            synchronized (MapCollections.class) {
                if (twiceBaseCache != null) {
                    Object[] array = twiceBaseCache;
                    this.array =  array;
                    twiceBaseCache = (Object[]) array[0];
                    this.hashes = (int[]) array[1];
                    array[1] = array[0] = null;
                    twiceBaseCacheSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (MapCollections.class) {
                if (baseCache != null) {
                    Object[] array = baseCache;
                    this.array = array;
                    baseCache = (Object[]) array[0];
                    this.hashes = (int[]) array[1];
                    array[1] = array[0] = null;
                    baseCacheSize--;
                    return;
                }
            }
        }
        this.hashes = new int[size];
        this.array = new Object[size << 1];
    }

    private static void freeArrays(int[] hashes, Object[] array, int size) {
        if (hashes.length == 8) {
            synchronized (MapCollections.class) {
                // Arrays are pooled by capacity. Once a pool holds 10, further arrays are simply
                // dropped. Slots 0 and 1 become the pool links.
                if (twiceBaseCacheSize < 10) {
                    array[0] = twiceBaseCache;
                    array[1] = hashes;
                    for (int i = (size<<1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    twiceBaseCache = array;
                    twiceBaseCacheSize++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (MapCollections.class) {
                if (baseCacheSize < 10) {
                    array[0] = baseCache;
                    array[1] =  hashes;
                    for (int i = (size<<1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    baseCache = array;
                    baseCacheSize++;
                }
            }
        }
    }
    
    /**
     * Make the array map empty.  All storage is released.
     */
    public void clear() {
        if (count != 0) {
            freeArrays(hashes, array, count);
            hashes = ArrayHelpers.EMPTY_INTS;
            array = ArrayHelpers.EMPTY_OBJECTS;
            count = 0;
        }
    }

    /**
     * Ensure the array map can hold at least <var>n</var> items.
     */
    public void ensureCapacity(int n) {
        // A request at or below the current capacity does nothing.
        if (hashes.length < n) {
            int[] ohashes = hashes;
            Object[] oarray = array;
            allocArrays(n);
            if (count > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, count);
                System.arraycopy(oarray, 0, array, 0, count<<1);
            }
            // The old arrays are pooled only after the copy, because freeArrays overwrites slots 0
            // and 1.
            freeArrays(ohashes, oarray, count);
        }
    }

    /**
     * Check whether a key exists in the array.
     * @param key The key to search for.
     * @return Returns true if the key exists, else false.
     */
    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }
    
    /**
     * Returns the index of a key in the array.
     * @param key The key to search for.
     * @return Returns the index of the key if it exists, else a negative integer.
     */
    public int indexOf(Object key) {
        return key == null ? indexOfNull() : indexOf(key, key.hashCode());
    }

    int indexOfValue(Object value) {
        // Values sit at odd slots, so this is a linear scan over count*2 slots that returns entry
        // index i >> 1.
        int N = count*2;
        Object[] array = this.array;
        
        if (value == null) {
            for (int i = 1; i < N; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (int i = 1; i < N; i += 2) {
                if (value.equals(array[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    /**
     * Check whether a value exists in the array.  This requires a linear search
     * through the entire array.
     * @param value The value to search for.
     * @return Returns true if the value exists, else false.
     */
    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Retrieve a value from the array.
     * @param key The key of the value to retrieve.
     * @return Returns the value associated with the given key,
     * or null if there is no such key.
     */
    public V get(Object key) {
        int index = indexOf(key);
        return index >= 0 ? (V) array[(index<<1)+1] : null;
    }

    /**
     * Return the key at the given index in the array.
     * @param index The desired index, must be between 0 and {@link #size()}-1.
     * @return Returns the key stored at the given index.
     */
    public K keyAt(int index) {
        return (K) array[index << 1];
    }

    /**
     * Return the value at the given index in the array.
     * @param index The desired index, must be between 0 and {@link #size()}-1.
     * @return Returns the value stored at the given index.
     */
    public V valueAt(int index) {
        return (V) array[(index<<1) + 1];
    }

    /**
     * Set the value at a given index in the array.
     * @param index The desired index, must be between 0 and {@link #size()}-1.
     * @param value The new value to store at this index.
     * @return Returns the previous value at the given index.
     */
    public V setValueAt(int index, V value) {
        index = (index << 1) + 1;
        Object old = array[index];
        array[index] = value;
        return (V) old;
    }

    /**
     * Return true if the array map contains no items.
     */
    public boolean isEmpty() {
        return count <= 0;
    }

    /**
     * Add a new value to the array map.
     * @param key The key under which to store the value.  If
     * this key already exists in the array, its value will be replaced.
     * @param value The value to store for the given key.
     * @return Returns the old value that was stored for the given key, or null if there
     * was no such key.
     */
    public V put(K key, V value) {
        int index;
        int hash;
        // A null key is stored with hash 0, matching indexOfNull.
        if (key == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = key.hashCode();
            index = indexOf(key, hash);
        }
        if (index >= 0) {
            index = (index<<1) + 1;
            Object old = array[index];
            array[index] = value;
            return (V) old;
        }
        
        // Not found, so ~index recovers the insertion point that keeps hashes sorted.
        index = ~index;
        if (count >= hashes.length) {
            // Capacity grows 0 to 4 to 8, then by half again: a full 8 becomes 12, and 12 becomes
            // 18.
            final int n = count >= 8 ? count + (count >> 1)
                    : (count >= 4 ? 8 : 4);
            
            int[] ohashes = hashes;
            Object[] oarray = array;
            allocArrays(n);
            if (hashes.length > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, ohashes.length);
                System.arraycopy(oarray, 0, array, 0, oarray.length);
            }
            // Pooled only after the copy above, since pooling overwrites slots 0 and 1.
            freeArrays(ohashes, oarray, count);
        }
        
        // Shifts later entries one place right to open the slot; each entry takes two array slots.
        if (index < count) {
            System.arraycopy(hashes, index, hashes, index + 1, count - index);
            System.arraycopy(array, index << 1, array, (index + 1) << 1, (count - index) << 1);
        }
        
        hashes[index] = hash;
        array[index<<1] = key;
        array[(index<<1)+1] = value;
        count++;
        return null;
    }

    /**
     * Remove an existing key from the array map.
     * @param key The key of the mapping to remove.
     * @return Returns the value that was stored under the key, or null if there
     * was no such key.
     */
    public V remove(Object key) {
        int index = indexOf(key);
        return (index >= 0) ? removeAt(index) : null;
    }

    /**
     * Remove the key/value mapping at the given index.
     * @param index The desired index, must be between 0 and {@link #size()}-1.
     * @return Returns the value that was stored at this index.
     */
    public V removeAt(int index) {
        V old = (V) array[(index << 1) + 1];
        
        // Removing the last entry returns the arrays to the pool and switches back to the shared
        // empty arrays.
        if (count <= 1) {
            // Now empty.
            freeArrays(hashes, array, count);
            hashes = ArrayHelpers.EMPTY_INTS;
            array = ArrayHelpers.EMPTY_OBJECTS;
            count = 0;
        } else if (hashes.length > 8 && count < hashes.length / 3) {
            // Shrunk enough to reduce size of arrays.
            final int n = count > 8 ? count + (count >> 1) : 8;
            
            // Shrinks once capacity is over 8 and under a third is used, to 1.5 times the count
            // but at least 8. For example, capacity 36 holding 11 entries becomes 16.
            int[] ohashes = hashes;
            Object[] oarray = array;
            allocArrays(n);
            
            // count drops before the copy, so count - index is the number of entries after the
            // removed one.
            count--;
            if (index > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, index);
                System.arraycopy(oarray, 0, array, 0, index << 1);
            }
            if (index < count) {
                System.arraycopy(ohashes, index + 1, hashes, index, count - index);
                System.arraycopy(oarray, (index + 1) << 1, array, index << 1, (count - index) << 1);
            }
        } else {
            count--;
            if (index < count) {
                System.arraycopy(hashes, index + 1, hashes, index, count - index);
                System.arraycopy(array, (index + 1) << 1, array, index << 1, (count - index) << 1);
            }
            // Clears the vacated last slots so removed keys and values are not kept reachable.
            array[count << 1] = null;
            array[(count << 1) + 1] = null;
        }
        return old;
    }

    /**
     * Return the number of items in this array map.
     */
    public int size() {
        return count;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation returns false if the object is not a Map or
     * if the sizes of the maps don't match.  Thereafter, for each entry in
     * this map, it looks up the corresponding key in the given map.  If the
     * key is found, the values are compared.  If the key is not found, the
     * method returns false.
     */
    @Override public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof Map) {
            Map<?, ?> map = (Map<?, ?>)object;

            if (size() != map.size()) {
                return false;
            }

            // The other map's get or containsKey may reject this map's keys with these exceptions;
            // such a map counts as unequal.
            try {
                for (int i = 0; i < count; i++) {
                    K key = keyAt(i);
                    V mine = valueAt(i);
                    Object theirs = map.get(key);
                    if (mine == null) {
                        // A null value matches only if the other map really holds the key, not
                        // merely returns null for it.
                        if (theirs != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation composes a hash code based on the current entry key
     * and value within the array map.
     */
    @Override public int hashCode() {
        int result = 0;
        int[] hashes = this.hashes;
        Object[] array = this.array;
        int s = 1;
        // Sums the stored key hash XOR the value hash for each entry. This follows the
        // java.util.Map hashCode rule, so equal maps hash alike whatever the entry order.
        for (int i = 0, count = this.count; i < count; i++) {
            Object value = array[s];
            result += hashes[i] ^ (value == null ? 0 : value.hashCode());
            s += 2;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation composes a string by iterating over its mappings.
     */
    @Override public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        
        // Presizes for about 28 characters per entry.
        StringBuilder buffer = new StringBuilder(count*28);
        buffer.append('{');
        
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            
            Object key = keyAt(i);
            
            // A map holding itself prints as "(this Map)" instead of recursing without end.
            if (key != this) {
                buffer.append(key);
            } else {
                buffer.append("(this Map)");
            }
            
            buffer.append('=');

            Object value = valueAt(i);
            
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        
        buffer.append('}');
        return buffer.toString();
    }
}
