package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stage {
	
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
	 * A JSONException is printed and a partly filled Stage is returned. Fields after the failing
	 * key stay null.
	 */
	public static Stage fromJson(JSONObject json) {
		Stage level = new Stage();
		
		try {
			// id, title and maps are required. A missing one throws and ends parsing.
			level.id = json.getInt("id");
			level.title = json.getString("title");
			
			// This defaults to 0 when the key is absent.
			level.initialAttributeCredit = json.optInt("initialAttributeCredit", 0);
			level.allowedCellTypes = JsonUtils.getStringList(json, "allowedCellTypes");
			level.requiredStageIds = JsonUtils.getIntList(json, "requiredStageIds");
			level.maxAttributeValues = JsonUtils.getIntMap(json, "maxAttributeValues");
			
			if (json.has("background")) {
				level.background = ColorScheme.fromJson(json.getJSONObject("background"));
			}
			
			JSONArray mapsArr = json.getJSONArray("maps");
			level.maps = new ArrayList<LevelData>(mapsArr.length());
			for (int i = 0; i < mapsArr.length(); i++) {
				level.maps.add(LevelData.parse(mapsArr.getJSONObject(i)));
			}
			
			// Parsed after maps, so friction stays null when map parsing fails, and also when the
			// key is absent.
			if (json.has("friction")) {
				level.friction = (float) json.getDouble("friction");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return level;
	}
}
