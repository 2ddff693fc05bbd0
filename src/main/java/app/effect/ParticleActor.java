/*
 * Plays a pooled particle effect as a scene2d actor. The constructor lazily builds one pool per
 * PoolKey in the shared ParticleCache and takes an effect from it. Each draw moves the effect to
 * the actor and advances it. When the effect is complete, or when a positive duration of drawn
 * time has passed, it goes back to the pool and the actor is removed.
 */
package app.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.common.LorroLix;

import app.resource.ParticleEffectAsset;

/**
 * 粒子演员
 * 
 *
 */
public class ParticleActor extends Actor
{
    public ParticleEffectPool.PooledEffect effect;
    public float duration;
    public float elapsed;
    public boolean finished;

    public ParticleActor(ParticleCache.PoolKey poolKey)
    {
        ParticleCache cache = ParticleCache.getInstance();
        ParticleEffectPool pool;
        // Lookup and creation run under the cache's lock, so two actors with the same key cannot
        // both build a pool.
        synchronized (cache)
        {
            pool = cache.pools.get(poolKey);
            if (pool == null)
            {
                ParticleEffect pe = LorroLix.resourceLoader
                        .getAsset(poolKey.path, ParticleEffectAsset.class);
                // Works on a copy, so the scaling below does not change the loaded asset.
                pe = new ParticleEffect(pe);
                if (poolKey.scale != 1)
                    pe.scaleEffect(poolKey.scale);
                // The pool starts with room for 2 effects and keeps at most 100 freed ones.
                pool = new ParticleEffectPool(pe, 2, 100);
                cache.pools.put(poolKey, pool);
            }
            effect = pool.obtain();
        }
        duration = 0;// 一直播放完成才停止
        elapsed = 0;
        finished = false;
        effect.start();
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Once the effect has been freed it must not be drawn or freed again.
        if (finished)
            return;
        effect.setPosition(getX(), getY());
        // The effect only advances while this actor is drawn, by the frame's delta time.
        float dt = Gdx.graphics.getDeltaTime();
        effect.draw(batch, dt);
        // 这个比较表示运行指定时间后视为完成
        if (duration > 0)
        {
            elapsed += dt;
            if (elapsed > duration)
            {
                finished = true;
                // The effect goes back to its pool, so this actor must not touch it afterwards.
                effect.free();
                remove();
                return;
            }
        }
        // 这个Complete指定生成器播放后就不会在播放了
        if (effect.isComplete())
        {
            finished = true;
            effect.free();
            remove();
        }
    }

}
