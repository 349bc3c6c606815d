package unnamed;

/**
 * This class constructs a cell from the given cell data.
 * Simply call the static method
 */
public class CellFactory {
	
	/**
	 * This method creates a cell from the provided cell data.
	 * 
	 * @param obj Cell data.
	 * @param virusOwner The owner of the cell.
	 * @return The initialized cell, or null if it could not be created.
	 */
	public static Cell createCell(LabelInfo obj, Player virusOwner) {
		Cell pan = null;
		// Any exception, such as an unknown label in valueOf or a null numeric field, is printed
		// and swallowed.
		try {
			pan = (Cell) Species.valueOf(obj.label).getEntityClass().newInstance();

			pan.position = new Point(obj.width.intValue(), obj.height.intValue());
			pan.health = obj.x.intValue();
			pan.maxHealth = obj.y;
			pan.owner = virusOwner;

		} catch (Exception e) {
			e.printStackTrace();
		}
	  
		// Null if the instance was never created; if a later assignment throws, the partly filled
		// cell is returned instead.
		return pan;
	}
}
