package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * Paints the pictures of the aura background into bitmaps.
 */
public class BitmapPainter {

    /**
     * Fills the bitmap with the background colour, lighter towards the middle in the spot colour.
     */
    public static void drawBody(Bitmap bitmap, int backgroundColor, int spotColor) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(w / 2f, h / 2f, Math.max(1, Math.max(w, h) / 2f),
                spotColor, backgroundColor, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, w, h, paint);
    }

    /**
     * Paints the body picture over the area inside the margins x, y, and the border picture over it.
     */
    public static void drawSkin(Bitmap bitmap, Bitmap front, Bitmap back, int x, int y) {
        Canvas canvas = new Canvas(bitmap);
        Rect area = new Rect(x, y, bitmap.getWidth() - x, bitmap.getHeight() - y);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(back, null, area, paint);
        canvas.drawBitmap(front, null, area, paint);
    }
}
