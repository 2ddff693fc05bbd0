/*
 * Models a barrier that takes one to six hits, according to its variant type, before it is
 * cleared. Each hit through finishEmpty lowers charges and then plays a crush sound and a Spine
 * explosion. The animation is chosen from the charges left after the hit, while explodeChildren
 * zeroes charges before the parent explosion runs.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;

import common.util.GameUtils;
import framework.util.SoundPlayer;
import game.board.element.Element;
import match3.game.board.ui.BoardGroup;
import app.match.element.view.BarrierView;

import com.badlogic.gdx.math.Vector2;

/**
 * 障碍：charges代表剩余的消除次数。
 */
public class BarrierElement extends Element{
	/**
	 * Set to 1 to 6 for barrier to barrier6. Any other type leaves it at 0.
	 */
	public int charges;

	public BarrierElement(int x, int y,ElementType eleType,BoardGroup screen) {
		super(x, y,eleType);
		
		this.screen=screen;
		level=screen.model;
		
		if(eleType==ElementType.barrier) charges=1;
		else if(eleType==ElementType.barrier2) charges=2;
		else if(eleType==ElementType.barrier3) charges=3;
		else if(eleType==ElementType.barrier4) charges=4;
		else if(eleType==ElementType.barrier5) charges=5;
		else if(eleType==ElementType.barrier6) charges=6;
	}
	
	public BarrierElement(int x, int y,ElementType eleType) {
		super(x, y,eleType);
	}

	@Override
	public void explodeChildren(){
		// Cleared before the parent call, so anything reached through it reads zero charges left.
		charges=0;
		super.explodeChildren();
	}
	
	@Override
	public void finishEmpty() {
		// The count drops before onExploded so that the sprite matches what remains. For barrier3,
		// the first hit leaves 2 and plays "explode3".
		charges--;
		onExplode();
		onExploded();
	}
	
	@Override
	public void onExplode(){
		SoundPlayer.play("sound.barrier.crush");
	}

	@Override
	public void onExploded(){
		String spriteName=null;
		// Charges n from 1 to 5 map to "explode(n+1)". Zero, a negative count or 6 falls through
		// to the plain "explode".
		if(charges==5) spriteName="explode6";
		else if(charges==4) spriteName="explode5";
		else if(charges==3) spriteName="explode4";
		else if(charges==2) spriteName="explode3";
		else if(charges==1) spriteName="explode2";
		else spriteName="explode";
		// The effect is centred on the element, converted from local to stage coordinates.
		Vector2 pos=localToStageCoordinates(new Vector2(getWidth()/2, getHeight()/2));
		GameUtils.playSpineEffect("game/eleBarrier", 1f,null, spriteName, pos.x,pos.y, screen.getStage());
	}
	
	@Override
	public boolean isCombinable(Element ele) {
		return true;
	}
	
	@Override
	public void initRenderer() {
		this.renderer = new BarrierView(this);
	}

	@Override
	public Element copy() {
		BarrierElement ele = new BarrierElement(posX, posY, type);
		ele.attachTo(screen);
		ele.charges = charges;
		copyStateFrom(this, ele);
		return ele;
	}
	
	@Override
	public boolean isIdle(){
		// Idle once at most one charge is left.
		return charges<=1;
	}
	
	@Override
	public ElementType getType(){
		// All barrier variants report the base barrier type.
		return ElementType.barrier;
	}
}
