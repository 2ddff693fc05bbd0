package com.fenvabex.common.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.fenvabex.common.LorroLix;

import framework.util.AssetLoader;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads the resources of a screen's phase in the background, through the shared AssetManager
 * (whose progress the loading screens show). A phase is the set of region atlases
 * ({@link #PHASE_ATLASES}); a phase marked loaded is not queued again.
 */
public class PhaseResourceLoader {

	/** The atlas directories queued for a phase (see AssetLoader for the atlas layout). */
	public static final String[] PHASE_ATLASES = { "common", "core", "interface", "map", "help", "element", "game" };

	private static PhaseResourceLoader instance;

	public Set<String> loadedPhases = new HashSet<String>();

	public static PhaseResourceLoader a() {
		if (instance == null) {
			instance = new PhaseResourceLoader();
		}
		return instance;
	}

	public static PhaseResourceLoader getInstance() {
		return a();
	}

	/** Starts loading the phase of the screen with this class name. */
	public void b(String screenClassName) {
		if (loadedPhases.contains(screenClassName)) {
			return;
		}
		AssetManager manager = LorroLix.resourceLoader.assetManager;
		for (String dir : PHASE_ATLASES) {
			String path = AssetLoader.atlasPath(dir);
			if (!manager.isLoaded(path) && manager.getFileHandleResolver().resolve(path).exists()) {
				manager.load(path, TextureAtlas.class);
			}
		}
	}

	/** Goes on loading; true once everything queued is loaded. */
	public boolean d() {
		return LorroLix.resourceLoader.assetManager.update();
	}

	public boolean isFinished() {
		return d();
	}

	public void e(String screenClassName) {
		loadedPhases.add(screenClassName);
	}

	public void markPhaseLoaded(String screenClassName) {
		e(screenClassName);
	}

	public void dispose() {
		loadedPhases.clear();
		instance = null;
	}
}
