/*
 * Gives fixed defaults for the image-cache folder, log tag, logging switch and a 15000 ms timeout,
 * and sizes the memory cache from the heap.
 */
package unnamed;

public class DefaultAToolsConfig implements AToolsConfig {
    @Override
    public String getILCacheDir() {
        return "atools_image_cache";
    }

    @Override
    public int getMemoryCacheSize() {
        // The memory cache is the smaller of one eighth of the max heap and 128 MiB. A 256 MiB
        // heap gives 32 MiB, and a 2 GiB heap is capped at 128 MiB.
        int maxCount = 128 * 1024 * 1024;
        int calculated = (int) (Runtime.getRuntime().maxMemory() / 8);
        return Math.min(calculated, maxCount);
    }

    @Override
    public String getLogTag() {
        return "MyApp";
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

    @Override
    public int getTimeoutMillis() {
        return 15000;
    }
}
