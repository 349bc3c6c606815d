package unnamed;

/**
 * Notified when cell sprites are added or removed, or when all are cleared.
 */
public interface CellListener {
	void onClear();

	void onCellAdded(RenderContext c);

	void onCellRemoved(RenderContext c);
}
