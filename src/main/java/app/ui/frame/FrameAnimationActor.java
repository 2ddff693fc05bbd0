/*
 * Scene2d actor that plays a frame animation of texture regions, advancing its own clock by the
 * frame delta on each draw and drawing the current frame with the actor's transform and tint. It
 * sizes itself from the first frame. A non-looping actor runs onFinished and then removes itself
 * from its parent once the last frame has played. Time advances only while draw is called, so an
 * actor that is not drawn stays paused.
 */
package app.ui.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FrameAnimationActor extends Actor {

    public Animation<TextureRegion> animation;
    public float stateTime = 0f;
    public boolean looping;
    public Runnable onFinished;

    public FrameAnimationActor(TextureRegion[] regions, float delay, boolean looping) {
        animation = new Animation<TextureRegion>(delay, regions);
        this.looping = looping;
        setSize(regions[0].getRegionWidth(), regions[0].getRegionHeight());
    }

    public FrameAnimationActor(Animation<TextureRegion> animation, boolean looping) {
        this.animation = animation;
        this.looping = looping;

        TextureRegion frame = animation.getKeyFrame(0);
        setSize(frame.getRegionWidth(), frame.getRegionHeight());

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        TextureRegion frame = advanceFrame();
        if (frame != null) {
            batch.draw(frame, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }

        super.draw(batch, parentAlpha);
    }

    public TextureRegion advanceFrame() {
        stateTime += Gdx.graphics.getDeltaTime();
        TextureRegion currentFrame = animation.getKeyFrame(stateTime, looping);

        // With 10 frames at 0.1 s each, the animation counts as finished once stateTime reaches
        // 1.0, and the actor draws nothing on that frame.
        if (!looping && animation.isAnimationFinished(stateTime)) {

            if (onFinished != null) {
                onFinished.run();
            }
            this.remove();
            currentFrame = null;
        }

        return currentFrame;
    }
}
