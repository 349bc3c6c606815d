package unnamed;

import java.util.Comparator;

/**
 * Array-backed list that the game loops index directly. Elements are kept in order from 0 to
 * index - 1; index is the size.
 */
public class ObjectList<E> {
    protected Object[] items;
    protected int index;

    public ObjectList() {
        this(10);
    }

    public ObjectList(int capacity) {
        items = new Object[capacity];
    }

    public ObjectList(E[] array) {
        items = array.clone();
        index = array.length;
    }

    public void add(E item) {
        if (index == items.length) {
            Object[] grown = new Object[items.length * 2 + 1];
            System.arraycopy(items, 0, grown, 0, index);
            items = grown;
        }
        items[index++] = item;
    }

    /**
     * Removes the first element that is the given object; the later elements move down by one.
     */
    public boolean remove(Object item) {
        for (int i = 0; i < index; i++) {
            if (items[i] == item) {
                System.arraycopy(items, i + 1, items, i, index - i - 1);
                items[--index] = null;
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public E get(int i) {
        return (E) items[i];
    }

    public int size() {
        return index;
    }

    public boolean isEmpty() {
        return index == 0;
    }

    public boolean isNotEmpty() {
        return index > 0;
    }

    public void clear() {
        for (int i = 0; i < index; i++) items[i] = null;
        index = 0;
    }

    public void reset() {
        clear();
    }

    @SuppressWarnings("unchecked")
    public void sort(Comparator<? super E> comparator) {
        ArrayUtils.sort((E[]) items, 0, index, comparator);
    }
}
