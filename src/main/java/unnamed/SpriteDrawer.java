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
    
    private Cell sprite;
    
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
    
    public void setup(Context context, Cell sprite, RgbaColor color) 
    {
    	this.sprite = sprite;
   	 	bitmap = ResourceManager.getController(context).getBitmap(sprite.type);   	
    	// A color with no entry yields null, and the bitmap is drawn untinted.
    	paint = paints.get(color.toRgba());
    }
    
    public void draw(Canvas c) 
    {
    	float width = sprite.size.width / 2;
    	float bitmapWidth = bitmap.getWidth();
    	
    	// Fits the bitmap to size.width, then applies the global scale. A 64 px bitmap, width 32
    	// and scale 2 give 1.0.
    	float scale = sprite.size.width / bitmapWidth * this.scale;
    	matrix.reset();
    	matrix.postScale(scale, scale);	    
    	// Rotates by sprite.rotation degrees after scaling, before translation.
    	matrix.postRotate(sprite.rotation, width * this.scale, width * this.scale);
    	// Offsets by half the width so position is the sprite's center, then scales.
    	matrix.postTranslate((sprite.position.x - width) * this.scale, (sprite.position.y - width) * this.scale);
    	c.drawBitmap(bitmap, matrix, paint);
	}
}
