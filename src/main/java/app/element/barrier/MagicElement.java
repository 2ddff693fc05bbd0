/*
 * Models a pooled board element that may carry a magic effect and, once matched, can spawn a new
 * element and send a collectible trail to a role's progress display. Magic is activated from both
 * explodeChildren and finishEmpty, and special magic types also shake the board. A Super magic in
 * finishEmpty also adds the element to level.blockedCells. removeFromBoard returns the instance to
 * the MagicElement pool on the next frame. libGDX then calls reset, which clears the visual state,
 * the magic and the explosion state so the instance can be reused.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import common.util.GameUtils;
import framework.gdx.core.util.EffectManager;
import framework.util.SoundPlayer;
import framework.gdx.core.scene.action.BezierAction;
import app.ui.frame.SkeletonHolder;
import game.board.element.Element;
import app.level.parse.LevelActions;
import app.match.element.view.ElementView;
import app.match.element.view.MagicEleView;
import match3.game.board.ui.BoardGroup;
import app.game.effect.RoleProgressActor;
import app.game.effect.TrailGroup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拥有魔法效果的元素
 */
public class MagicElement extends ObstacleElement implements Pool.Poolable{
	
	public MagicElement(int x, int y,ElementType eleType,BoardGroup screen) {
		super(x, y,eleType,screen);
	}

	public MagicElement(){
	}

	@Override
	public void explodeChildren(){
		super.explodeChildren();
		if(this.magic != null){
			this.magic.activate(getStage());
			
			// Only the six types in isSpecialMagic shake the container.
			if(isSpecialMagic(this.magic.getMagicType())){
				screen.shakeContainer();
			}
		}
	}
	
	@Override
	public void finishEmpty(){
		super.finishEmpty();
		if(this.magic != null){
			this.magic.activate(getStage());
			
			if(isSpecialMagic(this.magic.getMagicType())){
				screen.shakeContainer();
			}
			
			if(this.magic.getMagicType()==MagicType.Super){
				// Guarded so that a repeated finishEmpty does not add the same element to
				// blockedCells twice.
				if(!this.level.blockedCells.contains(this)){
					this.level.blockedCells.add(this);
				}
			}
		}
	}
	
	/**
	 * True for grid, onceGrid, cross, bigCross, bigGrid and Super.
	 */
	public final boolean isSpecialMagic(MagicType magicType){
		return magicType==MagicType.grid||magicType==MagicType.onceGrid
				||magicType==MagicType.cross||magicType==MagicType.bigCross
				||magicType==MagicType.bigGrid||magicType==MagicType.Super;
	}
	
	@Override
	public void onShow(){
		bonusReady=true;
	}

	@Override
	public void onHide(){
		bonusReady=false;
	}
	
	@Override
	public void initRenderer() {
		this.renderer = new MagicEleView(this);
	}
	
	@Override
	public boolean isDirectExplode(){
		// Grid and Super magic are the only cases that keep an element from exploding directly. A
		// plain element with no magic explodes directly.
		return magic==null||(magic.getMagicType()!=MagicType.grid&&magic.getMagicType()!=MagicType.Super);
	}
	
	@Override
	public boolean isIdle(){
		// Same rule as isDirectExplode: busy only while holding grid or Super magic.
		return magic==null||(magic.getMagicType()!=MagicType.grid&&magic.getMagicType()!=MagicType.Super);
	}
	
	@Override
	public void onExploded(){
		Vector2 pos=this.localToStageCoordinates(new Vector2(getWidth()/2, getHeight()/2));
		float x=pos.x;
		float y=pos.y;
		// Skipped when the element is not on a stage, so no effect is shown in that case.
		if(getStage()!=null&&getStage().getRoot()!=null){
			Group root=getStage().getRoot();
			Actor actor=EffectManager.getInstance().obtain("ele_explode", false);
			actor.setPosition(x, y,Align.center);
			root.addActor(actor);
		}
	}
	
	@Override
	public void removeFromBoard() {
		// The element goes back to the pool on the next frame, once its running explode sequence
		// (getPathCells reads its state after this) is over.
		this.level.putCell(posX, posY, null);
		remove();
		com.badlogic.gdx.Gdx.app.postRunnable(new Runnable(){ public void run(){ Pools.get(MagicElement.class).free(MagicElement.this); } });
	}
	
	/**
	 * 被匹配后生成新的元素，可收集的元素会飞向对应的角色进度
	 */
	@Override
	public void getPathCells(){
		// Only matched elements spawn anything or count toward collection.
		if(!isMatched) return;
		
		MagicType createMagicType=this.state.createMagicType;
		ElementType createElementType=this.state.createElementType;
		// createMagicType takes priority. In that case the new element keeps this element's type
		// and gains the magic, and createElementType is ignored.
		if(createMagicType != null){
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("elements", this.type.code);
			params.put("magics", createMagicType.code);
			Element ele = this.screen.createElement(posX, posY, params);
			ele.onCreated();
			this.showText("wave");
			
			if(createMagicType==MagicType.grid){
				SoundPlayer.play("sound.create.super.grid");
			}else if(createMagicType==MagicType.help){
				SoundPlayer.play("sound.create.super.help");
			}else{
				SoundPlayer.play("sound.create.super.element");
			}
		}else if(createElementType != null){
			this.showText("wave");
			HashMap<String, String> params = new HashMap<String, String>();
			// Here the new element takes createElementType and gets no magic.
			params.put("elements", createElementType.code);
			Element ele = this.screen.createElement(posX, posY, params);
			ele.onCreated();
			
			if(createElementType==ElementType.same){
				SoundPlayer.play("sound.create.super.same");
			}
		}
		
		// Collection happens only with no hint active, before game over, and when the level data
		// has a partner for this element's code.
		boolean collect = !this.level.hasHint && !this.level.gameOver && this.level.levelData.hasPartner(this.type.code);
		if(collect){
			RoleProgressActor targetActor = this.screen.screen.roleView.actorsByCode.get(this.type.code);
			if(targetActor != null){
				// The count is raised and then capped. With max 10, a value of 9 becomes 10, and a
				// value of 10 becomes 11 and is set back to 10.
				int value = ++targetActor.value;
				int max = targetActor.maxValue;
				if(value > max){
					targetActor.value = max;
				}
				targetActor.refreshLabels();
			}
			// Each code is recorded in collectedCodes at most once.
			if(!this.screen.screen.roleView.gameState.collectedCodes.contains(this.type.code)){
				this.screen.screen.roleView.gameState.collectedCodes.add(this.type.code);
			}
			
			Vector2 pos0=this.screen.cellCenterOnStage(posX, posY);
			RoleProgressActor targetActor2 = this.screen.screen.roleView.actorsByCode.get(this.type.code);
			Vector2 pos=new Vector2();
			// With no matching role actor, the target stays at the stage origin before the offset
			// below.
			if(targetActor2!=null){
				pos=targetActor2.ui.roleView.localToStageCoordinates(new Vector2(targetActor2.ui.roleView.getWidth()/2, targetActor2.ui.roleView.getHeight()/2));
			}
			
			final TrailGroup trailGroup=new TrailGroup(this.type);
			// Shifts the target by half the trail's size.
			pos=pos.add(-trailGroup.getWidth()/2, -trailGroup.getHeight()/2);
			
			trailGroup.setPosition(pos0.x, pos0.y, Align.center);
			this.screen.getStage().addActor(trailGroup);
			
			// 贝塞尔曲线的控制点，左右交替偏移
			final float dx=(pos.x-pos0.x)/3;
			// For a start of (100,100) and a target of (400,700), dx=100 and dy=200. The controls
			// then fall at (185,300) and (315,500), bending the path to one side and then the
			// other.
			final float dy=(pos.y-pos0.y)/3;
			
			float controlX0=dx+pos0.x-15;
			float controlX1=dx*2+pos0.x+15;
			
			ArrayList<Vector2> nodes=new ArrayList<Vector2>();
			// Each end point is listed twice.
			nodes.add(pos0);
			nodes.add(pos0);
			
			nodes.add(new Vector2(controlX0,pos0.y+dy));
			nodes.add(new Vector2(controlX1,pos0.y+2*dy));
			
			nodes.add(pos);
			nodes.add(pos);
			
			Interpolation interpolation=Interpolation.pow2;
			BezierAction bezierAction=GameUtils.obtainAction(BezierAction.class);
			bezierAction.points=nodes;
			bezierAction.setDuration(0.7f);
			bezierAction.useRotation=false;
			bezierAction.rotationOffset=0f;
			bezierAction.setInterpolation(interpolation);
			
			RunnableAction ra_1=Actions.run(new EmptyRunnable(this));
			
			final float changeTargetDelay=0.2f;
			
			float moveBy=MathUtils.random(30,50);
			SetFlagRunnable ra_2=new SetFlagRunnable(this,trailGroup);
			
			// The trail drops 30 to 50 px over 0.2 s, waits 0.2 s, turns its trailing on, and then
			// follows the curve for 0.7 s while scaling to 0.8. It finally runs the no-op callback
			// and removes itself, for about 1.1 s in total.
			Action action=Actions.sequence(
				Actions.moveBy(0, -moveBy, changeTargetDelay),
				Actions.delay(changeTargetDelay),
				Actions.run(ra_2),
				Actions.parallel(bezierAction,Actions.scaleTo(0.8f, 0.8f,0.7f)),
				ra_1,
				Actions.removeActor()
			);
			trailGroup.addAction(action);
		}
	}
	
	@Override
	public void reset(){
		// Runs when the pool frees the instance, and must return it to the state of a newly
		// created element.
		this.clearActions();
		this.clearListeners();
		this.setVisible(true);
		this.setMagic(null);
		this.setFrozen(null);
		this.setLock(null);
		this.setCovering(null);
		this.getColor().a=1;
		this.bonusReady=false;
		// flags of the last explosion (marked, enabled, ...) must not carry over to the next use
		this.state=new app.match.level.model.ExplodeContext();
		this.setScale(1f);
		((LevelActions)this.behavior).actions.clear();
		((LevelActions)this.behavior).points.clear();
		((LevelActions)this.behavior).duration=0;
		((LevelActions)this.behavior).currentAction=null;
		((LevelActions)this.behavior).actions2.clear();
	}
	
	@Override
	public void updateScore(){
		// The pending score is refreshed from the current explosion state.
		this.pendingScore=computeScore();
	}
	
	@Override
	public int computeScore(){
		// Adds a bonus for the magic this match will create: same +100, grid +80, help +60, any
		// other +40. A base of 50 with grid gives 130.
		int score=super.computeScore();
		MagicType createMagicType=this.state.createMagicType;
		if(createMagicType != null){
			if(createMagicType==MagicType.same){
				score+=100;
			}else if(createMagicType==MagicType.grid){
				score+=80;
			}else if(createMagicType==MagicType.help){
				score+=60;
			}else{
				score+=40;
			}
		}
		return score;
	}
	
	@Override
	public Element copy() {
		// The four-argument constructor binds the copy to the same screen, and copyStateFrom
		// carries the rest.
		MagicElement ele = new MagicElement(posX, posY, type,screen);
		copyStateFrom(this, ele);
		return ele;
	}
	
	/**
	 * 根据魔法类型播放生成动画，再循环播放待机动画
	 */
	@Override
	public void onCreated(){
		// Expects the renderer to be a MagicEleView and the element to carry a magic. Magic types
		// outside the six handled below play nothing.
		ElementView renderer=this.renderer;
		if(renderer != null){
			MagicEleView view=(MagicEleView)renderer;
			// Each branch creates its Spine holder on first use, resets the skeleton to its setup
			// pose, plays the create animation on track 0 and queues a looping idle after it.
			if(view.element.magic.getMagicType()==MagicType.horizontal){
				if(view.horizontalHolder==null){
					view.createHorizontalHolder();
				}
				SkeletonHolder spine=view.horizontalHolder;
				spine.skeleton.setToSetupPose();
				spine.state.setAnimation(0, "createH", false);
				view.horizontalHolder.addAnimation(0, "idleH", true, 0f);
			}else if(view.element.magic.getMagicType()==MagicType.vertical){
				if(view.verticalHolder==null){
					view.createVerticalHolder();
				}
				SkeletonHolder spine=view.verticalHolder;
				spine.skeleton.setToSetupPose();
				spine.state.setAnimation(0, "createV", false);
				view.verticalHolder.addAnimation(0, "idleV", true, 0f);
			}else if(view.element.magic.getMagicType()==MagicType.grid){
				if(view.gridHolder==null){
					view.createGridHolder();
				}
				SkeletonHolder spine=view.gridHolder;
				spine.skeleton.setToSetupPose();
				// Unlike the other types, grid's create animation is set to loop.
				spine.state.setAnimation(0, "create", true);
				view.gridHolder.addAnimation(0, "idle", true, 0f);
			}else if(view.element.magic.getMagicType()==MagicType.onceGrid){
				if(view.onceGridHolder==null){
					view.createOnceGridHolder();
				}
				SkeletonHolder spine=view.onceGridHolder;
				spine.skeleton.setToSetupPose();
				spine.state.setAnimation(0, "create", false);
				view.onceGridHolder.addAnimation(0, "idle2", true, 0f);
			}else if(view.element.magic.getMagicType()==MagicType.Super){
				if(view.superHolder==null){
					view.createSuperHolder();
				}
				SkeletonHolder spine=view.superHolder;
				spine.skeleton.setToSetupPose();
				spine.state.setAnimation(0, "create", false);
				view.superHolder.addAnimation(0, "idle", true, 0f);
			}else if(view.element.magic.getMagicType()==MagicType.help){
				if(view.helperHolder==null){
					view.createHelperHolder();
				}
				SkeletonHolder spine=view.helperHolder;
				spine.skeleton.setToSetupPose();
				spine.state.setAnimation(0, "create", false);
				view.helperHolder.addAnimation(0, "idle", true, 0f);
			}
		}
	}
}
