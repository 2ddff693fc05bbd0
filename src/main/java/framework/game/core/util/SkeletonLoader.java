/*
 * Loads Spine skeleton data from internal files and caches it, so repeated requests for one path
 * and scale share one SkeletonData while each caller gets its own Skeleton. Atlases are cached per
 * path alone, so several scales of one skeleton share one atlas. dispose frees every cached atlas
 * and empties both caches.
 */
package framework.game.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import java.util.HashMap;
import java.util.Map;

/**
 * Spine 3.8 skeletons. A path "dir/name" is read from "spine/dir/name.json" (or ".skel", Spine
 * binary) with its atlas "spine/dir/name.atlas". Data is kept per path and scale.
 */
public class SkeletonLoader {

	public static final String DIR = "spine/";

	private static SkeletonLoader instance;

	public Map<String, TextureAtlas> atlases = new HashMap<String, TextureAtlas>();
	public Map<String, SkeletonData> skeletonDatas = new HashMap<String, SkeletonData>();

	public static SkeletonLoader getInstance() {
		if (instance == null) {
			instance = new SkeletonLoader();
		}
		return instance;
	}

	public SkeletonData loadSkeletonData(SkeletonLoadParams params) {
		String key = params.path + "@" + params.scale;
		SkeletonData data = skeletonDatas.get(key);
		if (data == null) {
			TextureAtlas atlas = atlases.get(params.path);
			if (atlas == null) {
				atlas = new TextureAtlas(Gdx.files.internal(DIR + params.path + ".atlas"));
				atlases.put(params.path, atlas);
			}
			FileHandle json = Gdx.files.internal(DIR + params.path + ".json");
			// When both files exist the JSON export wins; the binary .skel is read only when no
			// .json is found.
			if (json.exists()) {
				SkeletonJson reader = new SkeletonJson(atlas);
				reader.setScale(params.scale);
				data = reader.readSkeletonData(json);
			} else {
				SkeletonBinary reader = new SkeletonBinary(atlas);
				reader.setScale(params.scale);
				data = reader.readSkeletonData(Gdx.files.internal(DIR + params.path + ".skel"));
			}
			skeletonDatas.put(key, data);
		}
		return data;
	}

	public Skeleton loadSkeleton(SkeletonLoadParams params) {
		return new Skeleton(loadSkeletonData(params));
	}

	public Skeleton load(SkeletonLoadParams params) {
		return loadSkeleton(params);
	}

	public void dispose() {
		for (TextureAtlas atlas : atlases.values()) {
			atlas.dispose();
		}
		atlases.clear();
		skeletonDatas.clear();
		// Dropping the singleton means the next getInstance builds a fresh loader instead of
		// handing back this one, whose atlases are now disposed.
		instance = null;
	}

	public static class SkeletonLoadParams {

		public String path;
		public float scale;

		public SkeletonLoadParams(String path) {
			this(path, 1f);
		}

		public SkeletonLoadParams(String path, float scale) {
			this.path = path;
			this.scale = scale;
		}
	}
}
