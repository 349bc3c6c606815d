package unnamed;

/**
 * This class constructs a cell from the given cell data.
 * Simply call the static method
 */
public class CellFactory {
	
	/**
	 * This method creates a cell from the provided cell data.
	 * 
	 * @param cellDef Cell data.
	 * @param owner The owner of the cell.
	 * @return The initialized cell, or null if it could not be created.
	 */
	public static Cell createCell(CellData cellDef, Player owner) {
		Cell cell = null;
		// Any exception, such as an unknown label in valueOf or a null numeric field, is printed
		// and swallowed.
		try {
			cell = Species.valueOf(cellDef.type).getCellClass().newInstance();

			cell.position = new Point(cellDef.x.intValue(), cellDef.y.intValue());
			cell.health = cellDef.initialPopulation.intValue();
			cell.maxHealth = cellDef.maxPopulation;
			cell.owner = owner;

		} catch (Exception e) {
			e.printStackTrace();
		}
	  
		// Null if the instance was never created; if a later assignment throws, the partly filled
		// cell is returned instead.
		return cell;
	}
}
