package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

public class LabelCache {
	
	private AbstractMap<String, Texture> labels = new LinkedHashMap<String, Texture>(10);
	private GlyphAtlas digitRenderer;
	
	public void load(RenderContext context, Skin font) {
		for (Species tag : Species.values()) {
			Texture label = new Texture(context);
			label.upload(font.getBitmap(tag));
			labels.put(tag.name(), label);
		}
		
		for (UnitKind type : UnitKind.values()) {
			Texture label = new Texture(context);
			label.upload(font.getBitmap(type));
			// Tag names and unit names share one map, so a matching unit name replaces the tag's
			// label.
			labels.put(type.getUnitName(), label);
		}
		
		digitRenderer = new GlyphAtlas(context);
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
	
	public Texture getLabel(String tag) {
		return labels.get(tag);
	}
	
	public GlyphAtlas getDigitRenderer() {
		return digitRenderer;
	}
}
