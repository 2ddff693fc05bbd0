/*
 * Base view for elements drawn as a spine skeleton. The constructor calls the subclass's
 * createSkeleton, builds animation state from the skeleton's data and then calls setupAnimation.
 * Both overrides therefore run before the subclass's own fields are assigned. Each drawTexture
 * advances the animation by the frame delta and places the skeleton through updatePosition. It
 * then applies the element's scale, flips and rotation to the root bone and renders with the
 * combined alpha.
 */
package app.match.element.view;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SlotData;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;

import game.board.element.Element;

public abstract class SpineActorView extends ElementView {
	public SkeletonData skeletonData;
	public SkeletonRenderer renderer;
	public Skeleton skeletonView;
	public Bone skeletonState;
	public AnimationState animationState;
	public AnimationStateData animationController;
	public int blendSrcFunc, blendDstFunc;

	public boolean flipX;
	public boolean flipY;
	
	public SpineActorView(Element element){
		super(element);
		skeletonView = createSkeleton();
		skeletonState = skeletonView.getRootBone();
		skeletonData = skeletonView.getData();
		Array<Animation> animations = skeletonData.getAnimations();
		
		animationController = new AnimationStateData(skeletonData);
		animationState = new AnimationState(animationController);
		
		Array<SlotData> slots = skeletonData.getSlots();
		
		renderer = new SkeletonRenderer();
		setupAnimation();
	}
	
	public abstract Skeleton createSkeleton();

	public abstract void setupAnimation();

	public void updatePosition(){
		float x = element.getX();
		// Default placement is the centre of the element's bottom edge; subclasses override it.
		skeletonView.setX(x + element.getWidth()/2);
		skeletonView.setY(element.getY());
	}
	
	@Override
	public void drawTexture(Batch batch, float parentAlpha) {
		blendSrcFunc = batch.getBlendSrcFunc();
		blendDstFunc = batch.getBlendDstFunc();

		animationState.update(Gdx.graphics.getDeltaTime());
		animationState.apply(skeletonView);
		skeletonView.updateWorldTransform();
		
		updatePosition();
		
		// A flip negates the scale on that axis, which mirrors the skeleton.
		skeletonState.setScaleX(element.getScaleX() * (flipX ? -1 : 1));
		skeletonState.setScaleY(element.getScaleY() * (flipY ? -1 : 1));
		skeletonState.setRotation(element.getRotation());
		
		Color c = skeletonView.getColor();
		
		// The skeleton's alpha is multiplied by the parent and element alpha only for this draw
		// and restored afterwards, so the factors do not build up from frame to frame. For
		// example, 1 times 0.5 times 0.8 draws at 0.4 and leaves 1 stored.
		float alpha = c.a;
		
		c.a = parentAlpha * element.getColor().a * alpha;
		
		renderer.draw((PolygonSpriteBatch)batch, skeletonView);
		
		c.a = alpha;
		
		batch.setBlendFunction(blendSrcFunc, blendDstFunc);
	}

	public AnimationState.TrackEntry playAnimation(int trackIndex, String animationName, boolean loop, float delay) {
		// addAnimation queues the animation after the track's current entry with the given delay.
		// The setAnimation below instead resets the pose and replaces track 0 at once.
		return animationState.addAnimation(trackIndex, animationName, loop, delay);
	}
	
	public AnimationState.TrackEntry setAnimation(String animationName, boolean loop) {
		skeletonView.setToSetupPose();
		return animationState.setAnimation(0, animationName, loop);
	}
}
