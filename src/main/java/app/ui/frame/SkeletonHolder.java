/*
 * Loads Spine skeleton data at the given scale through the shared SkeletonLoader and builds a
 * skeleton and an animation state around it, collecting the animation names and skin names in data
 * order. It draws nothing itself; animations are queued through addAnimation and the skeleton's
 * look is changed with setSkin.
 */
package app.ui.frame;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Skin;

import framework.game.core.util.SkeletonLoader;

public class SkeletonHolder {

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

    public SkeletonHolder(String skeletonPath, float scale) {
        renderer = new SkeletonRenderer();
        skeleton = new Skeleton(SkeletonLoader.getInstance().loadSkeletonData(new SkeletonLoader.SkeletonLoadParams(skeletonPath, scale)));
        rootBone = skeleton.getRootBone();
        animationNames = new Array<>();

        skeletonData = skeleton.getData();
        animations = skeletonData.getAnimations();
        for (Animation animation : animations) {
            animationNames.add(animation.getName());
        }

        // No mix durations are set, so switching animations on a track cuts over without a
        // crossfade.
        stateData = new AnimationStateData(skeletonData);
        state = new AnimationState(stateData);

        slots = skeletonData.getSkins();
        slotNames = new Array<>();

        for (Skin s : slots) {
            slotNames.add(s.getName());
        }


    }


    /**
     * Queues the animation after whatever is already on the track; delay is in seconds.
     */
    public AnimationState.TrackEntry addAnimation(int track, String name, boolean loop, float delay) {
        return state.addAnimation(track, name, loop, delay);
    }

    public void setSkin(String skin) {
        // A null or empty name leaves the current skin in place; after a change the setup pose is
        // reapplied so the slots pick up the new skin's attachments.
        if (skin != null && !"".equals(skin)) {
            skeleton.setSkin(skin);
            skeleton.setToSetupPose();
        }
    }

}
