package unnamed;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one PlayerSettings for the whole app, stored in a private file.
 */
public class SettingsManager {
    private static final String FILE_NAME = "settings";
    private static PlayerSettings settings;

    /**
     * Reads the stored settings on the first call, or starts from the defaults; later calls return
     * the same object, whose changes save() stores.
     */
    public static synchronized PlayerSettings load(Context context) {
        if (settings == null) {
            try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(FILE_NAME))) {
                settings = (PlayerSettings) in.readObject();
            } catch (FileNotFoundException e) {
                settings = new PlayerSettings();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
                settings = new PlayerSettings();
            }
        }
        return settings;
    }

    public static synchronized void save(Context context) {
        PlayerSettings current = load(context);
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE))) {
            out.writeObject(current);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
