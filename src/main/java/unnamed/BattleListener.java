package unnamed;

/**
 * Told the outcome of a battle: won when the rivals are out, lost when the human is out.
 */
public interface BattleListener {
	void onWon();
	void onLost();
}
