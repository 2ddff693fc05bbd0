package app.match.element.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;

import game.board.element.Element;

/**
 * Base view for Spine-driven elements. It builds the skeleton and its animation objects, then lets
 * the subclass choose the starting animation.
 */
public abstract class SpineActorView extends ElementView {
	public f.c.a.k skeletonData;
	public f.c.a.m renderer;
	public f.c.a.j skeletonView;
	public f.c.a.c_2 skeletonState;
	public f.c.a.a animationState;
	public f.c.a.b animationController;
	public int blendSrcFunc, blendDstFunc;

	public boolean flipX;
	public boolean flipY;
	
	public SpineActorView(Element element){
		super(element);
		// The skeleton must be created first, because every later field is read from it.
		skeletonView = createSkeleton();
		skeletonState = skeletonView.d();
		skeletonData = skeletonView.a_4;
		Array<Animation> animations = skeletonData.g;
		
		animationController = new f.c.a.b(skeletonData);
		animationState = new f.c.a.a(animationController);
		
		Array<f.c.a.n> slots = skeletonData.d;
		
		renderer = new f.c.a.m();
		// This runs inside the superclass constructor, before any subclass field is assigned.
		// Subclass setupAnimation must not rely on its own fields.
		setupAnimation();
	}
	
	public abstract f.c.a.j createSkeleton();

	public abstract void setupAnimation();

	public void updatePosition(){
		float x = element.getX();
		// The skeleton is centred horizontally on the element and anchored at its bottom edge.
		skeletonView.o = x + element.getWidth()/2;
		skeletonView.p = element.getY();
	}
	
	@Override
	public void drawTexture(Batch batch, float parentAlpha) {
		// The blend functions are saved here and restored after rendering, so later batch draws
		// are unaffected.
		blendSrcFunc = batch.getBlendSrcFunc();
		blendDstFunc = batch.getBlendDstFunc();

		animationState.l(Gdx.graphics.getDeltaTime());
		animationState.b(skeletonView);
		skeletonView.l();
		
		updatePosition();
		
		// A flipped axis negates the scale. For example, scaleX 1.2 with flipX gives -1.2.
		skeletonState.h = element.getScaleX() * (flipX ? -1 : 1);
		skeletonState.i = element.getScaleY() * (flipY ? -1 : 1);
		skeletonState.g = element.getRotation();
		
		Color c = skeletonView.k;
		
		float alpha = c.a;
		
		// Alpha is multiplied only for this draw: 0.5 × 0.8 × 1.0 = 0.4. It is restored afterwards
		// so it does not shrink every frame.
		c.a = parentAlpha * element.getColor().a * alpha;
		
		// The batch must be a PolygonSpriteBatch, or this cast throws.
		renderer.b((PolygonSpriteBatch)batch, skeletonView);
		
		c.a = alpha;
		
		batch.setBlendFunction(blendSrcFunc, blendDstFunc);
	}

	public f.c.a.a.f_2 playAnimation(int trackIndex, String animationName, boolean loop, float delay) {
		return animationState.a(trackIndex, animationName, loop, delay);
	}
	
	public f.c.a.a.f_2 setAnimation(String animationName, boolean loop) {
		skeletonView.f();
		return animationState.i(0, animationName, loop);
	}
}
