/*
 * Models a board element that takes up a cell but draws nothing. It never combines with other
 * elements, reports no effect and never explodes directly.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;

import game.board.element.Element;
import match3.game.board.ui.BoardGroup;

/**
 * 不绘制的元素
 */
public class NoDrawElement extends Element {
	
	public NoDrawElement(int x, int y,ElementType eleType,BoardGroup screen) {
		super(x, y,eleType);
		
		this.screen=screen;
		level=screen.model;
	}

	@Override
	public Element copy() {
		// The copy is rebuilt from position, type and screen only, so no other state is copied.
		return new NoDrawElement(posX, posY, type,screen);
	}

	@Override
	public boolean isDirectExplode(){
		return false;
	}
	
	@Override
	public void draw(Batch batch,float alpha){
		//不画自己
	}
	
	@Override
	public boolean hasAnyEffect(){
		return false;
	}
	
	@Override
	public boolean canCombineWith(Element ele){
		return false;
	}
}
