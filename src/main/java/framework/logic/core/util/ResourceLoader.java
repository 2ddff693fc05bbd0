package framework.logic.core.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import app.resource.ParticleEffectAsset;

/**
 * The program's one AssetManager (read as {@code a_4} and as {@code assetManager}).
 */
public class ResourceLoader {

	public AssetManager assetManager;
	public AssetManager a_4;

	public ResourceLoader() {
		assetManager = new AssetManager();
		a_4 = assetManager;
	}

	/**
	 * Returns a loaded asset, loading it now if needed. With {@link ParticleEffectAsset} the name
	 * is a particle effect name and a {@link ParticleEffect} is returned.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> T getAsset(String name, Class<?> type) {
		String path = name;
		Class assetType = type;
		if (type == ParticleEffectAsset.class) {
			path = ParticleEffectAsset.path(name);
			assetType = ParticleEffect.class;
		}
		if (!assetManager.isLoaded(path, assetType)) {
			assetManager.load(path, assetType);
			assetManager.finishLoadingAsset(path);
		}
		return (T) assetManager.get(path, assetType);
	}

	public void dispose() {
		assetManager.dispose();
	}
}
