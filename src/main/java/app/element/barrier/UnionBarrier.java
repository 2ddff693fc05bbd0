/*
 * A barrier with 1 to 4 hit points and a group letter, A or B, both taken from its type. Every hit
 * lowers hitPoints. When the barrier is matched and not unbreakable, finishEmpty and
 * explodeChildren add it to the level's explodingUnionBarriers list, but only if no barrier of the
 * same group is already there. Through these paths the list therefore holds at most one entry per
 * group. onExploded shows a text chosen by group.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;

import game.board.element.Element;
import app.match.element.view.UnionBarrierView;
import match3.game.board.ui.BoardGroup;
import framework.util.SoundPlayer;

public class UnionBarrier extends Element {
	public int hitPoints;
	public String groupId;
	public String label;
	public boolean unbreakable;
	
	public UnionBarrier(int x, int y, ElementType type) {
		super(x, y, type);
	}
	
	public UnionBarrier(int x, int y, ElementType type, BoardGroup screen) {
		super(x, y, type);
		this.screen = screen;
		this.level = screen.model;
		
		// Types outside these eight leave hitPoints at 0 and groupId null.
		if(type==ElementType.unionBarrier){
			hitPoints = 1;
			groupId="A";
		}else if(type==ElementType.unionBarrier2){
			hitPoints = 2;
			groupId="A";
		}else if(type==ElementType.unionBarrier3){
			hitPoints = 3;
			groupId="A";
		}else if(type==ElementType.unionBarrier4){
			hitPoints = 4;
			groupId="A";
		}else if(type==ElementType.unionBarrierB){
			hitPoints = 1;
			groupId="B";
		}else if(type==ElementType.unionBarrierB2){
			hitPoints = 2;
			groupId="B";
		}else if(type==ElementType.unionBarrierB3){
			hitPoints = 3;
			groupId="B";
		}else if(type==ElementType.unionBarrierB4){
			hitPoints = 4;
			groupId="B";
		}
	}
	
	@Override
	public boolean isCombinable(Element op) {
		return true;
	}

	@Override
	public ElementType getType() {
		return ElementType.unionBarrier;
	}

	@Override
	public void finishEmpty() {
		hitPoints--;
		onExplode();
		onExploded();
		
		// Example: two A barriers are matched in one pass. The first is added, the second finds an
		// A entry and is skipped, and a matched B barrier is still added.
		if(isMatched && !level.explodingUnionBarriers.contains(this)
				&& !this.unbreakable){
			boolean b = true;
			for(UnionBarrier ub : level.explodingUnionBarriers){
				if(ub.groupId.equals(this.groupId)){
					b=false;
					break;
				}
			}
			if(b){
				level.explodingUnionBarriers.add(this);
			}
		}
	}

	@Override
	public void explodeChildren() {
		// Setting 0 instead of decrementing marks the barrier as spent, whatever hits it had left.
		hitPoints=0;
		
		super.explodeChildren();
		if(isMatched && !level.explodingUnionBarriers.contains(this) && !this.unbreakable){
			boolean b = true;
			for(UnionBarrier ub : level.explodingUnionBarriers){
				if(ub.groupId.equals(this.groupId)){
					b=false;
					break;
				}
			}
			if(b){
				level.explodingUnionBarriers.add(this);
			}
		}
	}

	@Override
	public void initRenderer() {
		renderer = new UnionBarrierView(this);
	}

	@Override
	public boolean isIdle() {
		// An unbreakable barrier reports idle whatever its hit points.
		return hitPoints<=1 || this.unbreakable;
	}

	@Override
	public Element copy() {
		// The three-argument constructor leaves group and hit points unset, so each field is
		// copied by hand.
		UnionBarrier obj = new UnionBarrier(posX,posY,type);
		obj.attachTo(screen);
		obj.groupId = this.groupId;
		obj.label = this.label;
		obj.hitPoints  = this.hitPoints;
		obj.unbreakable = this.unbreakable;
		Element.copyStateFrom(this, obj);
		return obj;
	}

	@Override
	public void onExplode(){
		SoundPlayer.play("sound.barrier.crush2");
	}

	@Override
	public void onExploded() {
		if(type==ElementType.unionBarrier || type==ElementType.unionBarrier2 || type==ElementType.unionBarrier3 || type==ElementType.unionBarrier4){
			showText("unionBarrierExplode");
		}else{
			showText("unionBarrierBExplode");
		}
	}
}
