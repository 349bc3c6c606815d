package unnamed;

/**
 * ReusableArray is array with predefined fixed size
 * which can be reused by resseting its index.
 * If capacity is exceeded exception will be thrown.
 */
public class ReusableArray<E> extends ObjectList<E> {

    public ReusableArray() {
		super();
	}

    public ReusableArray(int capacity) {
        super(capacity);
    }

    /**
     * Reset will make this buffer to be reusable
     */
    @Override
    public void reset() {
        index = 0;
    }

    @SuppressWarnings("unchecked")
    public E next() {        
        if (index == items.length) {
            throw new ArrayIndexOutOfBoundsException("Capacity of the ReusableArray exceeded.");
        }     
        return (E) items[index++];
    }
}
