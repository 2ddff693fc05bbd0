/*
 * Draws a board element either as its plain texture or, when it carries a magic, as a spine
 * skeleton matching the magic type. Each skeleton holder is built lazily on the first frame its
 * magic type is drawn. It is skinned with the element type's code, given a 0.2 second default mix
 * and kept for later frames. drawHolder advances, poses and renders the chosen holder at the
 * element's centre, using the element's scale, rotation and colour.
 */
package app.match.element.view;

import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Align;

import game.board.element.Element;
import app.ui.frame.SkeletonHolder;

public class MagicEleView extends ElementView {
	//基础魔法-水平
	public SkeletonHolder horizontalHolder;
	//基础魔法-垂直
	public SkeletonHolder verticalHolder;
	//基础魔法-盒子
	public SkeletonHolder gridHolder;
	//基础魔法-单次盒子
	public SkeletonHolder onceGridHolder;
	//道具魔法-道具消除
	public SkeletonHolder superHolder;
	//基础魔法-辅助魔法
	public SkeletonHolder helperHolder;
	
	public MagicEleView(Element element){
		super(element);
	}

	public final void createGridHolder() {
		// The grid and once-grid holders load the same skeleton and differ only in the idle
		// animation that drawTexture starts.
		gridHolder = new SkeletonHolder("game/eleGrid",1f);
		
		gridHolder.setSkin(element.getType().code);
		gridHolder.stateData.setDefaultMix(0.2f);
	}

	public final void createHorizontalHolder() {
		// The horizontal and vertical holders share one skeleton, and the idleH or idleV animation
		// gives the direction.
		horizontalHolder = new SkeletonHolder("game/eleHV",1f);
		horizontalHolder.setSkin(element.getType().code);
		horizontalHolder.stateData.setDefaultMix(0.2f);
	}
	
	public final void createHelperHolder() {
		helperHolder = new SkeletonHolder("game/eleHelper",1f);
		helperHolder.setSkin(element.getType().code);
		helperHolder.stateData.setDefaultMix(0.2f);
	}

	public final void createOnceGridHolder() {
		onceGridHolder = new SkeletonHolder("game/eleGrid",1f);
		onceGridHolder.setSkin(element.getType().code);
		onceGridHolder.stateData.setDefaultMix(0.2f);
	}
	
	public final void createSuperHolder() {
		superHolder = new SkeletonHolder("game/eleSuperSame",1f);
		superHolder.setSkin(element.getType().code);
		superHolder.stateData.setDefaultMix(0.2f);
	}
	
	public final void createVerticalHolder() {
		verticalHolder = new SkeletonHolder("game/eleHV",1f);
		verticalHolder.setSkin(element.getType().code);
		verticalHolder.stateData.setDefaultMix(0.2f);
	}

	@Override
	public void drawTexture(Batch batch, float parentAlpha) {
		// Any magic type not listed below, such as same, clear or smallXCross, falls through every
		// branch and draws nothing.
		if(element.magic==null){
			drawRegion(batch, elementTexture);
			
		}else if(element.magic.getMagicType()==MagicType.horizontal){
			// The null check makes setup run only once. Later frames reuse the holder with its
			// animation still running.
			if(horizontalHolder==null){
				createHorizontalHolder();
				horizontalHolder.skeleton.setToSetupPose();
				horizontalHolder.state.setAnimation(0, "idleH", true);
			}
			drawHolder(batch, horizontalHolder);
			
		}else if(element.magic.getMagicType()==MagicType.vertical){
			if(verticalHolder==null){
				createVerticalHolder();
				verticalHolder.skeleton.setToSetupPose();
				verticalHolder.state.setAnimation(0, "idleV", true);
			}
			drawHolder(batch, verticalHolder);
			
		}else if(element.magic.getMagicType()==MagicType.grid){
			if(gridHolder==null){
				createGridHolder();
				gridHolder.skeleton.setToSetupPose();
				gridHolder.state.setAnimation(0, "idle" , true);
			}
			drawHolder(batch, gridHolder);
			
		}else if(element.magic.getMagicType()==MagicType.onceGrid){
			if(onceGridHolder==null){
				createOnceGridHolder();
				onceGridHolder.skeleton.setToSetupPose();
				onceGridHolder.state.setAnimation(0,  "idle2" , true);
			}
			drawHolder(batch, onceGridHolder);
			
		}else if(element.magic.getMagicType()==MagicType.Super){
			if(superHolder==null){
				createSuperHolder();
				superHolder.skeleton.setToSetupPose();
				superHolder.state.setAnimation(0, "idle" , true);
			}
			drawHolder(batch, superHolder);
			
		}else if(element.magic.getMagicType()==MagicType.help){
			if(helperHolder==null){
				createHelperHolder();
				helperHolder.skeleton.setToSetupPose();
				helperHolder.state.setAnimation(0, "idle" , true);
			}
			drawHolder(batch, helperHolder);
		}
	}
	
	public final void drawHolder(Batch batch, SkeletonHolder holder){
		// Uses the element's centre, unlike SpineActorView, which places the skeleton at the
		// centre of the bottom edge.
		float x = element.getX(Align.center);
		float y = element.getY(Align.center);
		
		float scaleX = element.getScaleX();
		float scaleY = element.getScaleY();
		float rotation = element.getRotation();
		Color color = element.getColor();
		
		// The blend functions are saved before rendering and restored after it, since the spine
		// skeleton renderer sets the batch's blend mode per slot.
		holder.blendSrc = batch.getBlendSrcFunc();
		holder.blendDst = batch.getBlendDstFunc();
		// Animation time advances by the frame delta on every call. The pose is then applied and
		// the world transforms computed before rendering.
		holder.state.update(Gdx.graphics.getDeltaTime());
		holder.state.apply(holder.skeleton);
		holder.skeleton.updateWorldTransform();
		if(color != null){
			holder.skeleton.getColor().set(color);
		}
		Bone rootBone = holder.rootBone;
		// scale is fixed at 1, so the root bone takes the element's scale unchanged.
		float scale = 1;
		rootBone.setScaleX(scaleX * scale);
		rootBone.setScaleY(scaleY * scale);
		rootBone.setRotation(rotation);
		Skeleton skeleton = holder.skeleton;
		skeleton.setX(x);
		skeleton.setY(y);
		// The cast requires the batch to be a PolygonSpriteBatch; any other Batch throws
		// ClassCastException.
		holder.renderer.draw((PolygonSpriteBatch) batch, skeleton);
		batch.setBlendFunction(holder.blendSrc, holder.blendDst);
	}
}
