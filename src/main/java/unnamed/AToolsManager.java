package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class is a general point for system initialization. It contains references 
 * to appropriate default configuration objects and is setup for default behavior.
 */
public class AToolsManager {

    private static volatile AToolsConfig config;

    /**
     * Gets default shared preferences.
     */
    public static SharedPreferences getPreferences(Context context) {
        // Fixed preferences file name, private to the app.
        return context.getSharedPreferences("com.example.atools", Context.MODE_PRIVATE);
    }

    /**
     * Configuration is additional information that can be provided and used 
     * for full potential for this library. If configuration file is not provided, 
     * library will fallback to default behavior.
     * @return AToolsConfig instance
     */
    public static AToolsConfig getConfig() {
        // Loaded once. After success or fallback, the config never changes.
        if (config == null) {
            synchronized (AToolsManager.class) {
                if (config == null) {
                    try {
                        // Any failure to load or cast the class is swallowed and falls back to the
                        // default config.
                        AToolsConfig instance = (AToolsConfig) Class.forName("unnamed.MicroKeyProvider").newInstance();
                        if (isConfigValid(instance)) {
                            config = instance;
                        }
                    } catch (Exception e) {
                        // AToolsConfig class not found in classpath or is not valid
                    }
                    
                    if (config == null) {
                        config = new DefaultAToolsConfig();
                        Logger.info("Custom AToolsConfig class now found, using DefaultAToolsConfig.");
                    }
                }
            }
        }

        return config;
    }  
    
    /**
     * Checks if provided config is valid.
     * @param config
     * @return true if valid, otherwise false
     */
    private static boolean isConfigValid(AToolsConfig config) {
        // Non-short-circuit &, so both checks run and each missing value is logged.
        return checkNotNull(config.getILCacheDir(), "getILCacheDir()")
                & checkNotNull(config.getLogTag(), "getILCacheFileType()");
    }
    
    private static boolean checkNotNull(Object o, String errorMessage) {
        if (o == null) {
            Logger.info("com.example.atools.app.AppAToolsConfig#" + errorMessage + " can not be null.");
            return false;
        }
        
        return true;
    }
}
