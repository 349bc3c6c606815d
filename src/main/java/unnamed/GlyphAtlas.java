/*
 * Draws every character of a string side by side into one strip bitmap and uploads it as a
 * texture. It also records each character's cell size and texture region, so drawString can lay
 * text out centered on x. Each cell is the glyph's bound width plus 4 pixels and as tall as the
 * font's top-to-bottom span. renderText must run before drawString, and drawString needs every
 * character it is given to be in the last rendered string.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

public class GlyphAtlas {

    private Texture texture;
    private Map<Character, Dimension> glyphBounds;
    private Map<Character, TextureRect> glyphRegions;



    public GlyphAtlas(RenderContext context) {
        glyphBounds = new HashMap<>();
        glyphRegions = new HashMap<>();

        texture = new Texture(context);
    }

    public void renderText(String text, Paint paint) {
        Bitmap src = createTextBitmap(text, paint);
        // The old texture is released before the new strip is uploaded into the same Texture
        // object.
        texture.release();
        texture.upload(src);
    }

    public void renderTo(SpriteBatch spriteBatch) {
        spriteBatch.setTexture(texture);
    }

    public void drawString(SpriteBatch batch, String text, float x, float y, RgbaColor color) {
        renderTo(batch);

        // A first pass sums the cell widths to center the run; e.g. cells 10 and 14 wide at x =
        // 100 give a total of 24, a start of 88, and quad centers at 93 and 105.
        float totalWidth = 0;
        for (int i = 0, n = text.length(); i < n; i++) {
            char ch = text.charAt(i);
            totalWidth += glyphBounds.get(ch).width;
        }

        x -= totalWidth / 2;
        for (int i = 0, n = text.length(); i < n; i++) {
            char ch = text.charAt(i);

            Dimension bounds = glyphBounds.get(ch);
            // Quads are placed by their center, so x moves half a cell before drawing and half
            // after.
            x += glyphBounds.get(ch).width / 2;
            batch.addRegionQuad(x, y, bounds.width, bounds.height, color, glyphRegions.get(ch));
            x += bounds.width / 2;

        }
    }

    private Bitmap createTextBitmap(String text, Paint textPaint) {
        Dimension size = measureText(text, textPaint);

        Bitmap bitmap =  Bitmap.createBitmap((int)size.width, (int)size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);
        Rect textRect = new Rect();
        int x = 0,
                c_w = 0;

        for (int i = 0, n = text.length(); i < n; i++) {
            char ch = text.charAt(i);
            String str = Character.toString(ch);

            textPaint.getTextBounds(str, 0, 1, textRect);

            // The 4 extra pixels give 2 pixels of padding on each side, which is why the glyph is
            // drawn at x + 2.
            c_w = textRect.width() + 4;
            // The baseline is the line height minus the descent, using the same line height
            // measureText gives each cell.
            canvas.drawText(str, x + 2, (int)Math.ceil(fontMetrics.bottom - fontMetrics.top) - fontMetrics.descent, textPaint);

            x += c_w;
        }


        bitmap.prepareToDraw();
        return bitmap;
    }

    /**
     * Fills glyphBounds and glyphRegions and returns the strip size: the summed cell widths by the
     * tallest cell. A repeated character adds its width twice, and its later cell's region
     * replaces the earlier one.
     */
    private Dimension measureText(String text, Paint textPaint) {
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);
        Rect textRect = new Rect();
        Dimension size = new Dimension(0, 0);
        int c_w = 0,
                c_h = 0;
        char ch;
        String str;
        glyphBounds.clear();
        for(int i = 0, n = text.length(); i < n; i++ ) {
            ch = text.charAt(i);
            str = Character.toString(ch);
            textPaint.getTextBounds(str, 0, 1, textRect);

            c_w = textRect.width() + 4;
            c_h = (int)Math.ceil(fontMetrics.bottom - fontMetrics.top);
            glyphBounds.put(ch, new Dimension(c_w, c_h));
            size.width += c_w;
            size.height = Math.max(c_h, size.height);
        }

        glyphRegions.clear();
        int x = 0;
        for(int i = 0, n = text.length(); i < n; i++ ) {
            ch = text.charAt(i);

            Dimension bounds = glyphBounds.get(ch);
            // Regions run left to right in the same order and widths that createTextBitmap draws
            // in, within a strip of the full size.
            TextureRect region = new TextureRect(size, x, 0, bounds.width, bounds.height);

            glyphRegions.put(ch, region);
            x += bounds.width;
        }



        return size;
    }

}
