/*
 * Draws the frame returned by the inherited advanceFrame with the actor's position, origin, size,
 * scale and rotation. The frame is tinted by the actor color, with alpha multiplied by the
 * parent's alpha.
 */
package app.ui2;

import app.ui.frame.FrameAnimationActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedActor extends FrameAnimationActor
{

	public AnimatedActor(Animation<TextureRegion> animation, boolean loop)
	{
		super(animation,loop);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        
        // A null frame draws nothing, but the batch color stays set either way.
        TextureRegion t = advanceFrame();
        if (t != null)
        {
            // Passing the texture and region coordinates lets the batch apply rotation and scale,
            // with no flip.
            batch.draw(t.getTexture(), getX(),
                                    getY(), getOriginX(), getOriginY(),
                                    getWidth(), getHeight(), getScaleX(),
                                    getScaleY(), getRotation(), t.getRegionX(),
                                    t.getRegionY(), t.getRegionWidth(),
                                    t.getRegionHeight(), false, false);

        }
	}

}
