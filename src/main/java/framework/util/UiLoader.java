package framework.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.fenvabex.common.LorroLix;

import app.ui.frame.FrameAnimationActor;
import app.ui2.FontTextLabel;
import app.ui2.ImageLabelButton;
import app.ui2.LabeledButton;
import app.ui2.NinePatchProgressBar;
import app.ui2.RegionProgressBar;
import app.ui2.SkeletonActor;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a layout into a group: {@code UiLoader.load(group, pathOrTemplate)} (the other names hand
 * on to it). The second argument is a file path ("ui/dialog/rate_dialog.xml") or a template name
 * ("myCoinItem"), which is the file "ui/template/myCoinItem.xml".
 *
 * <h3>Layout format</h3>
 * An XML file. The attributes of the root element give the target group its size (width, height)
 * and touchable;
 * the root's children become the target's children. Every element is one actor, its tag the actor
 * type, its child elements the children of a Group:
 * <pre>
 * &lt;Group width="720" height="1280"&gt;
 *   &lt;Image name="bgImg" image="help/transitionsBg" width="720" height="1280"/&gt;
 *   &lt;Group name="loadingGroup" x="110" y="120" width="500" height="80"&gt;
 *     &lt;Label name="loadingLabel" textKey="vstring/label_loading" y="40" width="500" height="30" align="center"/&gt;
 *     &lt;NinePatchProgressBar name="progressBar" background="common/barBg" fill="common/barFill" width="500" height="30"/&gt;
 *   &lt;/Group&gt;
 * &lt;/Group&gt;
 * </pre>
 * Attributes of every actor: name, x, y, width, height, visible (true|false), touchable
 * (enabled|disabled|childrenOnly), scaleX, scaleY, rotation, origin ("center" or "x,y"),
 * color ("r,g,b,a", r g b in 0..255, a in 0..1). Without width/height an actor keeps its natural
 * size (an image's picture, a label's text). Images are AssetLoader keys ("dir/name").
 * <ul>
 * <li>Group, Actor: a group / an empty placeholder.</li>
 * <li>Image: image.</li>
 * <li>Label: text (shown as written) or textKey (a localization key), font (AssetLoader font
 * name), fontScale, align (center, left, right, top, bottom, or joined with "|").</li>
 * <li>ImageButton: up, down (down defaults to up); child elements (e.g. a Label with a word) are
 * added over the image and move and hide with the button.</li>
 * <li>LabeledButton: image, down, and the Label attributes for its text (label colour:
 * labelColor).</li>
 * <li>ImageLabelButton: image, icon, and the Label attributes.</li>
 * <li>SkeletonActor: skeleton (SkeletonLoader path), skeletonScale, loop, animation, skin.</li>
 * <li>RegionProgressBar, NinePatchProgressBar: background, fill, value, max, vertical; the
 * nine-patch bar also padding ("x,y") and insets ("left,right,top,bottom").</li>
 * <li>FrameAnimationActor: frames (key "dir/name" of the atlas regions name_0, name_1...),
 * frameDuration (seconds), loop.</li>
 * </ul>
 */
public class UiLoader {

	public static final String TEMPLATE_DIR = "ui/template/";

	private static final Map<String, XmlReader.Element> cache = new HashMap<String, XmlReader.Element>();

	public static String resolve(String pathOrTemplate) {
		if (pathOrTemplate.endsWith(".xml")) {
			return pathOrTemplate;
		}
		return TEMPLATE_DIR + pathOrTemplate + ".xml";
	}

	public static XmlReader.Element read(String pathOrTemplate) {
		String path = resolve(pathOrTemplate);
		XmlReader.Element root = cache.get(path);
		if (root == null) {
			FileHandle file = Gdx.files.internal(path);
			if (!file.exists()) {
				throw new IllegalArgumentException("no layout " + path);
			}
			root = new XmlReader().parse(file);
			cache.put(path, root);
		}
		return root;
	}

	public static boolean exists(String pathOrTemplate) {
		return Gdx.files.internal(resolve(pathOrTemplate)).exists();
	}

	public static void load(Group target, String pathOrTemplate) {
		XmlReader.Element root = read(pathOrTemplate);
		if (root.hasAttribute("width") || root.hasAttribute("height")) {
			target.setSize(root.getFloatAttribute("width", target.getWidth()), root.getFloatAttribute("height", target.getHeight()));
		}
		if (root.hasAttribute("touchable")) {
			target.setTouchable(Touchable.valueOf(root.getAttribute("touchable")));
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			target.addActor(create(root.getChild(i)));
		}
	}

	public static void bind(Group target, String pathOrTemplate) {
		load(target, pathOrTemplate);
	}

	public static void loadXml(Group target, String pathOrTemplate) {
		load(target, pathOrTemplate);
	}

	public static void loadLayout(Group target, String pathOrTemplate) {
		load(target, pathOrTemplate);
	}

	public static void loadDialog(Group target, String pathOrTemplate) {
		load(target, pathOrTemplate);
	}

	public static void bindXml(Group target, String pathOrTemplate) {
		load(target, pathOrTemplate);
	}

	public static void bindLine(Group target, String pathOrTemplate) {
		load(target, pathOrTemplate);
	}

	public static void loadNode(Group target, String pathOrTemplate) {
		load(target, pathOrTemplate);
	}

	public static void bindLayout(Group target, String pathOrTemplate) {
		load(target, pathOrTemplate);
	}

	public static void loadGroup(Group target, String pathOrTemplate) {
		load(target, pathOrTemplate);
	}

	public static void loadTemplate(Group target, String pathOrTemplate) {
		load(target, pathOrTemplate);
	}

	public static void loadUI(Group target, String pathOrTemplate) {
		load(target, pathOrTemplate);
	}

	/** Creates the actor an element describes, with its children. */
	public static Actor create(XmlReader.Element e) {
		String type = e.getName();
		Actor actor;
		if ("Group".equals(type)) {
			Group group = new Group();
			for (int i = 0; i < e.getChildCount(); i++) {
				group.addActor(create(e.getChild(i)));
			}
			actor = group;
		} else if ("Actor".equals(type)) {
			actor = new Actor();
		} else if ("Image".equals(type)) {
			actor = new Image(drawable(e, "image"));
		} else if ("Label".equals(type)) {
			actor = label(e, "color");
		} else if ("ImageButton".equals(type)) {
			Drawable up = drawable(e, "up");
			Drawable down = e.hasAttribute("down") ? drawable(e, "down") : up;
			ImageButton button = new ImageButton(up, down);
			for (int i = 0; i < e.getChildCount(); i++) {
				button.addActor(create(e.getChild(i)));
			}
			actor = button;
		} else if ("LabeledButton".equals(type)) {
			Label label = label(e, "labelColor");
			LabeledButton button = new LabeledButton(drawable(e, "image"), e.hasAttribute("down") ? drawable(e, "down") : null, label);
			actor = button;
		} else if ("ImageLabelButton".equals(type)) {
			Label label = label(e, "labelColor");
			actor = new ImageLabelButton(drawable(e, "image"), drawable(e, "icon"), label);
		} else if ("SkeletonActor".equals(type)) {
			SkeletonActor skeleton = new SkeletonActor(e.getAttribute("skeleton"), e.getFloatAttribute("skeletonScale", 1f),
					e.getBooleanAttribute("loop", false));
			if (e.hasAttribute("skin")) {
				skeleton.setSkin(e.getAttribute("skin"));
			}
			if (e.hasAttribute("animation")) {
				skeleton.setAnimation(e.getAttribute("animation"), e.getBooleanAttribute("loop", false));
			}
			actor = skeleton;
		} else if ("RegionProgressBar".equals(type)) {
			RegionProgressBar bar = new RegionProgressBar(e.getFloatAttribute("value", 0f), region(e, "background"), region(e, "fill"));
			progress(bar, e);
			actor = bar;
		} else if ("NinePatchProgressBar".equals(type)) {
			float[] padding = null;
			if (e.hasAttribute("padding")) {
				String[] p = e.getAttribute("padding").split(",");
				padding = new float[] { Float.parseFloat(p[0].trim()), Float.parseFloat(p[1].trim()) };
			}
			int[] insets = null;
			if (e.hasAttribute("insets")) {
				String[] p = e.getAttribute("insets").split(",");
				insets = new int[] { Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()),
						Integer.parseInt(p[3].trim()) };
			}
			NinePatchProgressBar bar = new NinePatchProgressBar(e.getFloatAttribute("value", 0f), region(e, "background"), region(e, "fill"),
					padding, insets);
			progress(bar, e);
			actor = bar;
		} else if ("FrameAnimationActor".equals(type)) {
			String key = e.getAttribute("frames");
			int i = key.indexOf('/');
			TextureAtlas atlas = AssetLoader.getAtlas(key.substring(0, i));
			Array<TextureAtlas.AtlasRegion> regions = atlas.findRegions(key.substring(i + 1));
			TextureRegion[] frames = new TextureRegion[regions.size];
			for (int k = 0; k < regions.size; k++) {
				frames[k] = regions.get(k);
			}
			actor = new FrameAnimationActor(frames, e.getFloatAttribute("frameDuration", 0.1f), e.getBooleanAttribute("loop", true));
		} else {
			throw new IllegalArgumentException("unknown actor type " + type);
		}
		common(actor, e);
		return actor;
	}

	private static void common(Actor actor, XmlReader.Element e) {
		if (e.hasAttribute("name")) {
			actor.setName(e.getAttribute("name"));
		}
		float w = e.getFloatAttribute("width", actor.getWidth());
		float h = e.getFloatAttribute("height", actor.getHeight());
		actor.setSize(w, h);
		actor.setPosition(e.getFloatAttribute("x", 0f), e.getFloatAttribute("y", 0f));
		actor.setVisible(e.getBooleanAttribute("visible", true));
		if (e.hasAttribute("touchable")) {
			actor.setTouchable(Touchable.valueOf(e.getAttribute("touchable")));
		}
		actor.setScale(e.getFloatAttribute("scaleX", 1f), e.getFloatAttribute("scaleY", 1f));
		actor.setRotation(e.getFloatAttribute("rotation", 0f));
		if (e.hasAttribute("origin")) {
			String origin = e.getAttribute("origin");
			if ("center".equals(origin)) {
				actor.setOrigin(Align.center);
			} else {
				String[] p = origin.split(",");
				actor.setOrigin(Float.parseFloat(p[0].trim()), Float.parseFloat(p[1].trim()));
			}
		}
		if (e.hasAttribute("color") && !(actor instanceof Label)) {
			actor.setColor(AssetLoader.parseColor(e.getAttribute("color")));
		}
	}

	private static Drawable drawable(XmlReader.Element e, String attribute) {
		return e.hasAttribute(attribute) ? AssetLoader.getDrawable(e.getAttribute(attribute)) : null;
	}

	private static TextureRegion region(XmlReader.Element e, String attribute) {
		return e.hasAttribute(attribute) ? AssetLoader.getRegion(e.getAttribute(attribute)) : null;
	}

	private static void progress(RegionProgressBar bar, XmlReader.Element e) {
		if (e.hasAttribute("max")) {
			bar.max = e.getFloatAttribute("max");
		}
		bar.vertical = e.getBooleanAttribute("vertical", false);
	}

	private static Label label(XmlReader.Element e, String colorAttribute) {
		String text = e.getAttribute("text", "");
		if (e.hasAttribute("textKey")) {
			text = LorroLix.localization.d(e.getAttribute("textKey"));
		}
		Label.LabelStyle style = new Label.LabelStyle(AssetLoader.getFont(e.getAttribute("font", null)),
				e.hasAttribute(colorAttribute) ? AssetLoader.parseColor(e.getAttribute(colorAttribute)) : Color.WHITE);
		Label label = new FontTextLabel(text, style);
		if (e.hasAttribute("fontScale")) {
			label.setFontScale(e.getFloatAttribute("fontScale"));
		}
		if (e.hasAttribute("align")) {
			label.setAlignment(align(e.getAttribute("align")));
		}
		label.setSize(label.getPrefWidth(), label.getPrefHeight());
		return label;
	}

	private static int align(String value) {
		int align = 0;
		for (String part : value.split("\\|")) {
			part = part.trim();
			if ("center".equals(part)) {
				align |= Align.center;
			} else if ("left".equals(part)) {
				align |= Align.left;
			} else if ("right".equals(part)) {
				align |= Align.right;
			} else if ("top".equals(part)) {
				align |= Align.top;
			} else if ("bottom".equals(part)) {
				align |= Align.bottom;
			}
		}
		return align;
	}
}
