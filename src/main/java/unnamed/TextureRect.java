/*
 * Converts a pixel rectangle within a texture of totalSize into 0 to 1 texture coordinates. For
 * example, x 64 and width 32 in a texture 256 wide give left 0.25 and right 0.375.
 */
package unnamed;

public class TextureRect {
	public final float left;
	public final float top;
	public final float right;
	public final float bottom;
	
	public TextureRect(Dimension totalSize, float x, float y, float width, float height) {
		left = x / totalSize.width;
		top = y / totalSize.height;
		right = left + width / totalSize.width;
		bottom = top + height / totalSize.height;
	}
}
