/*
 * Scene2d actor that loads a Spine skeleton and keeps its animation state. On each draw it
 * advances the state by the frame delta, poses the skeleton at the actor's position, scale,
 * rotation and colour, and renders it with a RegionRenderer. Animations are started through the
 * playAnimation family, all of which reset to the setup pose first. A skeleton with exactly one
 * animation that is created with loop set starts looping at once. Because the clock advances only
 * inside draw, an actor that is not drawn holds its pose.
 */
package app.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Skin;

import app.core.game.ui.render.RegionRenderer;
import framework.game.core.util.SkeletonLoader;

public class SkeletonActor extends Actor {


    public int blendSrc;
    public int blendDst;

    public Skeleton skeleton;
    public SkeletonData skeletonData;
    public SkeletonRenderer renderer;
    public Bone rootBone;
    public AnimationStateData stateData;
    public AnimationState state;
    public Array<Skin> slots;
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
        skeleton = new Skeleton(SkeletonLoader.getInstance().loadSkeletonData(new SkeletonLoader.SkeletonLoadParams(skeletonPath, scale)));
        rootBone = skeleton.getRootBone();
        animationNames = new Array<>();

        skeletonData = skeleton.getData();
        animations = skeletonData.getAnimations();
        for (Animation animation : animations) {
            animationNames.add(animation.getName());
        }

        stateData = new AnimationStateData(skeletonData);
        state = new AnimationState(stateData);

        // Auto-start happens only when the data holds exactly one animation and loop was
        // requested; otherwise nothing plays until an animation is set.
        if (animationNames.size == 1 && loop) {
            setAnimation(animationNames.get(0), true);
        }

        slots = skeletonData.getSkins();
        slotNames = new Array<>();

        for (Skin s : slots) {
            slotNames.add(s.getName());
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
        // The actor colour overwrites the skeleton colour each frame. With actor alpha 0.5 and
        // parent alpha 0.8 the skeleton draws at 0.4, and alpha is put back to 0.5 after
        // rendering.
        skeleton.getColor().set(color);
        Color skeletonColor = skeleton.getColor();
        float alpha = skeletonColor.a;
        skeletonColor.a = parentAlpha * alpha;

        // Compute the skeleton.
        state.update(Gdx.graphics.getDeltaTime());
        // Root bone values are set after apply, so the actor's scale and rotation replace whatever
        // the animation keyed on the root; updateWorldTransform must come after both.
        state.apply(skeleton);

        // Apply actor transform to root bone.
        rootBone.setScaleX(getScaleX() * (flipX ? -1 : 1));
        rootBone.setScaleY(getScaleY() * (flipY ? -1 : 1));
        rootBone.setRotation(getRotation());
        // The skeleton origin sits at the actor's bottom centre; the constructor sets no size, so
        // with width 0 it sits at getX().
        skeleton.setX(getX() + getWidth() / 2);
        skeleton.setY(getY());
        skeleton.updateWorldTransform();

        // Render actual skeleton at actor's coordinates.
        renderer.draw(batch, skeleton);

        // Revert blend functions and alpha to whatever they were before.
        skeletonColor.a = alpha;
        // Restoring the blend functions undoes any blend change made while rendering, so later
        // batch draws keep the blend they had before.
        batch.setBlendFunction(blendSrc, blendDst);
    }

    public AnimationState.TrackEntry addAnimation(int track, String name, boolean loop, float delay) {
        return state.addAnimation(track, name, loop, delay);
    }
    public AnimationState.TrackEntry setAnimationWithListener(int track, String name, boolean loop, Runnable listener) {
        return playAnimation(track, name, loop, true, listener);
    }

    public AnimationState.TrackEntry setAnimation(int track, String name, boolean loop, Runnable listener) {
        return setAnimationWithListener(track, name, loop, listener);
    }

    /**
     * When fromFirstFrame is set, resets to the setup pose so bones and slots left by the previous
     * animation do not carry over, then replaces whatever is on the track. The listener is
     * attached only for a non-looping entry and runs when that entry completes; for a looping
     * entry it is ignored.
     */
    public AnimationState.TrackEntry playAnimation(int track, String name, boolean loop, boolean fromFirstFrame, final Runnable listener) {
        if (fromFirstFrame) {
            skeleton.setToSetupPose();
        }

        AnimationState.TrackEntry e = state.setAnimation(track, name, loop);
        if (!loop && listener != null) {
            e.setListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry tr) {
                    listener.run();
                }
            });
        }
        return e;
    }



    /**
     * Track 0 shortcuts; each of them resets to the setup pose and goes through playAnimation.
     */
    public AnimationState.TrackEntry setAnimation(String name, boolean loop) {
        return playAnimation(0, name, loop, true, null);
    }

    public AnimationState.TrackEntry setAnimationWithCallback(String name, boolean loop, Runnable r) {
        return playAnimation(0, name, loop, true, r);
    }

    public AnimationState.TrackEntry playAnimation(String name, boolean loop, Runnable r) {
        return setAnimationWithCallback(name, loop, r);
    }


    /**
     * Null or empty names are ignored; otherwise the new skin is set and the setup pose reapplied.
     */
    public void setSkin(String skin) {
        if (skin != null && !"".equals(skin)) {
            skeleton.setSkin(skin);
            skeleton.setToSetupPose();
        }
    }

}
