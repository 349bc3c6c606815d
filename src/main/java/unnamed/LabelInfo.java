package unnamed;

/**
 * Boxed fields start as null rather than 0, so an unset value can be told apart from zero.
 */
public class LabelInfo {
	public String label;
	public Integer x;
	public Integer y;
	public Integer width;
	public Integer height;
	public Integer count;
}
