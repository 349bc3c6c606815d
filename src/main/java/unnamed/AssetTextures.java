/*
 * load must run before any getter: it reads the display metrics and fills the bitmaps from fixed
 * asset paths, one per species and unit kind, plus a border image, a body image and the font.
 * Getters only return what load stored. A bitmap that failed to load is stored as null, and a
 * species or kind without a path yields null.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads and holds the bitmaps and the typeface from the assets.
 */
public class AssetTextures implements Skin {
    /**
     * Static and filled once in the static block, so every instance loads the same asset paths.
     */
    private static Map<Species, String> cellImagePaths = new HashMap<>();
    private static Map<UnitKind, String> unitImagePaths = new HashMap<>();

    static {
        cellImagePaths.put(Species.VIRUS, "imgs/virus_cell.png");
        cellImagePaths.put(Species.PARASITE, "imgs/parasite_cell.png");
        cellImagePaths.put(Species.VELUM, "imgs/velum_cell.png");

        unitImagePaths.put(UnitKind.VIRUS, "imgs/virus.png");
        unitImagePaths.put(UnitKind.PARASITE, "imgs/parasite.png");
        unitImagePaths.put(UnitKind.VELUM, "imgs/velum.png");
    }

    private DisplayMetrics metrics;

    private HashMap<Species, Bitmap> cellBitmaps = new HashMap<>();
    private HashMap<UnitKind, Bitmap> unitBitmaps = new HashMap<>();

    private Bitmap borderBitmap;
    private Bitmap bodyBitmap;
    private Typeface font;

    public void load(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();

        // A second load call replaces each stored bitmap, since put overwrites the entry for the
        // same key.
        for (Species species : cellImagePaths.keySet()) {
            cellBitmaps.put(species, loadBitmap(context, cellImagePaths.get(species)));
        }

        for (UnitKind kind : unitImagePaths.keySet()) {
            unitBitmaps.put(kind, loadBitmap(context, unitImagePaths.get(kind)));
        }

        borderBitmap = loadBitmap(context, "imgs/border.png");
        bodyBitmap = loadBitmap(context, "imgs/body.png");
        // Outside any try, so a failure to open the font propagates out of load, unlike the
        // bitmaps.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/ALetterFromaFriend.ttf");
    }


    @Override
    public Bitmap getBitmap(Species type) {
        return this.cellBitmaps.get(type);
    }

    @Override
    public Bitmap getBitmap(UnitKind kind) {
        return unitBitmaps.get(kind);
    }

    @Override
    public Bitmap getFrontBitmap() {
        return borderBitmap;
    }

    @Override
    public Bitmap getBackBitmap() {
        return bodyBitmap;
    }

    @Override
    public Typeface getTypeface() {
        return font;
    }

    @Override
    public float dpToPixels(int dp) {
        // Uses the metrics captured by load. For example, dpToPixels(16) at density 2.0 gives 32.0
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Any exception, including a missing asset, is printed and turns into a null result.
     */
    private static Bitmap loadBitmap(Context context, String path) {
        Bitmap bitmap = null;
        try {
            AssetManager assetManager = context.getAssets();

            InputStream input = assetManager.open(path);
            // Null options decode the image at its full size with default settings.
            bitmap = BitmapFactory.decodeStream(input, null, null);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
