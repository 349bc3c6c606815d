/*
 * Reads JSON stage definitions from the app's assets and turns them into StageData objects: a list
 * for a difficulty, or a single preview stage. Both loaders read the whole asset as text first and
 * then parse it. A read or parse error is printed and swallowed, not thrown.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StageLoader {

    /**
     * Lines are joined without newline separators. On a read error the text gathered so far is
     * returned, possibly empty; an empty result makes the callers' parsing fail and return null.
     */
    private static String readAsset(Context context, String file) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    // Returns null if the file cannot be parsed, or the stages read so far if a single entry fails.
    public static List<StageData> loadStages(Context context, Difficulty difficulty) {
        // The difficulty's constant name is lowercased into the file name, so a constant named
        // HARD reads stages/stages-hard.json.
        String stageText = readAsset(context, "stages/stages-" + difficulty.name().toLowerCase() + ".json");
        List<StageData> stages = null;
        try {
            JSONArray stagesJson = new JSONArray(stageText);
            stages = new ArrayList<>(stagesJson.length());
            for (int i = 0; i < stagesJson.length(); i++) {
                stages.add(StageData.fromJson(stagesJson.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stages;
    }


    /**
     * Returns null when the asset text is not a parseable JSON object or StageData.fromJson
     * rejects it.
     */
    public static StageData loadPreviewStage(Context context) {
        String stageText = readAsset(context, "stages/preview_maps.json");

        StageData previewStage = null;
        try {
            previewStage = StageData.fromJson(new JSONObject(stageText));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return previewStage;
    }
}
