/*
 * A layered barrier whose crossLevel of 1 to 4 comes from its element type, and which carries a
 * small X-cross magic. Each finishEmpty peels one layer and plays the crush sound and a spine
 * effect chosen by the layers left. explodeChildren drops the count to 0 at once. getPureMagic
 * hands out the magic only with one layer left or when a forced or booster explosion is flagged,
 * so the cross fires only then.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;

import game.board.element.Element;
import game.board.element.MagicElement;
import app.match.element.view.SmallXCrossBarrierView;
import match3.game.board.ui.BoardGroup;
import framework.util.SoundPlayer;
import common.util.GameUtils;

public class SmallXCrossBarrier extends Element {

	public int crossLevel;
	
	public SmallXCrossBarrier(int x, int y, ElementType type) {
		super(x, y, type);
	}
	
	public SmallXCrossBarrier(int x, int y, ElementType type, BoardGroup screen) {
		super(x, y, type);
		this.screen = screen;
		this.level = screen.model;
		
		// A type outside these four leaves crossLevel at 0.
		if(type==ElementType.smallXCrossBarrier){
			crossLevel = 1;
		}else if(type==ElementType.smallXCrossBarrier2){
			crossLevel = 2;
		}else if(type==ElementType.smallXCrossBarrier3){
			crossLevel = 3;
		}else if(type==ElementType.smallXCrossBarrier4){
			crossLevel = 4;
		}
		setMagic(GameUtils.createMagic(MagicType.smallXCross));
	}
	
	@Override
	public ElementType getType() {
		// All four layer types report the base type, so callers see one kind of element whatever
		// the layer count.
		return ElementType.smallXCrossBarrier;
	}

	@Override
	public void finishEmpty() {
		// The decrement comes before onExploded, so the effect matches the layers left: going from
		// 3 to 2 picks explode3.
		crossLevel--;
		onExplode();
		onExploded();
	}

	@Override
	public void explodeChildren() {
		crossLevel = 0;
		super.explodeChildren();
	}
	
	@Override
	public MagicElement getPureMagic() {
		if(crossLevel==1 || state.forceExplode || state.boosterExplode){
			return super.getPureMagic();
		}
		return null;
	}

	@Override
	public void initRenderer() {
		renderer = new SmallXCrossBarrierView(this);
	}

	@Override
	public boolean isIdle() {
		return crossLevel<=1;
	}

	@Override
	public Element copy() {
		// The three-argument constructor skips the type-to-layer mapping, so crossLevel is copied
		// explicitly here.
		SmallXCrossBarrier obj = new SmallXCrossBarrier(posX,posY,type);
		obj.attachTo(screen);
		obj.crossLevel = crossLevel;
		Element.copyStateFrom(this, obj);
		return obj;
	}
	
	@Override
	public boolean isCombinable(Element op){
		return true;
	}

	@Override
	public void onExplode(){
		SoundPlayer.play("sound.bomb.barrier.crush");
	}

	@Override
	public void onExploded() {
		String aniName = null;
		if(crossLevel==0){
			aniName = "explode";
		}else if(crossLevel==1){
			aniName = "explode2";
		}else if(crossLevel==2){
			aniName = "explode3";
		}else{
			aniName = "explode4";
		}
		
		Vector2 v = localToStageCoordinates(new Vector2(getWidth()/2,getHeight()/2));
		GameUtils.playSpineEffect("game/smallXCrossBarrier", 1, null, aniName, v.x, v.y, screen.getStage());
	}

}
