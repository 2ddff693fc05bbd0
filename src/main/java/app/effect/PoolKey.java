package app.effect;

/**
 * Top-level name of {@link ParticleCache.PoolKey}: a pool key for the effect at this path, scale 1.
 */
public class PoolKey extends ParticleCache.PoolKey
{
    public PoolKey(String path)
    {
        super(path);
    }
}
