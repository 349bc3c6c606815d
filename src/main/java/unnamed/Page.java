package unnamed;

/**
 * A page of a game, out of totalPages, at index pageIdx. Subclasses decide in proceed() when it
 * is completed; a completed page stays completed.
 */
public abstract class Page {
	protected final GameScene game;
	protected final int id;
	protected final int totalPages;
	protected final int pageIdx;
	private boolean completed;

	public Page(GameScene game, int id, int totalPages, int pageIdx) {
		this.game = game;
		this.id = id;
		this.totalPages = totalPages;
		this.pageIdx = pageIdx;
	}

	protected abstract void proceed();

	public boolean isCompleted() {
		return completed;
	}

	protected void complete() {
		completed = true;
	}
}
