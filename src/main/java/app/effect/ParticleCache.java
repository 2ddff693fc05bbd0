/*
 * Holds one process-wide map from PoolKey to ParticleEffectPool, created lazily by getInstance
 * under the class lock. Callers read and fill the map while synchronized on the instance, as
 * ParticleActor does.
 */
package app.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 粒子效果池子
 * 
 *
 */
public class ParticleCache
{
    /**
     * The map has no locking of its own; ParticleActor locks the cache instance around its get and
     * put.
     */
    public ObjectMap<PoolKey,ParticleEffectPool> pools;

    public static ParticleCache instance;

    public ParticleCache()
    {
        pools = new ObjectMap<PoolKey,ParticleEffectPool>();
    }

    public static synchronized ParticleCache getInstance()
    {
        if (instance == null)
            instance = new ParticleCache();
        return instance;
    }

    /**
     * Effects with the same path but a different scale get separate pools. Fields must not change
     * after the key is put in the map, or later lookups will miss it.
     */
    public static class PoolKey
    {
        public String path;
        public float  scale;

        /**
         * Equals PoolKey(path, 1), so it shares the unscaled pool.
         */
        public PoolKey(String path)
        {
            super();
            this.path = path;
            this.scale = 1;
        }

        public PoolKey(String path, float scale)
        {
            super();
            this.path = path;
            this.scale = scale;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            PoolKey other = (PoolKey) obj;
            if (path == null)
            {
                if (other.path != null) return false;
            }
            else if (!path.equals(other.path)) return false;
            // Compares bit patterns, so 0.0f and -0.0f differ while NaN matches NaN; hashCode uses
            // the same bits to stay consistent.
            if (Float.floatToIntBits(scale) != Float.floatToIntBits(other.scale))
                return false;
            return true;
        }

        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((path == null) ? 0 : path.hashCode());
            result = prime * result
                    + Float.floatToIntBits(scale);
            return result;
        }

    }

}
