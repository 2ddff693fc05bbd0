/*
 * Builds libGDX frame animations by name from definitions in an XML file, with each animation
 * cached once built. getInstance creates the one shared manager and reads the file,
 * loadDefinitions fills the definition maps, and getAnimation turns a definition into an Animation
 * on first request, with loadFrames fetching its frames from an atlas. A definition's frames array
 * and the built animation are both stored, so later requests reuse them.
 */
package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import framework.util.AssetLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Frame animations by name, defined in "animations.xml":
 * &lt;animations&gt;&lt;animation name="game_lightningAnimation" frames="game/lightning"
 * frameDuration="0.05" playMode="LOOP"/&gt;&lt;/animations&gt;. frames is an AssetLoader key
 * whose indexed atlas regions (lightning_0, lightning_1, ...) are the frames; playMode a value
 * of Animation.PlayMode. The definitions are read as {@code definitions} and as
 * {@code animationDataMap} (one map); built animations are kept in {@code animations}.
 */
public class AnimationManager {

	public static final String FILE = "animations.xml";

	public static AnimationManager instance;

	public Map<String, AnimationData> animationDataMap = new HashMap<String, AnimationData>();
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map<String, AnimationInfo> definitions = (Map) animationDataMap;
	public Map<String, Animation> animations = new HashMap<String, Animation>();
	public Set<String> animationNames = new HashSet<String>();

	/**
	 * Created lazily on first call; if the file does not exist the manager stays empty and every
	 * getAnimation call throws.
	 */
	public static AnimationManager getInstance() {
		if (instance == null) {
			instance = new AnimationManager();
			instance.loadDefinitions(Gdx.files.internal(FILE));
		}
		return instance;
	}

	/**
	 * A later entry with the same name replaces the earlier one in the map.
	 */
	public void loadDefinitions(FileHandle file) {
		if (!file.exists()) {
			return;
		}
		XmlReader.Element root = new XmlReader().parse(file);
		for (XmlReader.Element e : root.getChildrenByName("animation")) {
			AnimationData data = new AnimationData();
			data.name = e.getAttribute("name");
			data.framesKey = e.getAttribute("frames");
			// A missing frameDuration gives 0.1 seconds per frame.
			data.frameDuration = e.getFloatAttribute("frameDuration", 0.1f);
			if (e.hasAttribute("playMode")) {
				// The text must be an exact PlayMode constant name, or valueOf throws
				// IllegalArgumentException.
				data.playMode = Animation.PlayMode.valueOf(e.getAttribute("playMode"));
			}
			// This put also fills definitions, since both fields refer to one map.
			animationDataMap.put(data.name, data);
			animationNames.add(data.name);
		}
	}

	/**
	 * framesKey must contain '/': "game/lightning" gives atlas key "game" and region name
	 * "lightning".
	 */
	public TextureRegion[] loadFrames(AnimationInfo info) {
		int i = info.framesKey.indexOf('/');
		TextureAtlas atlas = AssetLoader.getAtlas(info.framesKey.substring(0, i));
		Array<TextureAtlas.AtlasRegion> regions = atlas.findRegions(info.framesKey.substring(i + 1));
		// An atlas with no regions of that name yields an empty frame array.
		TextureRegion[] frames = new TextureRegion[regions.size];
		for (int k = 0; k < regions.size; k++) {
			frames[k] = regions.get(k);
		}
		return frames;
	}

	/** The animation of this name, built from its definition on first use. */
	@SuppressWarnings("unchecked")
	public Animation<TextureRegion> getAnimation(String name) {
		Animation<TextureRegion> animation = animations.get(name);
		if (animation == null) {
			AnimationInfo info = definitions.get(name);
			if (info == null) {
				throw new RuntimeException("Animation is not define,name=" + name);
			}
			// Frames are kept on the definition, so a rebuilt animation reuses them.
			if (info.frames == null) {
				info.frames = loadFrames(info);
			}
			animation = new Animation<TextureRegion>(info.frameDuration, info.frames);
			if (info.playMode != null) {
				animation.setPlayMode(info.playMode);
			}
			animations.put(name, animation);
		}
		return animation;
	}

	public static class AnimationInfo {

		public String name;
		public String framesKey;
		public TextureRegion[] frames;
		public float frameDuration;
		public Animation.PlayMode playMode;
	}

	public static class AnimationData extends AnimationInfo {
	}
}
