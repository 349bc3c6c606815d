/*
 * Small static helpers for the app's private file storage: a URL check, and whole-file text write
 * and read, each of which catches I/O errors and reports failure through its return value.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * {@link FileHelper} has static methods for doing basic file operations.
 */
public class FileHelper {
    
    /**
     * Checks if some path is local (in mobile storage). 
     */
    public static boolean isLocalPath(String path) {
        return path != null && 
                !path.startsWith("http://") && 
                !path.startsWith("https://");
    }

    /**
     * Writes text in file.
     */
    public static boolean writeTextFile(Context context, String nameFile, String text) {
        // Stays false unless write and flush both succeed; a failing close afterwards does not
        // change the result.
        boolean success = false;
        
        OutputStreamWriter writer = null; 
        try {
            // MODE_PRIVATE replaces any existing file of that name, and the writer uses the
            // platform default charset.
            writer = new OutputStreamWriter(context.openFileOutput(nameFile, Context.MODE_PRIVATE));
            writer.write(text);
            writer.flush();
            success = true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                }
            }
        }
        
        return success;
    }

    /**
     * Reads text from file.
     */
    public static String readTextFile(Context context, String nameFile) {        
        // Stays null when the file is missing or reading fails; an empty file gives an empty
        // string.
        String text = null;
        
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.openFileInput(nameFile)));

            char[] buffer = new char[1024];
            int count;
            StringBuilder stringBuilder = new StringBuilder();
            while ((count = reader.read(buffer)) != -1) {
                // Read in blocks rather than lines, so line breaks are kept as stored.
                stringBuilder.append(buffer, 0, count);
            }
            
            text = stringBuilder.toString();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
        }
        
        return text;
    }
    
    /**
     * Returns only the URI's path component; the context is not used.
     */
    public static String getFilePath(Context context, Uri uri) {
        return uri.getPath();
    }
}
