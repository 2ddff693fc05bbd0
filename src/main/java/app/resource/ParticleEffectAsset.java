package app.resource;

/**
 * The kind of asset a particle effect name stands for: "particle/&lt;name&gt;.p", a libGDX particle
 * file whose images lie beside it.
 */
public class ParticleEffectAsset {

	public static final String DIR = "particle/";
	public static final String EXT = ".p";

	public static String path(String name) {
		return DIR + name + EXT;
	}
}
