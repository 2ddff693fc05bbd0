package framework.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.common.LorroLix;

import app.font.FontTextProcessor;
import common.util.Logger;
import framework.ScreenSize;
import framework.logic.core.util.ResourceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Images and fonts, and the small actor helpers the screens use.
 * <p>
 * An image key is "dir/name": region "name" of the texture atlas "atlas/dir.atlas" (libGDX text
 * atlas format; a region with "split" values is a nine-patch). Atlases are loaded through the
 * shared AssetManager ({@code LorroLix.resourceLoader}), in the background by the phase loader or
 * here on first use. A missing key gives null (and a log line).
 * <p>
 * A font name is the file "font/&lt;name&gt;.fnt" (BMFont text format, pages beside it); the
 * default font is "font/default.fnt", or libGDX's built-in font when that file is absent.
 */
public class AssetLoader {

	public static final String ATLAS_DIR = "atlas/";
	public static final String FONT_DIR = "font/";
	public static final String DEFAULT_FONT = "default";

	private static final Map<String, FontTextProcessor> fonts = new HashMap<String, FontTextProcessor>();

	public static String atlasPath(String dir) {
		return ATLAS_DIR + dir + ".atlas";
	}

	private static AssetManager manager() {
		if (LorroLix.resourceLoader == null) {
			LorroLix.resourceLoader = new ResourceLoader();
		}
		return LorroLix.resourceLoader.assetManager;
	}

	public static TextureAtlas getAtlas(String dir) {
		String path = atlasPath(dir);
		AssetManager manager = manager();
		if (!manager.isLoaded(path, TextureAtlas.class)) {
			if (!manager.getFileHandleResolver().resolve(path).exists()) {
				return null;
			}
			if (!manager.contains(path)) {
				manager.load(path, TextureAtlas.class);
			}
			manager.finishLoadingAsset(path);
		}
		return manager.get(path, TextureAtlas.class);
	}

	// ---- regions ----

	public static TextureAtlas.AtlasRegion getRegion(String key) {
		if (key == null) {
			return null;
		}
		int i = key.indexOf('/');
		TextureAtlas atlas = i < 0 ? null : getAtlas(key.substring(0, i));
		TextureAtlas.AtlasRegion region = atlas == null ? null : atlas.findRegion(key.substring(i + 1));
		if (region == null) {
			Logger.log("AssetLoader: no image " + key);
		}
		return region;
	}

	public static TextureRegion getTextureRegion(String key) {
		return getRegion(key);
	}

	public static TextureRegion loadRegion(String key) {
		return getRegion(key);
	}

	public static TextureRegion findRegion(String key) {
		return getRegion(key);
	}

	public static boolean exists(String key) {
		if (key == null) {
			return false;
		}
		int i = key.indexOf('/');
		TextureAtlas atlas = i < 0 ? null : getAtlas(key.substring(0, i));
		return atlas != null && atlas.findRegion(key.substring(i + 1)) != null;
	}

	public static boolean hasDrawable(String key) {
		return exists(key);
	}

	public static NinePatch loadNinePatch(String key) {
		TextureAtlas.AtlasRegion region = getRegion(key);
		if (region == null) {
			return null;
		}
		int[] splits = region.findValue("split");
		if (splits == null) {
			return new NinePatch(region, 0, 0, 0, 0);
		}
		NinePatch patch = new NinePatch(region, splits[0], splits[1], splits[2], splits[3]);
		int[] pads = region.findValue("pad");
		if (pads != null) {
			patch.setPadding(pads[0], pads[1], pads[2], pads[3]);
		}
		return patch;
	}

	public static Drawable getDrawable(String key) {
		TextureAtlas.AtlasRegion region = getRegion(key);
		if (region == null) {
			return null;
		}
		if (region.findValue("split") != null) {
			return new NinePatchDrawable(loadNinePatch(key));
		}
		return new TextureRegionDrawable(region);
	}

	public static Drawable loadDrawable(String key) {
		return getDrawable(key);
	}

	// ---- image actors ----

	public static Image loadImage(String key) {
		return new Image(getDrawable(key));
	}

	public static Image createImage(String key) {
		return loadImage(key);
	}

	public static Image createImage(String key, boolean flipX, boolean flipY) {
		TextureRegion region = getRegion(key);
		if (region == null) {
			return new Image();
		}
		if (!flipX && !flipY) {
			return loadImage(key);
		}
		TextureRegion flipped = new TextureRegion(region);
		flipped.flip(flipX, flipY);
		return new Image(flipped);
	}

	public static Actor loadImageFlipped(String key, boolean flipX, boolean flipY) {
		return createImage(key, flipX, flipY);
	}

	public static Actor loadImageActor(String key) {
		return loadImage(key);
	}

	public static Actor loadActor(String key) {
		return loadImage(key);
	}

	public static Actor createActor(String key) {
		return loadImage(key);
	}

	/** A plain rectangle of one colour. */
	public static Actor createColorActor(Color color, float width, float height) {
		Image image = new Image(getWhite());
		image.setColor(color);
		image.setSize(width, height);
		return image;
	}

	private static TextureRegionDrawable white;

	private static TextureRegionDrawable getWhite() {
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap)));
			pixmap.dispose();
		}
		return white;
	}

	/** "r,g,b,a" with r, g, b in 0..255 and a in 0..1. */
	public static Color parseColor(String rgba) {
		String[] parts = rgba.split(",");
		float r = Float.parseFloat(parts[0].trim()) / 255f;
		float g = Float.parseFloat(parts[1].trim()) / 255f;
		float b = Float.parseFloat(parts[2].trim()) / 255f;
		float a = parts.length > 3 ? Float.parseFloat(parts[3].trim()) : 1f;
		return new Color(r, g, b, a);
	}

	// ---- fonts ----

	public static FontTextProcessor getFont() {
		return getFont(DEFAULT_FONT);
	}

	public static FontTextProcessor getFont(String name) {
		if (name == null || name.length() == 0) {
			name = DEFAULT_FONT;
		}
		FontTextProcessor font = fonts.get(name);
		if (font == null) {
			FileHandle file = Gdx.files.internal(FONT_DIR + name + ".fnt");
			if (file.exists()) {
				font = new FontTextProcessor(file);
			} else if (!DEFAULT_FONT.equals(name)) {
				return getFont(DEFAULT_FONT);
			} else {
				font = new FontTextProcessor();
			}
			fonts.put(name, font);
		}
		return font;
	}

	// ---- actor helpers ----

	/** Sets the origin to the actor's centre, so it scales and turns around it. */
	public static void centerOrigin(Actor actor) {
		actor.setOrigin(Align.center);
	}

	public static void prepare(Actor actor) {
		centerOrigin(actor);
	}

	public static void prepareActor(Actor actor) {
		centerOrigin(actor);
	}

	public static void applyDefaults(Actor actor) {
		centerOrigin(actor);
	}

	public static void register(Actor actor) {
		centerOrigin(actor);
	}

	public static void registerSkeleton(Actor actor) {
		centerOrigin(actor);
	}

	public static void track(Actor actor) {
		centerOrigin(actor);
	}

	public static void configure(Actor actor) {
		centerOrigin(actor);
	}

	public static void styleGrayBg(Actor actor) {
		centerOrigin(actor);
	}

	public static void load(Actor actor) {
		centerOrigin(actor);
	}

	/**
	 * Moves the actor against the given edge(s) of the stage (an {@link Align} value); along an
	 * axis the align names no edge of, the actor keeps its place.
	 */
	public static void alignToStage(Actor actor, Stage stage, int align) {
		Group parent = actor.getParent();
		Vector2 pos = actor.localToStageCoordinates(new Vector2(0, 0));
		float x = pos.x;
		float y = pos.y;
		float w = actor.getWidth() * actor.getScaleX();
		float h = actor.getHeight() * actor.getScaleY();
		if ((align & Align.left) != 0) {
			x = 0;
		} else if ((align & Align.right) != 0) {
			x = stage.getWidth() - w;
		}
		if ((align & Align.bottom) != 0) {
			y = 0;
		} else if ((align & Align.top) != 0) {
			y = stage.getHeight() - h;
		}
		Vector2 local = new Vector2(x, y);
		if (parent != null) {
			parent.stageToLocalCoordinates(local);
		}
		actor.setPosition(local.x, local.y);
	}

	public static void anchorToStage(Actor actor, Stage stage, int align) {
		alignToStage(actor, stage, align);
	}

	public static void fitToStage(Actor actor, Stage stage, int align) {
		alignToStage(actor, stage, align);
	}

	public static void anchorTop(Actor actor, Stage stage, int align) {
		alignToStage(actor, stage, align);
	}

	/** Centres the actor on the stage it is on (or on the world size before it is added). */
	public static void centerOnScreen(Actor actor) {
		Stage stage = actor.getStage();
		if (stage != null) {
			centerIn(actor, stage);
		} else {
			actor.setPosition(ScreenSize.width / 2, ScreenSize.height / 2, Align.center);
		}
	}

	public static void centerIn(Actor actor, Stage stage) {
		Vector2 c = new Vector2(stage.getWidth() / 2, stage.getHeight() / 2);
		if (actor.getParent() != null) {
			actor.getParent().stageToLocalCoordinates(c);
		}
		actor.setPosition(c.x, c.y, Align.center);
	}

	/** Centres a dialog already on the stage. */
	public static void showDialog(Actor actor, Stage stage) {
		centerIn(actor, stage);
	}

	public static void centerInParent(Actor actor) {
		Group parent = actor.getParent();
		if (parent != null) {
			actor.setPosition(parent.getWidth() / 2, parent.getHeight() / 2, Align.center);
		}
	}

	public static void centerActor(Actor actor) {
		centerInParent(actor);
	}

	/** Scales the image down (never up) to fit its parent, keeping its shape, and centres it. */
	public static void scaleToFit(Image image) {
		Group parent = image.getParent();
		if (parent == null) {
			return;
		}
		float w = image.getWidth();
		float h = image.getHeight();
		if (w > 0 && h > 0 && parent.getWidth() > 0 && parent.getHeight() > 0) {
			float scale = Math.min(1f, Math.min(parent.getWidth() / w, parent.getHeight() / h));
			image.setSize(w * scale, h * scale);
		}
		centerInParent(image);
	}

	/** Places the actor at the stage's origin with the stage's size. */
	public static void fillStage(Actor actor) {
		Stage stage = actor.getStage();
		float w = stage != null ? stage.getWidth() : ScreenSize.width;
		float h = stage != null ? stage.getHeight() : ScreenSize.height;
		Vector2 local = new Vector2(0, 0);
		if (actor.getParent() != null && stage != null) {
			actor.getParent().stageToLocalCoordinates(local);
		}
		actor.setBounds(local.x, local.y, w, h);
	}

	/**
	 * Adds the actors to the group in a row, left to right, gap apart, at height y; the group
	 * takes the row's size.
	 */
	public static void layoutRow(Group group, float gap, float y, Actor... actors) {
		float x = 0;
		float height = 0;
		for (int i = 0; i < actors.length; i++) {
			Actor actor = actors[i];
			if (i > 0) {
				x += gap;
			}
			actor.setPosition(x, y);
			group.addActor(actor);
			x += actor.getWidth();
			height = Math.max(height, y + actor.getHeight());
		}
		group.setSize(x, height);
	}

	public static void arrange(Group group, float gap, float y, Actor[] actors) {
		layoutRow(group, gap, y, actors);
	}
}
