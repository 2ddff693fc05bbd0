/*
 * Models a linked element whose clearing is deferred to the level. activateBlast and finishEmpty
 * only queue the group's main element (getLinkedOrSelf) in level.fillers, once. An explosion
 * activates any attached magic on the current stage. The element is never idle and never explodes
 * directly.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;

import game.board.element.Element;
import match3.game.board.ui.BoardGroup;
import app.match.element.view.BigBombView;

/**
 * 相连的元素：被消除时交给关卡统一处理。
 */
public class LinkedElement extends ChainedElement {
	public BigBombView view;
	/**
	 * Copied by copy() along with the link fields.
	 */
	public int linkCount;
	
	public LinkedElement(int x, int y,ElementType eleType,BoardGroup screen) {
		super(x, y,eleType,screen);
	}
	
	public LinkedElement(int x, int y,ElementType eleType) {
		super(x, y,eleType);
	}
	
	@Override
	public void activateBlast(){
		// A blast goes through the same queueing path as finishEmpty.
		this.finishEmpty();
	}
	
	@Override
	public void explodeChildren(){
		super.explodeChildren();
		if(this.magic!=null){
			this.magic.activate(getStage());
		}
	}

	/**
	 * 把相连元素的主元素加入关卡的待处理列表
	 */
	@Override
	public void finishEmpty(){
		LinkedElement ele=(LinkedElement)getLinkedOrSelf();
		// The contains check keeps a linked group from being queued twice when several of its
		// members finish.
		if(!this.level.fillers.contains(ele)){
			this.level.fillers.add(ele);
		}
	}
	
	@Override
	public boolean canCombineWith(Element ele) {
		return true;
	}
	
	@Override
	public boolean isDirectExplode(){
		return false;
	}
	
	@Override
	public boolean isIdle(){
		return false;
	}
	
	@Override
	public void initRenderer() {
		this.view = new BigBombView(this);
		// Kept in the typed view field as well, so callers can reach the BigBombView without
		// casting renderer.
		this.renderer = view;
	}
	
	@Override
	public Element copy() {
		LinkedElement ele = new LinkedElement(posX, posY, type);
		ele.attachTo(screen);
		ele.isLinked=isLinked;
		// The copy shares the same linked and linkedList references, not new lists.
		ele.linked=linked;
		ele.linkCount = linkCount;
		ele.linkedList=linkedList;
		copyStateFrom(this, ele);
		return ele;
	}
}
