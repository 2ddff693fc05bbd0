package app.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;

import app.core.game.ui.render.RegionRenderer;
import framework.game.core.util.SkeletonLoader;
import f.c.a.a;
import f.c.a.b;
import f.c.a.c_2;
import f.c.a.j;
import f.c.a.k;
import f.c.a.m;
import f.c.a.n;

/**
 * Scene2d actor that draws a skeleton with its root at the bottom centre of the actor's bounds.
 */
public class SkeletonActor extends Actor {


    public int blendSrc;
    public int blendDst;

    public j skeleton;
    public k skeletonData;
    public m renderer;
    public c_2 rootBone;
    public b stateData;
    public a state;
    public Array<n> slots;
    public Array<Animation> animations;
    public Array<String> slotNames;
    public Array<String> animationNames;

    public boolean flipX, flipY, loop;

    public SkeletonActor(String skeletonPath) {
        this(skeletonPath, 1.0f, false);

    }

    public SkeletonActor(String skeletonPath, float scale, boolean loop) {
        renderer = new RegionRenderer();
        this.loop = loop;
        skeleton = new j(SkeletonLoader.getInstance().loadSkeletonData(new SkeletonLoader.SkeletonLoadParams(skeletonPath, scale)));
        rootBone = skeleton.d();
        animationNames = new Array<>();

        skeletonData = skeleton.a_4;
        animations = skeletonData.g;
        for (Animation animation : animations) {
            animationNames.add(animation.a_4);
        }

        stateData = new b(skeletonData);
        state = new a(stateData);

        // A looping actor whose skeleton has exactly one animation starts it at once; otherwise
        // nothing plays until an animation is set.
        if (animationNames.size == 1 && loop) {
            setAnimation(animationNames.get(0), true);
        }

        slots = skeletonData.d;
        slotNames = new Array<>();

        for (n s : slots) {
            slotNames.add(s.a);
        }


    }


    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Back up source and dest blend functions.
        blendSrc = batch.getBlendSrcFunc();
        blendDst = batch.getBlendDstFunc();

        // Apply tint and parent alpha to skeleton color.
        Color color = getColor();
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null.");
        }
        skeleton.k.set(color);
        Color skeletonColor = skeleton.k;
        float alpha = skeletonColor.a;
        // Actor alpha 0.8 under a parent at 0.5 draws at 0.4; the original alpha is put back after
        // rendering so the factor does not compound across frames.
        skeletonColor.a = parentAlpha * alpha;

        // Compute the skeleton.
        state.l(Gdx.graphics.getDeltaTime());
        state.b(skeleton);

        // Apply actor transform to root bone.
        rootBone.h = getScaleX() * (flipX ? -1 : 1);
        rootBone.i = getScaleY() * (flipY ? -1 : 1);
        rootBone.g = getRotation();
        // Horizontal centre of the bounds, e.g. x 100 and width 60 give 130.
        skeleton.o = getX() + getWidth() / 2;
        skeleton.p = getY();
        skeleton.l();

        // Render actual skeleton at actor's coordinates.
        renderer.a(batch, skeleton);

        // Revert blend functions and alpha to whatever they were before.
        skeletonColor.a = alpha;
        // Restores the blend functions saved at the start, so blend state set while rendering does
        // not carry over to later actors.
        batch.setBlendFunction(blendSrc, blendDst);
    }

    public a.f_2 addAnimation(int track, String name, boolean loop, float delay) {
        return state.a(track, name, loop, delay);
    }
    /**
     * Always starts from the first frame.
     */
    public a.f_2 setAnimationWithListener(int track, String name, boolean loop, Runnable listener) {
        return playAnimation(track, name, loop, true, listener);
    }

    public a.f_2 playAnimation(int track, String name, boolean loop, boolean fromFirstFrame, final Runnable listener) {
        if (fromFirstFrame) {
            skeleton.f();
        }

        a.f_2 e = state.i(track, name, loop);
        // The listener is attached only for non-looping playback; with loop true it is dropped and
        // never runs.
        if (!loop && listener != null) {
            e.f = new a.b() {
                @Override
                public void d(a.f_2 tr) {
                    listener.run();
                }
            };
        }
        return e;
    }



    /**
     * Uses track 0 with no listener.
     */
    public a.f_2 setAnimation(String name, boolean loop) {
        return playAnimation(0, name, loop, true, null);
    }

    public a.f_2 setAnimationWithCallback(String name, boolean loop, Runnable r) {
        return playAnimation(0, name, loop, true, r);
    }


    public void setSkin(String skin) {
        // Null or empty names are ignored and the current skin stays.
        if (skin != null && !"".equals(skin)) {
            skeleton.e(skin);
            skeleton.f();
        }
    }

}
