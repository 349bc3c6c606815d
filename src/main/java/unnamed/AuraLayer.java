/*
 * Builds an animated background for the GL surface: a radial-gradient body, with the skin painted
 * inside a margin when made from a Box, and five to seven glowing rays that drift over it. The
 * constructors paint both bitmaps on the calling thread. createTextures must then run with a GL
 * context before draw, because it uploads the bitmaps and makes the sprite batch. Each frame,
 * update advances the rays and draw clears the buffers, then draws the body and the rays through
 * the one batch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

public class AuraLayer extends GlLayer {
	/**
	 * GL copies of bodyBitmap and glowBitmap; null until createTextures runs and again after
	 * release.
	 */
	private Texture bodyTexture;
	private Texture glowTexture;

	private Bitmap bodyBitmap;
	private Bitmap glowBitmap;

	/**
	 * Made once in buildBitmaps; the batch size chosen in createTextures depends on how many there
	 * are.
	 */
	private ObjectList<DriftingSprite> rays;

	private Skin skin;
    private PointF offset;
	/**
	 * True only for the Box constructor; only then is the skin painted into the body at
	 * offset.
	 */
	private final boolean hasPosition;

	private int backgroundColor;
	private int spotColor;
	private int particleColor;

	private SpriteBatch batch;

	public AuraLayer(Skin skin, Dimension size, int backgroundColor, int spotColor, int particleColor) {
        hasPosition = false;
        setup(skin, size, backgroundColor, spotColor, particleColor);
	}

    public AuraLayer(Skin skin, Box bounds, int backgroundColor, int spotColor, int particleColor) {
        hasPosition = true;
        offset = new PointF(bounds.position.x, bounds.position.y);
        Dimension size = new Dimension();
        // The bounds are padded by their position on both sides. Example: size 100x60 at (10,5)
        // gives 120x70.
        size.width = bounds.size.width + 2 * bounds.position.x;
        size.height = bounds.size.height + 2 * bounds.position.y;
        setup(skin, size, backgroundColor, spotColor, particleColor);
    }

    /**
     * The fields are set before buildBitmaps because it reads size and all three colours.
     */
    private void setup(Skin skin, Dimension size, int backgroundColor, int spotColor, int particleColor) {
        this.skin = skin;
        this.backgroundColor = backgroundColor;
        this.spotColor = spotColor;
        this.particleColor = particleColor;
        this.size = size;
        buildBitmaps();
    }

    private void buildBitmaps() {
        // Math.random() * 3 truncates to 0, 1 or 2, so there are five to seven rays.
        rays = createRays(size, (int)(Math.random() * 3) + 5);
        // Paint the body into a bitmap.
        bodyBitmap = Bitmap.createBitmap(
            (int) size.width,
            (int) size.height,
            Bitmap.Config.ARGB_8888
        );

        BitmapPainter.drawBody(bodyBitmap,  backgroundColor,  spotColor);
        if( hasPosition ){
            BitmapPainter.drawSkin(bodyBitmap, skin.getFrontBitmap(), skin.getBackBitmap(), (int) offset.x, (int) offset.y);
        }
        // One small glow picture is shared by all rays.
        glowBitmap = createGlowBitmap(particleColor);
    }

	@Override
	public void update(final int elapsedMillis) {
		ObjectList<DriftingSprite> rays = this.rays;

		final int len = rays.size();
		for (int i = 0; i < len; ++i) {
			rays.get(i).update(elapsedMillis);
		}
	}

    @Override
    public void draw(RenderContext glContext) {
        ObjectList<DriftingSprite> rays = this.rays;

        SpriteBatch batch = this.batch;
        Dimension size = this.size;

        GL10 gl = glContext.gl;
        gl.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);

        // Draw center.
        batch.drawQuad(
                bodyTexture,
                size.width / 2,
                size.height / 2,
                size.width,
                size.height
        );

        // Draw aura rays.
        batch.setTexture(glowTexture);
        // The glow texture is set once, so every ray sprite below is drawn with it.
        int len = rays.size();
        for (int i = 0; i < len; ++i) {
            rays.get(i).draw(batch);
        }
        batch.flush();
    }

	@Override
	public void createTextures(RenderContext glContext) {
		// Initialize batch render.
		if (batch == null) {
            // The count passed is one body quad plus one per ray, matching what draw issues each
            // frame; the batch is made only once and is kept across release.
            batch = new SpriteBatch(glContext, 1 + rays.size(), false);
		}

		// Upload body texture.
		if (bodyTexture == null) {
			bodyTexture = new Texture(glContext);
		}
		// The upload runs on every call, even when the texture already exists, so a new surface
		// gets the pictures again from the kept bitmaps.
		bodyTexture.upload(bodyBitmap);

		// Upload glow texture.
		if (glowTexture == null) {
			glowTexture = new Texture(glContext);
		}
		glowTexture.upload(glowBitmap);
	}

	@Override
	public void release() {
		// Only the GL textures are dropped; the bitmaps and the batch stay so that createTextures
		// can upload again.
		if (bodyTexture != null) {
			bodyTexture.release();
			bodyTexture = null;
		}

		if (glowTexture != null) {
			glowTexture.release();
			glowTexture = null;
		}
	}

    /**
     * With r = 5 the bitmap is d = 40 pixels square and the circle has radius 10 centred at (20,
     * 20), which leaves a 10-pixel margin for a blur of radius 5.
     */
    private static Bitmap createGlowBitmap(int glowColor) {
        final float r = 5;
        final int d = (int)(8 * r);

        Paint glowPaint = new Paint();
        glowPaint.setColor(glowColor);
        glowPaint.setAntiAlias(true);
        glowPaint.setMaskFilter(new BlurMaskFilter(r, BlurMaskFilter.Blur.NORMAL));

        Bitmap bitmap = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(d / 2f, d / 2f, d / 4f, glowPaint);
        bitmap.prepareToDraw();
        return bitmap;
    }

	private static ObjectList<DriftingSprite> createRays(Dimension size, int rayCount) {
        // Half of the angular spread of a ray (20 degrees).
        final float halfFov = 0.34906587f;

        // Base angles: Pi / 2, Pi, 3 * Pi / 2, 2 * Pi
        float base[] = new float[] {
            1.5707964f,
            3.1415927f,
            4.712389f,
            6.2831855f
        };

        size = size.copy();
        // i picks the base angle the rays start from; the index i + offset is wrapped by % 4 so it
        // stays inside the base array.
        int i = RandomUtils.nextInt(4);

		ObjectList<DriftingSprite> rays = new ObjectList<DriftingSprite>(rayCount);

        for (int k = 0; k < rayCount; ++k) {
            float baseAngle = base[(i + RandomUtils.nextInt(1)) % base.length];

            // from is never negative: the smallest base, Pi/2, gives about 1.22.
            float from = baseAngle - halfFov;
            float to = baseAngle + halfFov;

            // An end past 2π is brought back into the first turn: for the 2π base, to becomes
            // about 0.349 while from stays about 5.934.
            if( to > 2 * (float)Math.PI ){
                to -= 2* (float)Math.PI;
            }

            rays.add(new DriftingSprite(size, from, to));
        }
		return rays;
	}
}
