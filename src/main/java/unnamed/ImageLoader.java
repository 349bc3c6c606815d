/*
 * Shows images from URLs or local paths in AImageView instances, resolving each request from a
 * memory cache, a disk cache directory, the local file or a download, in that order. displayUsing
 * runs on the caller's thread. It shows the placeholder and serves memory hits at once; otherwise
 * it registers the view under its CacheKey and submits a BitmapLoadTask to a shared thread pool.
 * The task decodes off the main thread and posts delivery to the main looper, which updates every
 * view still waiting on that key and then fires their callbacks. The per-view bookkeeping maps are
 * shared static state, and every access that takes a lock locks on viewsByKey.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView.ScaleType;

import com.vladopajic.atools.imageloader.AImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * All members are static, so every view in the process shares one memory cache, one pool and one
 * set of pending loads.
 */
public class ImageLoader {
    /**
     * Callback of image load request.
     */
    public static interface LoadCallback {
        /**
         * success is false with a null drawable for a null view, an empty URL or a failed load; a
         * request whose key is already assigned to the view reports true with a null drawable.
         */
        void onComplete(boolean success, RecyclingBitmapDrawable drawable);
    }

    /**
     * Params of image load request.
     */
    public static class LoadRequest {
        String url;
        ScaleType scaleType;
        int placeholderResId;
        ScaleType placeholderScaleType;
        int maxWidth;
        int maxHeight;

        /**
         * Kept on the view by displayUsing so delivery can reapply scaleType once the bitmap
         * arrives; when both maxWidth and maxHeight are 0 or less, no downsampling is done.
         */
        public LoadRequest(String url, ScaleType scaleType,
                                  int placeholderResId, ScaleType placeholderScaleType,
                                  int maxWidth, int maxHeight) {
            this.url = url;
            this.scaleType = scaleType;
            this.placeholderResId = placeholderResId;
            this.placeholderScaleType = placeholderScaleType;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }
    }


    /**
     * Decoded drawables keyed by CacheKey, checked before the disk cache and filled after each new
     * load.
     */
    private static final MemoryCache memoryCache = new MemoryCache();
    /**
     * Created on first use by getDiskCache; volatile so the double-checked locking there publishes
     * a fully built instance to other threads.
     */
    private static volatile CacheDirectory diskCache;
    private static final ExecutorService executor;
    /**
     * Views waiting on each key's load; a set per key lets one finished load serve every view that
     * asked for the same URL and size.
     */
    private static final AbstractMap<CacheKey, Set<AImageView>> viewsByKey;
    /**
     * Callback per waiting view, removed when the result is delivered or the load is cancelled.
     */
    private static final AbstractMap<AImageView, LoadCallback> callbacks;
    /**
     * Submitted task per waiting view, kept so cancelLoad can cancel a load that has not started
     * yet.
     */
    private static final AbstractMap<AImageView, Future<?>> futures;
    /**
     * Posts delivery to the main thread, where the views are updated.
     */
    private static final Handler mainHandler;

    static {
        callbacks = new HashMap<AImageView, LoadCallback>();
        viewsByKey = new HashMap<CacheKey, Set<AImageView>>();
        futures = new HashMap<AImageView, Future<?>>();
        // At least two workers: one core gives 2 threads, eight cores give 8.
        executor = Executors.newFixedThreadPool(Math.max(Runtime.getRuntime().availableProcessors(), 2));
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 'Lazy' getter for disk cache.
     * @param context [Context]
     * @return [CacheDirectory]
     */
    private static CacheDirectory getDiskCache(Context context) {
        if (diskCache == null) {
            synchronized (ImageLoader.class) {
                if (diskCache == null) {
                    // The context is used only for this first construction; later calls with
                    // another context get the same directory.
                    diskCache = new CacheDirectory(context);
                }
            }
        }
        return diskCache;
    }

    /**
     * Cancels any existing image load request for AImageView.
     * @param view [AImageView]
     */
    public static void cancelLoad(AImageView view) {
        // Same lock as displayUsing and delivery, so the removal and key reset cannot interleave
        // with a delivery; Java locks are reentrant, so displayUsing may call this while holding
        // it.
        synchronized(viewsByKey) {
            // A null key means no load is assigned to the view.
            if (view.getCacheKey() != null) {
                Set<AImageView> aImageViews = viewsByKey.get(view.getCacheKey());
                if (aImageViews != null) {
                    aImageViews.remove(view);
                }
            }
            callbacks.remove(view);
            Future<?> f = futures.remove(view);
            if (f != null) {
                // false lets a running task finish; its delivery then skips this view because the
                // view's key is cleared below.
                f.cancel(false);
            }
            // No load is assigned any more, so a new request for the same key loads again.
            view.setCacheKey(null);
        }
    }

    /**
     * Loads image into AImageView instance.
     * @param view [AImageView]
     * @param request [LoadRequest]
     * @param callback [LoadCallback]
     */
    public static void display(AImageView view, LoadRequest request, LoadCallback callback) {
        displayUrl(request.url, view, request.scaleType, request.placeholderResId, request.placeholderScaleType, request.maxWidth, request.maxHeight, callback);
    }

    /**
     * Loads image into AImageView instance.
     * @param url url or local path of image
     * @param view [AImageView]
     * @param scaleType [ScaleType] Scale type of image view.
     * @param placeholderResId Resource id of placeholder.
     * @param placeholderScaleType [ScaleType] Scale type of placeholder.
     * @param maxWidth max width of image
     * @param maxHeight max height of image (image is downsampled by powers of two, so it may exceed these limits)
     * @param callback [LoadCallback]
     */
    public static void displayUrl(String url, AImageView view, ScaleType scaleType,
                                  int placeholderResId, ScaleType placeholderScaleType,
                                  int maxWidth, int maxHeight, LoadCallback callback) {
        // A null connection factory makes downloads open connections with URL.openConnection.
        displayUsing(null, url, view, scaleType, placeholderResId, placeholderScaleType, maxWidth, maxHeight, callback);
    }

    /**
     * Loads image into AImageView instance. This method also takes a ConnectionFactory for downloading image.
     * @param connectionFactory [ConnectionFactory]
     * @param url url or local path of image
     * @param view [AImageView]
     * @param scaleType [ScaleType] Scale type of image view.
     * @param placeholderResId Resource id of placeholder.
     * @param placeholderScaleType [ScaleType] Scale type of placeholder.
     * @param maxWidth max width of image
     * @param maxHeight max height of image (image is downsampled by powers of two, so it may exceed these limits)
     * @param callback [LoadCallback]
     */
    public static void displayUsing(ConnectionFactory connectionFactory,
                                    String url, AImageView view, ScaleType scaleType,
                                    int placeholderResId, ScaleType placeholderScaleType,
                                    int maxWidth, int maxHeight, LoadCallback callback) {
        // Without a view there is nothing to show, so the request fails at once.
        if (view == null) {
            if (callback != null) {
                callback.onComplete(false, null);
            }
            return;
        }
        synchronized (viewsByKey) {
            Context context = view.getContext();
            CacheKey cacheKey = new CacheKey(url, maxWidth, maxHeight);
            // The same URL and size already assigned to the view, whether loading or shown, is not
            // reloaded; the callback reports success with no drawable.
            if (cacheKey.equals(view.getCacheKey())) {
                if (callback != null) {
                    callback.onComplete(true, null);
                }
                return;
            }
            // Detaches the view from any earlier key before it is given a new one.
            cancelLoad(view);
            if (placeholderScaleType != null) {
                view.setScaleType(placeholderScaleType);
            }
            if (placeholderResId != 0) {
                view.setImageResource(placeholderResId);
            } else {
                view.setImageDrawable(null);
            }
            // An empty URL leaves the placeholder, clears the key and stores the request, then
            // reports failure without loading anything.
            if (TextUtils.isEmpty(url)) {
                if (placeholderScaleType != null) {
                    view.setScaleType(placeholderScaleType);
                }
                if (placeholderResId != 0) {
                    view.setImageResource(placeholderResId);
                } else {
                    view.setImageDrawable(null);
                }
                view.setCacheKey(null);
                view.setLoadRequest(new LoadRequest(url, scaleType, placeholderResId, placeholderScaleType, maxWidth, maxHeight));
                LoadingIndicator.setLoading(false, view.getLoadingView());
                if (callback != null) {
                    callback.onComplete(false, null);
                }
                return;
            }
            RecyclingBitmapDrawable drawable = memoryCache.get(cacheKey);
            // Set before the load is queued; delivery and later calls compare against it to decide
            // whether this view still wants the result.
            view.setCacheKey(cacheKey);
            view.setLoadRequest(new LoadRequest(url, scaleType, placeholderResId, placeholderScaleType, maxWidth, maxHeight));
            if (drawable == null) {
                if (placeholderScaleType != null) {
                    view.setScaleType(placeholderScaleType);
                }
                if (placeholderResId != 0) {
                    view.setImageResource(placeholderResId);
                } else {
                    view.setImageDrawable(null);
                }

                LoadingIndicator.setLoading(true, view.getLoadingView());

                try {
                    // Each request submits its own task even if another is pending for the key;
                    // the first delivery serves and clears every registered view, so a later one
                    // finds only views registered since.
                    Set<AImageView> views = viewsByKey.get(cacheKey);
                    if (views == null) {
                        views = new LinkedHashSet<AImageView>(5);
                        viewsByKey.put(cacheKey, views);
                    }

                    views.add(view);
                    callbacks.put(view, callback);

                    BitmapLoadTask task = new BitmapLoadTask(connectionFactory, context, url, maxWidth, maxHeight, cacheKey);
                    futures.put(view, executor.submit(task));
                } catch (RejectedExecutionException e) {
                    e.printStackTrace();
                }
            } else {
                // A memory hit is shown synchronously with the request's own scale type and
                // completes the callback before returning.
                if (scaleType != null) {
                    view.setScaleType(scaleType);
                }
                view.setImageDrawable(drawable);
                LoadingIndicator.setLoading(false, view.getLoadingView());
                if (callback != null) {
                    callback.onComplete(true, drawable);
                }
            }
        }
    }

    /**
     * Submitted to the executor rather than started as its own thread: a pool worker calls run,
     * which loads the bitmap and hands the result to the main thread.
     */
    static class BitmapLoadTask extends Thread {
        Context context;
        ConnectionFactory connectionFactory;
        String url;
        CacheKey cacheKey;
        int maxWidth;
        int maxHeight;

        public BitmapLoadTask(ConnectionFactory connectionFactory,
                              Context context,
                              String url,
                              int maxWidth,
                              int maxHeight,
                              CacheKey cacheKey) {
            this.connectionFactory = connectionFactory;
            this.context = context;
            this.url = url;
            this.cacheKey = cacheKey;
            this.maxHeight = maxHeight;
            this.maxWidth = maxWidth;
        }

        @Override
        public void run() {
            // true lets loadBitmap check and fill the memory cache.
            final RecyclingBitmapDrawable drawable = loadBitmap(connectionFactory, context, url, maxWidth, maxHeight, cacheKey, true);
            // Given to Handler.post as a Runnable, so its run executes on the main looper thread
            // and no new thread is started.
            Thread delivery = new Thread() {
                @Override
                public void run() {
                    List<LoadCallback> toNotify = new ArrayList<LoadCallback>(viewsByKey.get(cacheKey).size());
                    synchronized (viewsByKey) {
                        for(AImageView view : viewsByKey.get(cacheKey)) {
                            // Views whose key changed or was cleared since registering are
                            // skipped, so a cancelled or replaced request never receives this
                            // bitmap.
                            if (cacheKey.equals(view.getCacheKey())) {
                                LoadRequest loadRequest = view.getLoadRequest();
                                // A failed load leaves the placeholder in place but still hides
                                // the loading indicator.
                                if (drawable != null) {
                                    if (loadRequest.scaleType != null) {
                                        view.setScaleType(loadRequest.scaleType);
                                    }
                                    view.setImageDrawable(drawable);
                                }
                                LoadingIndicator.setLoading(false, view.getLoadingView());
                                LoadCallback cb = callbacks.remove(view);
                                futures.remove(view);
                                if (cb != null) {
                                    toNotify.add(cb);
                                }
                            }
                        }
                        // Clearing the set stops a later request for the same key from being
                        // served by this stale registration.
                        viewsByKey.get(cacheKey).clear();
                    }

                    // Callbacks run after the lock is released, so the callback code does not run
                    // while holding it.
                    for (LoadCallback cb : toNotify) {
                        cb.onComplete(drawable != null, drawable);
                    }
                }
            };
            mainHandler.post(delivery);
        }
    }

    /**
     * Resolves a drawable in the order memory cache, disk cache file, then the local file or a
     * download; returns null when context is null or every source fails.
     */
    private static RecyclingBitmapDrawable loadBitmap(ConnectionFactory connectionFactory,
                                                      Context context,
                                                      String url,
                                                      int maxWidth,
                                                      int maxHeight,
                                                      CacheKey cacheKey,
                                                      boolean useMemory) {
        RecyclingBitmapDrawable drawable = null;
        File file = null;
        if (context != null) {
            boolean fromMemory = false;
            // The extension selects the disk cache file together with the key and picks the
            // compression format used when writing a download.
            String fileExtension = getFileExtension(context, connectionFactory, url);
            try {
                if (cacheKey != null) {
                    if (useMemory) {
                        drawable = memoryCache.get(cacheKey);
                    } else {
                        drawable = null;
                    }
                    if (drawable == null) {
                        file = getDiskCache(context).getFile(cacheKey, fileExtension);
                        if (file.exists()) {
                            // Disk files are decoded at their stored size, without sampling.
                            drawable = decodeFile(context, file);
                        }
                    } else {
                        fromMemory = true;
                    }
                }

                if (drawable == null) {
                    // Local files are decoded with sampling but never written to the disk cache;
                    // only downloads are.
                    if (FileHelper.isLocalPath(url)) {
                        drawable = decodeLocalFile(context, FileHelper.getFilePath(context, Uri.parse(url)), maxWidth, maxHeight);
                    } else {
                        drawable = downloadBitmap(connectionFactory, context, url, maxWidth, maxHeight);

                        if (drawable != null && cacheKey != null) {
                            try {
                                // file is set here because a non-null key with a memory miss has
                                // already looked up the disk file above.
                                OutputStream fos = new FileOutputStream(file);
                                Bitmap.CompressFormat compressFormat;
                                if (".png".equals(fileExtension)) {
                                    compressFormat = Bitmap.CompressFormat.PNG;
                                } else {
                                    compressFormat = Bitmap.CompressFormat.JPEG;
                                }
                                // Quality 100 keeps JPEG at maximum quality; PNG is lossless and
                                // ignores the value.
                                drawable.getBitmap().compress(compressFormat, 100, fos);
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Memory hits are already cached, so only new loads are put.
                if (useMemory && !fromMemory && drawable != null && cacheKey != null) {
                    memoryCache.put(cacheKey, drawable);
                }
            } catch (OutOfMemoryError e) {
                Logger.warnWithThrowable("OOM", e);
                System.gc();
            }
        }

        return drawable;
    }

    /**
     * Downloads and decodes the image, using two connections when a size limit is set: the first
     * reads only the bounds to pick a sample size and consumes that stream, and the second decodes
     * at that size.
     */
    private static RecyclingBitmapDrawable downloadBitmap(ConnectionFactory connectionFactory,
                                                          Context context,
                                                          String url,
                                                          int maxWidth,
                                                          int maxHeight) {
        HttpURLConnection connection = null;
        URL parsedUrl = null;
        RecyclingBitmapDrawable drawable = null;
        int sampleSize = 1;

        // With both limits 0 or less only one connection is opened and the full-size image is
        // decoded.
        if (maxWidth > 0 || maxHeight > 0) {
            try {
                if (connectionFactory == null) {
                    parsedUrl = new URL(url);
                    connection = (HttpURLConnection) parsedUrl.openConnection();
                } else {
                    connection = connectionFactory.openConnection(context, url);
                }
                connection.setDoInput(true);
                connection.connect();
                sampleSize = getSampleSize(connection.getInputStream(), maxWidth, maxHeight);
            } catch(InterruptedIOException e) {
                return drawable; // Image load timed out
            } catch (IOException e) {
                Logger.warnWithThrowable("An error has occurred while opening connection to the image resource.", e);
                return drawable;
            } catch (Exception e) {
                // Keep the default sample size
            } finally {
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        }

        Bitmap bitmap = null;
        try {
            if (connectionFactory == null) {
                // Reuses the URL parsed for the bounds request when there was one.
                if (parsedUrl == null) {
                    parsedUrl = new URL(url);
                }
                connection = (HttpURLConnection) parsedUrl.openConnection();
            } else {
                connection = connectionFactory.openConnection(context, url);
            }
            connection.setDoInput(true);
            connection.connect();
            bitmap = decodeSampled(connection.getInputStream(), sampleSize);
        } catch(InterruptedIOException e) {
            return drawable; // Image load timed out
        } catch (IOException e) {
            Logger.warnWithThrowable("An error has occurred while opening connection to the image resource.", e);
            return drawable;
        } catch (OutOfMemoryError e) {
            Logger.warnWithThrowable("OOM", e);
            System.gc();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Null comes back on a timeout, an I/O failure, an out-of-memory error or undecodable
        // data.
        if (bitmap != null) {
            return new RecyclingBitmapDrawable(context.getResources(), bitmap);
        } else {
            Logger.error("Error loading image. URL=(" + url + ")");
        }

        return drawable;
    }

    /**
     * Decodes a disk cache file at its stored size and applies its EXIF orientation; a missing
     * file yields null.
     */
    private static RecyclingBitmapDrawable decodeFile(Context context,
                                                      File bitmapFile) {
        RecyclingBitmapDrawable drawable = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(bitmapFile);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            if (bitmap != null) {
                bitmap = ExifRotation.applyOrientation(bitmap, ExifRotation.readOrientation(bitmapFile.getPath()));
                drawable = new RecyclingBitmapDrawable(context.getResources(), bitmap);
            }
        } catch (FileNotFoundException error) {
        } finally {
            try { if (fis != null) { fis.close(); } } catch (IOException ignored) {}
        }
        return drawable;
    }

    /**
     * Works like downloadBitmap on a local path: the file is opened once for bounds and once to
     * decode, then the EXIF orientation read from the same path is applied.
     */
    private static RecyclingBitmapDrawable decodeLocalFile(Context context, String url, int maxWidth, int maxHeight) {
        RecyclingBitmapDrawable drawable = null;
        File bitmapFile = new File(url);
        if (!bitmapFile.exists()) {
            Logger.warn("Error loading image. Image does not exist. URL=(" + url + ")");
        } else {
            int sampleSize = 1;
            Bitmap bitmap = null;
            try {
                if (maxWidth > 0 || maxHeight > 0) {
                    sampleSize = getSampleSize(new FileInputStream(bitmapFile), maxWidth, maxHeight);
                }
                bitmap = decodeSampled(new FileInputStream(bitmapFile), sampleSize);
                bitmap = ExifRotation.applyOrientation(bitmap, ExifRotation.readOrientation(url));
            } catch(InterruptedIOException e) {
                return drawable;
            } catch (OutOfMemoryError e) {
                Logger.warnWithThrowable("OOM", e);
                System.gc();
            } catch (Exception e) {
            }

            // Any other exception, including unreadable bounds, leaves bitmap null and is logged
            // here as a failure.
            if (bitmap != null) {
                drawable = new RecyclingBitmapDrawable(context.getResources(), bitmap);
            } else {
                Logger.error("Error loading image. URL=(" + bitmapFile.getAbsolutePath() + ")");
            }
        }
        return drawable;
    }

    /**
     * Reads only the bounds and doubles the sample size while half the current size still exceeds
     * a limit: 4000x3000 with limits 1000x1000 halves once to 2000x1500 (1000 is not above 1000),
     * giving 2, so the result may exceed the limits.
     */
    private static int getSampleSize(InputStream is, int maxWidth, int maxHeight) throws Exception {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        try { is.close(); } catch(IOException e) { e.printStackTrace(); }

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        // BitmapFactory reports -1 when the bounds can't be read; downloadBitmap then keeps a
        // sample size of 1, while decodeLocalFile gives up.
        if (imageWidth == -1 || imageHeight == -1) {
            throw new Exception("Error: An error has occurred while getting scale of an image");
        }

        while(imageWidth/2 > maxWidth || imageHeight/2 > maxHeight) {
            imageWidth /= 2;
            imageHeight /= 2;
            sampleSize *= 2;
        }

        return sampleSize;
    }

    /**
     * Decodes the whole stream with the given power-of-two sample size and closes it; returns null
     * if the data can't be decoded.
     */
    private static Bitmap decodeSampled(InputStream is, int sampleSize) {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        bitmap = BitmapFactory.decodeStream(is, null, options);

        try { is.close(); } catch (IOException e) { e.printStackTrace(); }

        return bitmap;
    }

    /**
     * Chooses ".jpeg" or ".png" from the URL's last six characters, otherwise from the first eight
     * bytes of the content; "pic.JPG" gives ending "ic.jpg", so ".jpeg".
     */
    private static String getFileExtension(Context context, ConnectionFactory connectionFactory, String url) {
        HttpURLConnection connection = null;
        String jpeg = ".jpeg", png = ".png";
        String ext = jpeg;
        String ending = url.substring(url.length() - 6).toLowerCase();
        if (!(ending.endsWith(jpeg) || ending.endsWith(".jpg"))) {
            if (ending.endsWith(png)) {
                return png;
            }
            try {
                InputStream is = null;
                if (FileHelper.isLocalPath(url)) {
                    File file = new File(FileHelper.getFilePath(context, Uri.parse(url)));
                    if (file.exists()) {
                        is = new FileInputStream(file);
                    }
                } else {
                    if (connectionFactory == null) {
                        connection = (HttpURLConnection)new URL(url).openConnection();
                    } else {
                        connection = connectionFactory.openConnection(context, url);
                    }
                    connection.connect();
                    is = connection.getInputStream();
                }
                // Any readable content that does not match the PNG signature is treated as JPEG.
                if (is != null) {
                    byte bytes[] = new byte[8];
                    is.read(bytes);
                    try {
                        is.close();
                        if (connection != null) {
                            connection.disconnect();
                        }
                    } catch (Exception e) {}
                    // PNG file signature
                    if (Arrays.equals(bytes, new byte[] {(byte)0x89, (byte)0x50, (byte)0x4e, (byte)0x47, (byte)0xd, (byte)0xa, (byte)0x1a, (byte)0xa })) {
                        return png;
                    } else {
                        return jpeg;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached when a local file is missing or probing fails.
            return png;
        }
        return ext;
    }
}
