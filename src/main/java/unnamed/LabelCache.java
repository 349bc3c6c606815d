package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

public class LabelCache {
	
	private AbstractMap<String, LabelTexture> labels = new LinkedHashMap<String, LabelTexture>(10);
	private TextAtlas digitRenderer;
	
	public void load(RenderContext context, FontRenderer font) {
		for (LabelTag tag : LabelTag.values()) {
			LabelTexture label = new LabelTexture(context);
			label.upload(font.getBitmap(tag));
			labels.put(tag.name(), label);
		}
		
		for (UnitType type : UnitType.values()) {
			LabelTexture label = new LabelTexture(context);
			label.upload(font.getBitmap(type));
			// Tag names and unit names share one map, so a matching unit name replaces the tag's
			// label.
			labels.put(type.getUnitName(), label);
		}
		
		digitRenderer = new TextAtlas(context);
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(font.getTypeface());
		textPaint.setTextSize(30f);
		textPaint.setColor(Color.WHITE);
		// Only digits are rendered into this atlas.
		digitRenderer.renderText("0123456789", textPaint);
	}
	
	/**
	 * Keeps the digit atlas. After this, getLabel returns null until load runs again.
	 */
	public void clear() {
		labels.clear();
	}
	
	public LabelTexture getLabel(String tag) {
		return labels.get(tag);
	}
	
	public TextAtlas getDigitRenderer() {
		return digitRenderer;
	}
}
