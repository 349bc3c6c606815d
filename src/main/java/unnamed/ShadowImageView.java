/*
 * Draws a circular background in a given color, with a drop shadow under it. From Lollipop on, the
 * shadow comes from platform elevation. On older versions a ShadowOval paints a radial-gradient
 * ring behind the oval, and padding plus onMeasure grow the view by shadowRadius on every side.
 * Animation start and end are passed on to an optional listener, and setBackgroundColor recolors
 * the shape instead of replacing it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Oval view with shadow.
 */
public class ShadowImageView extends ImageView {
    /**
     * Shadow width in pixels, also read by onMeasure to enlarge the view.
     */
    private int shadowRadius;
    private Animation.AnimationListener animationListener;
    
    /**
     * Shadow is a radial gradient. Drawn shadow is a simple circle drawn method of Shape.
     */
    class ShadowOval extends OvalShape {
        private RadialGradient gradient;
        private Paint shadowPaint = new Paint();
        private int diameter;
        
        public ShadowOval(int shadowRadius, int diameter) {
            super();
            
            ShadowImageView.this.shadowRadius = shadowRadius;
            this.diameter = diameter;
            // Gradient is centered at half the diameter and fades from translucent black to
            // transparent over shadowRadius, e.g. diameter 80 gives center 40.
            this.gradient = new RadialGradient(this.diameter / 2, this.diameter / 2,
                    ShadowImageView.this.shadowRadius, new int[] { 0x3D000000, 0 }, null, Shader.TileMode.CLAMP);
            
            shadowPaint.setShader(gradient);
        }
        
        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int width = ShadowImageView.this.getWidth();
            final int height = ShadowImageView.this.getHeight();
            // The shadow circle is drawn first with radius diameter/2 + shadowRadius, e.g. 40 + 7
            // = 47, so the filled circle covers its middle.
            canvas.drawCircle(width / 2, height / 2, diameter / 2 +
                ShadowImageView.this.shadowRadius, shadowPaint);
            canvas.drawCircle(width / 2, height / 2, diameter / 2, paint);
        }
    }
    
    public ShadowImageView(Context context, int color, float dips) {
        super(context);
        
        float density = getContext().getResources().getDisplayMetrics().density;
        // dips is the radius, so 20 dips at density 2 gives an 80 px diameter.
        int diameter = (int)(dips * density * 2);
        int shadowY = (int) (1.75f * density);
        int shadowX = (int) (0 * density);
        
        ShapeDrawable drawable;
        // 3.5 dp, e.g. 7 px at density 2.
        shadowRadius = (int) (3.5f * density);
        
        if (supportsNativeShadow()) {
            drawable = new ShapeDrawable(new OvalShape());
            ViewUtils.setZ(this, 4.0f * density);
        } else {
            drawable = new ShapeDrawable(new ShadowOval(shadowRadius, diameter));
            
            // Paint shadow layers on shapes render only on a software layer.
            ViewUtils.setLayerType(this, View.LAYER_TYPE_SOFTWARE, drawable.getPaint());
            drawable.getPaint().setShadowLayer(shadowRadius, shadowX, shadowY, 0x1E000000);
            // Padding keeps the image inside the oval, clear of the shadow ring.
            setPadding(shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        }
        
        drawable.getPaint().setColor(color);
        setBackgroundDrawable(drawable);
    }
    
    private boolean supportsNativeShadow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // Only the pre-Lollipop path adds the ring, e.g. 80 px becomes 94 px with a 7 px radius.
        if (!supportsNativeShadow())
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight() + shadowRadius * 2);
    }

    /**
     * Register a callback to be invoked when an animation changes state.
     * @param listener to listen to the animation events.
     */
    public void setAnimationListener(Animation.AnimationListener listener) {
        // Holds a single listener; a new call replaces it and null turns forwarding off.
        animationListener = listener;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        
        if (animationListener != null)
            animationListener.onAnimationStart(getAnimation());
    }
    
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        
        if (animationListener != null)
            animationListener.onAnimationEnd(getAnimation());
    }
    
    @Override
    public void setBackgroundColor(int color) {
        // Any other background type ignores the call, and super is never called, so the background
        // is never swapped for a color.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }
}
