package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView.ScaleType;

import com.vladopajic.atools.imageloader.AImageView;

import host.LocalReceiver;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final MICRO_RecyclingBitmapDrawable[] loaded = new MICRO_RecyclingBitmapDrawable[1];
    private final ImageLoader.LoadCallback callback = new ImageLoader.LoadCallback() {
        @Override
        public void onComplete(boolean success, MICRO_RecyclingBitmapDrawable bitmap) {
            loaded[0] = success ? bitmap : null;
        }
    };

    @Test
    public void loadsUrlIntoViewThenFromMemory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalReceiver receiver = new LocalReceiver();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            receiver.serve("/example.png", png.toByteArray());

            // The README's example.
            AImageView view = new AImageView(context);
            ImageLoader.displayUrl(receiver.url("/example.png"), view, ScaleType.CENTER_CROP, 0, null, 200, 200, callback);
            for (int i = 0; i < 500 && loaded[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            MICRO_RecyclingBitmapDrawable first = loaded[0];
            assertSame(first, view.getDrawable());
            assertEquals(40, first.getBitmap().getWidth());
            int downloads = receiver.getCount("/example.png");
            assertTrue(downloads > 0);

            loaded[0] = null;
            AImageView second = new AImageView(context);
            ImageLoader.displayUrl(receiver.url("/example.png"), second, ScaleType.CENTER_CROP, 0, null, 200, 200, callback);
            assertSame(first, loaded[0]);
            assertSame(first, second.getDrawable());
            assertEquals(downloads, receiver.getCount("/example.png"));
        } finally {
            receiver.stop();
        }
    }
}
