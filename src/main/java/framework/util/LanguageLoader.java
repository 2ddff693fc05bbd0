/*
 * Parses an internal XML file into LanguageInfo entries, one per "language" child of the root, in
 * document order.
 */
package framework.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

import framework.model.LanguageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the language list: &lt;languages&gt;&lt;language code="en" name="English"
 * image="common/flagEn"/&gt;...&lt;/languages&gt;.
 */
public class LanguageLoader {

	public static LanguageLoader instance;

	public List<LanguageInfo> languages;

	public List<LanguageInfo> loadLanguages(String path) {
		List<LanguageInfo> list = new ArrayList<LanguageInfo>();
		XmlReader.Element root = new XmlReader().parse(Gdx.files.internal(path));
		for (XmlReader.Element e : root.getChildrenByName("language")) {
			LanguageInfo info = new LanguageInfo();
			// Without a default, getAttribute throws when the code attribute is missing.
			info.code = e.getAttribute("code");
			// A missing name falls back to the code; for example, code="fr" gives the name "fr".
			info.name = e.getAttribute("name", info.code);
			// Null when the element has no image.
			info.imageName = e.getAttribute("image", null);
			list.add(info);
		}
		return list;
	}
}
