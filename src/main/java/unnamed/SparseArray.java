/*
 * Maps int keys to values in two parallel arrays kept sorted by key, and looks keys up by binary
 * search over the first mSize slots. remove only marks a slot with DELETED and sets mGarbage. gc
 * compacts the arrays later, when put finds them full or when size, keyAt, valueAt or indexOfKey
 * is called. So indices always refer to positions after compaction.
 */
package unnamed;

public class SparseArray<E> implements Cloneable {

@Override
public Object clone() {
    return copy();
}

public SparseArray(int initialCapacity) {
    // A capacity of 0 uses the shared empty arrays, and the first put grows them.
    if (initialCapacity == 0) {
        mKeys = ArrayHelpers.EMPTY_INTS;
        mValues = ArrayHelpers.EMPTY_OBJECTS;
    } else {
        initialCapacity = ArrayHelpers.idealIntArraySize(initialCapacity);
        mKeys = new int[initialCapacity];
        mValues = new Object[initialCapacity];
    }
    mSize = 0;
}

public SparseArray() {
    this(10);
}

public SparseArray<E> copy() {
    SparseArray clone = null;
    try {
        // The key and value arrays are cloned so the copy can change without touching this one,
        // while the stored values themselves are shared.
        clone = (SparseArray) super.clone();
        clone.mKeys = mKeys.clone();
        clone.mValues = mValues.clone();
    } catch (CloneNotSupportedException cnse) {

    }
    return clone;
}


public E get(int key) {
    return get(key, null);
}

public E get(int key, E valueIfKeyNotFound) {
    int i = ArrayHelpers.binarySearch(mKeys, mSize, key);

    // A slot marked DELETED counts as absent.
    if (i < 0 || mValues[i] == DELETED) {
        return valueIfKeyNotFound;
    } else {
        return (E) mValues[i];
    }
}

public void remove(int key) {
    int i = ArrayHelpers.binarySearch(mKeys, mSize, key);

    if (i >= 0) {
        // Deleting twice changes nothing, and the slot stays in place until gc.
        if (mValues[i] != DELETED) {
            mValues[i] = DELETED;
            mGarbage = true;
        }
    }
}

public void delete(int key) {
    remove(key);
}

// Compacts the arrays by dropping entries marked as deleted.
private void gc() {
    int n = mSize;
    int o = 0;
    int[] keys = mKeys;
    Object[] values = mValues;

    // Live entries slide down to position o while keeping their order, and each vacated slot is
    // nulled.
    for (int i = 0; i < n; i++) {
        Object val = values[i];

        if (val != DELETED) {
            if (i != o) {
                keys[o] = keys[i];
                values[o] = val;
                values[i] = null;
            }

            o++;
        }
    }

    mGarbage = false;
    mSize = o;
}

public void put(int key, E value) {
    int i = ArrayHelpers.binarySearch(mKeys, mSize, key);

    if (i >= 0) {
        mValues[i] = value;
    } else {
        // A negative search result is taken as the complement of the insertion point.
        i = ~i;

        // A deleted slot at the insertion point is reused without shifting. For example, keys 2, 5
        // (deleted) and 9 with put 5 or put 4: either way index 1 takes the new key, and the order
        // still holds.
        if (i < mSize && mValues[i] == DELETED) {
            mKeys[i] = key;
            mValues[i] = value;
            return;
        }

        // Compacting may free room and so avoid growing, but it moves entries, so the search is
        // run again.
        if (mGarbage && mSize >= mKeys.length) {
            gc();
            i = ArrayHelpers.binarySearch(mKeys, mSize, key);
            i = ~i;
        }

        if (mSize >= mKeys.length) {
            int n = ArrayHelpers.idealIntArraySize(mSize + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
            System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

            mKeys = nkeys;
            mValues = nvalues;
        }

        // Shifts the tail right by one to open slot i. For example, keys 2, 5 and 9 with put 7
        // give i = 2, so 9 moves to slot 3.
        if (mSize - i != 0) {
            System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
            System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
        }

        mKeys[i] = key;
        mValues[i] = value;
        mSize++;
    }
}

public int size() {
    if (mGarbage) {
        gc();
    }

    return mSize;
}

public int keyAt(int index) {
    if (mGarbage) {
        gc();
    }

    return mKeys[index];
}

public E valueAt(int index) {
    if (mGarbage) {
        gc();
    }

    return (E) mValues[index];
}

public int indexOfKey(int key) {
    if (mGarbage) {
        gc();
    }

    return ArrayHelpers.binarySearch(mKeys, mSize, key);
}

public void clear() {
    // Only values are nulled, and the old key arrays are kept for reuse.
    int n = mSize;
    Object[] values = mValues;

    for (int i = 0; i < n; i++) {
        values[i] = null;
    }

    mSize = 0;
    mGarbage = false;
}

@Override
public String toString() {
    // size() compacts first, so the loop below sees no DELETED slots.
    if (size() <= 0) {
        return "{}";
    }

    StringBuilder buffer = new StringBuilder(mSize * 28);
    buffer.append('{');
    for (int i=0; i<mSize; i++) {
        if (i > 0) {
            buffer.append(", ");
        }
        int key = keyAt(i);
        buffer.append(key);
        buffer.append('=');
        Object value = valueAt(i);
        // Guards against endless recursion when the array holds itself.
        if (value != this) {
            buffer.append(value);
        } else {
            buffer.append("(this Map)");
        }
    }
    buffer.append('}');
    return buffer.toString();
}

/**
 * A unique sentinel that is compared by identity, so no stored value can be mistaken for it.
 */
private static final Object DELETED = new Object();
private boolean mGarbage = false;

private int[] mKeys;
private Object[] mValues;
private int mSize;
}
