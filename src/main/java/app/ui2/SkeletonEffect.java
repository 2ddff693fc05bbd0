/*
 * One-shot Spine effect that plays a single animation once on track 0, applying the skin first if
 * one is given. When the animation completes, it runs the optional callback and then removes
 * itself from its parent.
 */
package app.ui2;

import app.util.DateUtils;

public class SkeletonEffect extends SkeletonActor {
    public SkeletonEffect(String path, float speed, String skin, String animation, final Runnable onComplete) {
        // speed is passed as the load scale, and loop false keeps SkeletonActor from
        // auto-starting.
        super(path, speed, false);
        if (DateUtils.isNotEmpty(skin)) {
            setSkin(skin);
        }

        this.setAnimationWithCallback(animation, false, new Runnable() {
            @Override
            public void run() {
                if (onComplete != null) {
                    onComplete.run();
                }
                SkeletonEffect.this.remove();
            }
        });
    }

    public SkeletonEffect(String path, String skin, String animation) {
        this(path, 1.0f, skin, animation, null);
    }

    public SkeletonEffect(String path, String animation) {
        this(path, 1.0f, null, animation, null);
    }
}
