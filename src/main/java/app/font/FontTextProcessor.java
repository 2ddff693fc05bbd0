package app.font;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * The bitmap font labels are drawn with; {@link #processText(String)} prepares a text for it.
 * All glyphs of a .fnt font are loaded up front, so the text is returned as it is.
 */
public class FontTextProcessor extends BitmapFont {

	public FontTextProcessor() {
		super();
	}

	public FontTextProcessor(FileHandle fontFile) {
		super(fontFile);
	}

	public String processText(String text) {
		return text == null ? "" : text;
	}
}
