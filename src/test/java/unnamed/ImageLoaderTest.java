/*
 * Checks the image loader against a local receiver serving generated PNGs. A URL is downloaded
 * into an AImageView, and a repeat request is answered from memory with no new download. A request
 * that is cancelled and then repeated still delivers its image and leaves no entry for the view in
 * the loader's futures map. The memory cache must not recycle a bitmap still on screen when a new
 * drawable replaces it under the same key. awaitLoaded polls the shared loaded slot, which the
 * callback fills, while draining the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView.ScaleType;

import com.vladopajic.atools.imageloader.AImageView;

import host.LocalReceiver;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /**
     * A one-element array lets the anonymous callback hand its result to the test; it stays null
     * until a load completes and is set to null when a load fails.
     */
    private final RecyclingBitmapDrawable[] loaded = new RecyclingBitmapDrawable[1];
    private final ImageLoader.LoadCallback callback = new ImageLoader.LoadCallback() {
        @Override
        public void onComplete(boolean success, RecyclingBitmapDrawable bitmap) {
            loaded[0] = success ? bitmap : null;
        }
    };

    @Test
    public void loadsUrlIntoViewThenFromMemory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalReceiver receiver = new LocalReceiver();
        try {
            receiver.serve("/example.png", png(40, 30));

            // The README's example.
            AImageView view = new AImageView(context);
            ImageLoader.displayUrl(receiver.url("/example.png"), view, ScaleType.CENTER_CROP, 0, null, 200, 200, callback);
            awaitLoaded();
            RecyclingBitmapDrawable first = loaded[0];
            assertSame(first, view.getDrawable());
            assertEquals(40, first.getBitmap().getWidth());
            // At least one download must have happened, and the count is kept to prove that the
            // second request adds none.
            int downloads = receiver.getCount("/example.png");
            assertTrue(downloads > 0);

            loaded[0] = null;
            AImageView second = new AImageView(context);
            ImageLoader.displayUrl(receiver.url("/example.png"), second, ScaleType.CENTER_CROP, 0, null, 200, 200, callback);
            // The second view has the same drawable as soon as displayUrl returns, with no
            // waiting, so on a memory hit the callback runs at once.
            assertSame(first, loaded[0]);
            assertSame(first, second.getDrawable());
            assertEquals(downloads, receiver.getCount("/example.png"));
        } finally {
            receiver.stop();
        }
    }

    @Test
    public void viewAskingAgainAfterCancelGetsItsImageAndIsLetGo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalReceiver receiver = new LocalReceiver();
        try {
            receiver.serve("/row.png", png(30, 20));
            // A list row that is recycled cancels its load, then asks for the same image again.
            AImageView row = new AImageView(context);
            // The first request has no callback, so loaded stays null until the repeated request
            // completes.
            ImageLoader.displayUrl(receiver.url("/row.png"), row, null, 0, null, 0, 0, null);
            ImageLoader.cancelLoad(row);
            ImageLoader.displayUrl(receiver.url("/row.png"), row, null, 0, null, 0, 0, callback);
            awaitLoaded();
            assertNotNull(loaded[0]);
            assertSame(loaded[0], row.getDrawable());

            // Once its image is shown, the loader keeps no hold on the view.
            Field futures = ImageLoader.class.getDeclaredField("futures");
            futures.setAccessible(true);
            assertFalse(((Map<?, ?>) futures.get(null)).containsKey(row));
        } finally {
            receiver.stop();
        }
    }

    @Test
    public void shownImageKeepsItsBitmapWhenALaterLoadReplacesIt() {
        Context context = RuntimeEnvironment.getApplication();
        MemoryCache cache = new MemoryCache();
        CacheKey key = new CacheKey("/twice.png", 0, 0);
        RecyclingBitmapDrawable shown = new RecyclingBitmapDrawable(context.getResources(),
                Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        // The first drawable is also set on a view; after a second put under the same key replaces
        // it, its bitmap must not be recycled.
        cache.put(key, shown);
        new AImageView(context).setImageDrawable(shown);
        // A second load of the same image replaces the shown one in memory.
        cache.put(key, new RecyclingBitmapDrawable(context.getResources(),
                Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));
        assertNotSame(shown, cache.get(key));
        assertFalse(shown.getBitmap().isRecycled());
    }

    /**
     * Encodes a blank ARGB bitmap of the given size as PNG bytes for the receiver to serve.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private void awaitLoaded() throws InterruptedException {
        // Polls up to 500 times with a 20 ms sleep each, about 10 seconds in all; each pass idles
        // the main looper so callbacks posted by the loader can run.
        for (int i = 0; i < 500 && loaded[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
