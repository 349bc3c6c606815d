package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpriteDrawer {

    private Bitmap bitmap; 
    
    private Cell cell;
    
    private Paint paint;    
    private Map<Integer, Paint> paints;
    
    private float scale;
    private Matrix matrix;

    public SpriteDrawer(float scale) {
    	this.scale = scale;
    	matrix = new Matrix();    	
    	// Paints are keyed by packed RGBA, one per player color.
    	paints = new HashMap<Integer, Paint>(PlayerColor.values().length);

		// one tinted paint per player color
		List<RgbaColor> colors = PlayerColor.getAllColors();
    	for (RgbaColor c: colors) {
    		Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);    
            paint.setColorFilter(new LightingColorFilter(c.toRgba(), c.toRgba())); 
            paints.put(c.toRgba(), paint);			
		}
    }    
    
    public void setup(Context context, Cell cell, RgbaColor color) 
    {
    	this.cell = cell;
   	 	bitmap = ResourceManager.getSkin(context).getBitmap(cell.type);   	
    	// A color with no entry yields null, and the bitmap is drawn untinted.
    	paint = paints.get(color.toRgba());
    }
    
    public void draw(Canvas c) 
    {
    	float halfWidth = cell.size.width / 2;
    	float bitmapWidth = bitmap.getWidth();
    	
    	// Fits the bitmap to size.width, then applies the global scale. A 64 px bitmap, width 32
    	// and scale 2 give 1.0.
    	float scale = cell.size.width / bitmapWidth * this.scale;
    	matrix.reset();
    	matrix.postScale(scale, scale);	    
    	// Rotates by cell.rotation degrees after scaling, before translation.
    	matrix.postRotate(cell.rotation, halfWidth * this.scale, halfWidth * this.scale);
    	// Offsets by half the width so position is the cell's center, then scales.
    	matrix.postTranslate((cell.position.x - halfWidth) * this.scale, (cell.position.y - halfWidth) * this.scale);
    	c.drawBitmap(bitmap, matrix, paint);
	}
}
