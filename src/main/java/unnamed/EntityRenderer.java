/*
 * Draws one Cell each frame. It draws a rotated textured quad tinted with the owner's color, and
 * when visible it also draws the health number. A ring is added when the cell is targeted or
 * selected. onSurfaceReady must run before onDraw to get the batch, texture and offscreen ring
 * bitmap, and onRelease frees the ring texture. The paint, number labels, text batch and digit
 * renderer are static, so all instances share them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

public class EntityRenderer implements RenderListener {

    /**
     * The shared ring stroke is anti-aliased white, 10 px wide, with alpha 130.
     */
    private static Paint paint = new Paint();
    static {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(RgbaColor.WHITE.toRgba());
        paint.setAlpha(130);
    }

    private static RgbaColor textColor = RgbaColor.WHITE;
    private static GlyphAtlas textRenderer;

    private SpriteBatch batch;
    /**
     * These are set by whichever visible renderer last got its surface ready.
     */
    private static SpriteBatch textBatch;
    private Texture texture;
    private Canvas canvas;
    private Bitmap bitmap;
    private Texture bitmapTexture;
    private boolean visible = true;
    /**
     * The cell width last drawn into the ring bitmap, so the ring is redrawn only when the width
     * changes.
     */
    private int lastRadius = 0;
    private Cell cell;
    private RgbaColor color = new RgbaColor(GameConstants.npcColor);
    private static String[] numberStrings;

    public EntityRenderer(Cell cell) {
        this.cell = cell;

        if (cell.owner != null) {
            // Without an owner, color stays the neutral default.
            color = new RgbaColor(cell.owner.color);
        }
    }

    public void setColor(int rgba) {
        color.setRgba(rgba);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onSurfaceReady(RenderContext context) {
        GameScene scene = cell.scene;
        batch = scene.spriteBatch;
        texture = scene.textureCache.getTexture(cell.type.name());

        // The bitmap is made on the first call only. Later calls release the old texture and
        // upload the same bitmap again.
        if (bitmapTexture == null) {
            // The 360 px square is centred at 180, which is where onDraw draws the ring.
            int s = 180 * 2;
            bitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            bitmapTexture = new Texture(context);

        } else {
            bitmapTexture.release();
        }

        bitmapTexture.upload(bitmap);

        if (visible) {
            // cached labels for the values 0..300
            if (numberStrings == null) {
                numberStrings = new String[301];
                int n = numberStrings.length;

                for (int i = 0; i < n; i++) {
                    numberStrings[i] = Integer.toString(i);
                }
            }

            textBatch = scene.textBatch;
            textRenderer = scene.textureCache.getDigitRenderer();
        }
    }

    @Override
    public void onDraw(RenderContext context) {
        Cell cell = this.cell;

        // Alpha is reset to 1 every frame before tinting.
        color.alpha = 1;
        // Multiplying by 0.017453292 (pi/180) turns the rotation from degrees into radians.
        batch.drawRotatedQuad(texture, cell.position.x, cell.position.y, cell.size.width, cell.size.height, cell.rotation * 0.017453292f, color);

        if (visible) {
            int n = (int) cell.health;
            // Negative health is shown as its absolute value.
            String s = numberStrings[n < 0 ? -n : n];
            textRenderer.drawString(textBatch, s, cell.position.x, cell.position.y, textColor);
        }

        if (cell.targeted || cell.selected) {
            int d = (int) cell.size.width;

            if (lastRadius != d) {
                lastRadius = d;
                // The bitmap is cleared first so earlier rings don't stay under the new one.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.drawCircle(180, 180, d + 10, paint);
                bitmap.prepareToDraw();
                bitmapTexture.release();
                bitmapTexture.upload(bitmap);
            }

            batch.drawColoredQuad(bitmapTexture, cell.position.x, cell.position.y, 180, 180, RgbaColor.WHITE);
        }
    }

    @Override
    public void onRelease() {
        if (bitmapTexture != null) {
            bitmapTexture.release();
            bitmapTexture = null;
        }
    }
}
