/*
 * Holds one stage definition parsed from JSON, with public fields. fromJson reads the fields in a
 * fixed order. id, title and maps use the throwing getters, while the credit, the background and
 * the friction are optional.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StageData {
	
	public Integer id;
	public String title;
	public Float friction;
	public Integer initialAttributeCredit;
	public List<String> allowedCellTypes;
	public List<Integer> requiredStageIds;
	public Map<String, Integer> maxAttributeValues;
	
	public ColorScheme background;
	public List<LevelData> maps;
	
	/**
	 * A JSONException is printed and a partly filled StageData is returned. Fields after the failing
	 * key stay null.
	 */
	public static StageData fromJson(JSONObject json) {
		StageData stageData = new StageData();
		
		try {
			// getInt and getString throw if the key is missing or of the wrong type, which ends
			// parsing with every field still null.
			stageData.id = json.getInt("id");
			stageData.title = json.getString("title");
			
			// optInt defaults to 0, so once parsing gets this far this field is never null.
			stageData.initialAttributeCredit = json.optInt("initialAttributeCredit", 0);
			stageData.allowedCellTypes = JsonUtils.getStringList(json, "allowedCellTypes");
			stageData.requiredStageIds = JsonUtils.getIntList(json, "requiredStageIds");
			stageData.maxAttributeValues = JsonUtils.getIntMap(json, "maxAttributeValues");
			
			// Without a "background" key, background stays null.
			if (json.has("background")) {
				stageData.background = ColorScheme.fromJson(json.getJSONObject("background"));
			}
			
			// Maps are required, and each entry must be a JSON object. A bad entry stops parsing,
			// and the maps parsed so far stay in the list.
			JSONArray mapsArr = json.getJSONArray("maps");
			stageData.maps = new ArrayList<LevelData>(mapsArr.length());
			for (int i = 0; i < mapsArr.length(); i++) {
				stageData.maps.add(LevelData.parse(mapsArr.getJSONObject(i)));
			}
			
			// Friction is read last, so it stays null if the key is absent or if any earlier step
			// failed.
			if (json.has("friction")) {
				stageData.friction = (float) json.getDouble("friction");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return stageData;
	}
}
