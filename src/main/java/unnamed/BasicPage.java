/*
 * A page whose proceed step completes it, doing nothing if it is already completed.
 */
package unnamed;

public class BasicPage extends Page {

	public BasicPage(GameScene game, int id, int totalPages, int pageIdx) {
		super(game, id, totalPages, pageIdx);
	}

	@Override
	protected void proceed() {
		if (!isCompleted()) {
			complete();
		}
	}

}
