package app.ui.frame;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;

import framework.game.core.util.SkeletonLoader;
import f.c.a.a;
import f.c.a.b;
import f.c.a.c_2;
import f.c.a.j;
import f.c.a.k;
import f.c.a.m;
import f.c.a.n;

/**
 * Holds a loaded skeleton and its animation state without an actor; unlike SkeletonActor it starts
 * no animation and keeps no loop or flip flags.
 */
public class SkeletonHolder {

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

    public SkeletonHolder(String skeletonPath, float scale) {
        renderer = new m();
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

        slots = skeletonData.d;
        slotNames = new Array<>();

        for (n s : slots) {
            slotNames.add(s.a);
        }


    }


    public a.f_2 addAnimation(int track, String name, boolean loop, float delay) {
        return state.a(track, name, loop, delay);
    }

    public void setSkin(String skin) {
        // Null or empty names are ignored and the current skin stays.
        if (skin != null && !"".equals(skin)) {
            skeleton.e(skin);
            skeleton.f();
        }
    }

}
