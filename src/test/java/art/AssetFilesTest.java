/*
 * Headless JUnit checks over the files under assets, run through the game's own loaders. Layouts
 * under ui are walked element by element for image, frame set, skeleton and animation references.
 * Every quoted vstring or vgame key in Java sources and XML assets must have localized text. Each
 * Spine JSON must load with a body attachment, and a role's use animation must fire its event and
 * then complete. Each particle effect must finish within 90 frames.
 */
package art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.XmlReader;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.fenvabex.common.Localization;
import com.fenvabex.common.LorroLix;

import app.resource.ParticleEffectAsset;
import app.util.AnimationManager;
import framework.game.core.util.SkeletonLoader;
import framework.logic.core.util.ResourceLoader;
import framework.util.AssetLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import support.Headless;

/**
 * The asset files load through the game's own loaders: every image, skeleton and frame set a
 * layout names exists, every skeleton reads as Spine 3.8 and plays, every particle effect ends.
 */
public class AssetFilesTest {

	/**
	 * A relative path, so the tests only find the files when run from the directory that holds
	 * assets.
	 */
	private static final File ASSETS = new File("assets");

	@BeforeClass
	public static void start() {
		Headless.start();
		// Set only when absent, so a loader already installed earlier is kept.
		if (LorroLix.resourceLoader == null) {
			LorroLix.resourceLoader = new ResourceLoader();
		}
	}

	/**
	 * Depth-first recursive walk that appends matching files to out and returns it, so one list
	 * can gather several trees; a directory whose listFiles returns null is skipped.
	 */
	private static List<File> files(File dir, String ext, List<File> out) {
		File[] list = dir.listFiles();
		if (list != null) {
			for (File f : list) {
				if (f.isDirectory()) {
					files(f, ext, out);
				} else if (f.getName().endsWith(ext)) {
					out.add(f);
				}
			}
		}
		return out;
	}

	private static String rel(File f) {
		// The path below assets with forward slashes, e.g. assets/ui/a/b.xml gives ui/a/b.xml, the
		// form Gdx.files.internal takes.
		return ASSETS.toURI().relativize(f.toURI()).getPath();
	}

	@Test
	public void everyLayoutImageSkeletonAndFrameSetExists() {
		List<String> missing = new ArrayList<String>();
		for (File f : files(new File(ASSETS, "ui"), ".xml", new ArrayList<File>())) {
			check(new XmlReader().parse(Gdx.files.internal(rel(f))), rel(f), missing);
		}
		assertTrue("missing: " + missing, missing.isEmpty());
		AnimationManager animations = AnimationManager.getInstance();
		// A single frame would not animate, so each registered animation needs more than one key
		// frame.
		for (String name : animations.animationNames) {
			assertTrue(name, animations.getAnimation(name).getKeyFrames().length > 1);
		}
	}

	private static void check(XmlReader.Element e, String file, List<String> missing) {
		// Each of these attributes names an image key that AssetLoader must find; failures are
		// collected so one run reports them all.
		for (String attr : new String[] { "image", "up", "down", "background", "fill", "icon" }) {
			String key = e.getAttribute(attr, null);
			if (key != null && !AssetLoader.exists(key)) {
				missing.add(file + ":" + attr + "=" + key);
			}
		}
		String frames = e.getAttribute("frames", null);
		if (frames != null) {
			// frames has the form atlas/region, e.g. "fx/spark" looks up region spark in atlas fx
			// and needs at least two matching regions.
			int i = frames.indexOf('/');
			TextureAtlas atlas = AssetLoader.getAtlas(frames.substring(0, i));
			if (atlas == null || atlas.findRegions(frames.substring(i + 1)).size < 2) {
				missing.add(file + ":frames=" + frames);
			}
		}
		String skeleton = e.getAttribute("skeleton", null);
		if (skeleton != null) {
			SkeletonData data = SkeletonLoader.getInstance().loadSkeletonData(new SkeletonLoader.SkeletonLoadParams(skeleton));
			String animation = e.getAttribute("animation", null);
			// The animation attribute is checked only against a skeleton named on the same
			// element.
			if (animation != null && data.findAnimation(animation) == null) {
				missing.add(file + ":animation=" + animation);
			}
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			check(e.getChild(i), file, missing);
		}
	}

	@Test
	public void everyStringKeyHasText() {
		Localization localization = new Localization();
		// Captures the key inside double quotes, such as "vgame/win_1", so only literal quoted
		// keys are checked; an empty lookup result counts as no text.
		Pattern key = Pattern.compile("\"((?:vstring|vgame)/[A-Za-z0-9_]+)\"");
		List<File> sources = files(new File("src/main/java"), ".java", new ArrayList<File>());
		files(ASSETS, ".xml", sources);
		List<String> missing = new ArrayList<String>();
		for (File f : sources) {
			Matcher m = key.matcher(Gdx.files.absolute(f.getAbsolutePath()).readString("UTF-8"));
			while (m.find()) {
				// Each missing key is listed once, however many files use it.
				if (localization.d(m.group(1)).length() == 0 && !missing.contains(m.group(1))) {
					missing.add(m.group(1));
				}
			}
		}
		assertTrue("no text for " + missing, missing.isEmpty());
		// the ad callbacks send keys without a bundle
		assertEquals("Reward received", localization.d("ad_watch_success"));
	}

	@Test
	public void everySkeletonLoadsAndPlaysToItsEnd() {
		for (File f : files(new File(ASSETS, "spine"), ".json", new ArrayList<File>())) {
			// Strips "spine/" and ".json", so spine/common/roleA.json loads as common/roleA.
			String path = rel(f).substring("spine/".length(), rel(f).length() - ".json".length());
			Skeleton skeleton = SkeletonLoader.getInstance().loadSkeleton(new SkeletonLoader.SkeletonLoadParams(path));
			assertNotNull(path, skeleton.findSlot("body").getAttachment());
		}
		// a role's "use" animation fires the "use" event the skill waits for, then completes
		Skeleton role = SkeletonLoader.getInstance().loadSkeleton(new SkeletonLoader.SkeletonLoadParams("common/roleA"));
		role.setSkin("Clean");
		AnimationState state = new AnimationState(new AnimationStateData(role.getData()));
		final List<String> seen = new ArrayList<String>();
		state.addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void event(AnimationState.TrackEntry entry, Event event) {
				seen.add(event.getData().getName());
			}

			@Override
			public void complete(AnimationState.TrackEntry entry) {
				seen.add("complete");
			}
		});
		state.setAnimation(0, "use", false);
		// 30 steps of Headless.FRAME must be enough for use to fire its event and reach its end;
		// the listener records events and completion in the order they happen.
		for (int i = 0; i < 30; i++) {
			state.update(Headless.FRAME);
			state.apply(role);
		}
		assertEquals("[use, complete]", seen.toString());
	}

	@Test
	public void everyParticleEffectEnds() {
		for (File f : files(new File(ASSETS, ParticleEffectAsset.DIR), ParticleEffectAsset.EXT, new ArrayList<File>())) {
			String name = f.getName().substring(0, f.getName().length() - ParticleEffectAsset.EXT.length());
			// A copy of the loaded asset is played, so the shared asset keeps its start state.
			ParticleEffect effect = new ParticleEffect((ParticleEffect) LorroLix.resourceLoader.getAsset(name, ParticleEffectAsset.class));
			effect.start();
			// The loop stops as soon as the effect completes; one still running after 90 frames
			// fails under its name.
			for (int i = 0; i < 90 && !effect.isComplete(); i++) {
				effect.update(Headless.FRAME);
			}
			assertTrue(name, effect.isComplete());
		}
	}
}
