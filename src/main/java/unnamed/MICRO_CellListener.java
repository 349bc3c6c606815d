package unnamed;

/**
 * Notified when cell sprites are added or removed, or when all are cleared.
 */
public interface MICRO_CellListener {
	void onClear();

	void onCellAdded(MICRO_CellSprite c);

	void onCellRemoved(MICRO_CellSprite c);
}
