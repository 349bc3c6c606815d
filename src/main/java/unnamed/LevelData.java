/*
 * Turns a level JSON object into plain fields: the required integers id, width and height, an
 * optional reward that defaults to 0, then one cell for each entry of the cells array and one
 * player for each entry of the players array. Each parse step catches JSONException, prints it and
 * returns the partly filled object. A missing or mistyped field therefore leaves the later fields
 * unset instead of failing the whole load. A player may also carry a named bot descriptor built
 * from its nested object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelData {
    public Integer id;

    public Integer width;
    public Integer height;
    public Integer cellAttributeReward;

    public List<CellData> cells;
    public List<PlayerData> players;

    public static LevelData parse(JSONObject jsonObject) {
        LevelData levelData = new LevelData();

        try {
            levelData.id = jsonObject.getInt("id");
            levelData.width = jsonObject.getInt("width");
            levelData.height = jsonObject.getInt("height");
            levelData.cellAttributeReward = jsonObject.optInt("cellAttributeReward", 0);

            JSONArray cellsArray = jsonObject.getJSONArray("cells");
            // Sized to the array length so the list does not grow while the loop adds entries.
            levelData.cells = new ArrayList<>(cellsArray.length());
            for (int i = 0; i < cellsArray.length(); i++) {
                levelData.cells.add(parseCell(cellsArray.getJSONObject(i)));
            }

            JSONArray playersArray = jsonObject.getJSONArray("players");
            levelData.players = new ArrayList<>(playersArray.length());
            for (int i = 0; i < playersArray.length(); i++) {
                levelData.players.add(parsePlayer(playersArray.getJSONObject(i)));
            }

        } catch (JSONException e) {
            // Fields assigned before the failure keep their values and the rest stay null; for
            // example, a missing cells array leaves both cells and players null.
            e.printStackTrace();
        }

        return levelData;
    }

    private static CellData parseCell(JSONObject jsonObject) {
        CellData cell = new CellData();

        try {
            cell.x = jsonObject.getInt("posX");
            cell.y = jsonObject.getInt("posY");
            cell.initialPopulation = jsonObject.getInt("initialPopulation");
            cell.maxPopulation = jsonObject.getInt("maxPopulation");
            cell.type = jsonObject.getString("type");
            cell.playerNumber = jsonObject.getInt("playerId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cell;
    }

    private static PlayerData parsePlayer(JSONObject jsonObject) {
        PlayerData player = new PlayerData();

        try {
            player.number = jsonObject.getInt("id");
            player.type = jsonObject.getString("type");

            // botDescriptor is optional; without it, player.botDescriptor stays unset.
            if (jsonObject.has("botDescriptor")) {
                player.botDescriptor = parseBotDescriptor(jsonObject.getJSONObject("botDescriptor"));
            }

            // Read after type, so a failure earlier in the try leaves stats unset.
            player.stats = JsonUtils.getIntMap(jsonObject, "stats");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return player;
    }

    private static NamedParams parseBotDescriptor(JSONObject jsonObject) {
        NamedParams descriptor = new NamedParams();
        // optString does not throw when aiType is absent, unlike the getters used for cells and
        // players.
        descriptor.name = jsonObject.optString("aiType");
        descriptor.params = JsonUtils.getJsonMap(jsonObject, "config");

        return descriptor;
    }
}
