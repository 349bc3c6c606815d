package unnamed;

/**
 * Settings of the image loader library: cache folder name, memory cache size, log tag, whether
 * to print log output, and network timeout.
 */
public interface AToolsConfig {

    public String getILCacheDir();
    public int getMemoryCacheSize();
    public String getLogTag();
    public boolean isLoggable();
    public int getTimeoutMillis();

}
