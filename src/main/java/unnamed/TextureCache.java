package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

public class TextureCache {
	
	private AbstractMap<String, Texture> textures = new LinkedHashMap<String, Texture>(10);
	private GlyphAtlas digitRenderer;
	
	public void load(RenderContext context, Skin skin) {
		for (Species species : Species.values()) {
			Texture texture = new Texture(context);
			texture.upload(skin.getBitmap(species));
			textures.put(species.name(), texture);
		}
		
		for (UnitKind kind : UnitKind.values()) {
			Texture texture = new Texture(context);
			texture.upload(skin.getBitmap(kind));
			// Species names and unit names share one map, so a matching unit name replaces the
			// species' texture.
			textures.put(kind.getUnitName(), texture);
		}
		
		digitRenderer = new GlyphAtlas(context);
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(skin.getTypeface());
		textPaint.setTextSize(30f);
		textPaint.setColor(Color.WHITE);
		// Only digits are rendered into this atlas.
		digitRenderer.renderText("0123456789", textPaint);
	}
	
	/**
	 * Keeps the digit atlas. After this, getTexture returns null until load runs again.
	 */
	public void clear() {
		textures.clear();
	}
	
	public Texture getTexture(String name) {
		return textures.get(name);
	}
	
	public GlyphAtlas getDigitRenderer() {
		return digitRenderer;
	}
}
