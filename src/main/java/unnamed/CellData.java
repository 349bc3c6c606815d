/*
 * Public holder of a cell's type, populations, coordinates and player number.
 */
package unnamed;

public class CellData {
	public String type;
	public Integer initialPopulation;
	public Integer maxPopulation;
	public Integer x;
	public Integer y;
	public Integer playerNumber;
}
