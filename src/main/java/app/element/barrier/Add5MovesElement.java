/*
 * Models a board element that gives the player five extra moves once it has been hit enough times.
 * The four-argument constructor takes its hit count from the element type and binds the element to
 * the board and its level model. finishEmpty counts down one hit per call, and explodeChildren
 * grants the bonus at once. Both paths add five moves and show a "+5" label over the cell.
 */
package app.element.barrier;

import cn.lorrolix.match3.core.enums.ElementType;

import common.util.GameUtils;
import framework.util.SoundPlayer;
import game.board.element.Element;
import match3.game.board.ui.BoardGroup;
import app.match.element.view.AddFiveMovesView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * 增加5步的元素
 */
public class Add5MovesElement extends Element{
	
	/**
	 * Hits still needed before the bonus is granted: 1 to 4, set from the variant type, and 0 for
	 * any other type.
	 */
	public int moves;

	public Add5MovesElement(int x, int y,ElementType eleType,BoardGroup screen) {
		super(x, y,eleType);
		
		this.screen=screen;
		level=screen.model;
		
		if(eleType==ElementType.add5Moves) moves=1;
		else if(eleType==ElementType.add5Moves2) moves=2;
		else if(eleType==ElementType.add5Moves3) moves=3;
		else if(eleType==ElementType.add5Moves4) moves=4;
	}
	
	/**
	 * Leaves screen and level unset, so copy attaches the new element afterwards.
	 */
	public Add5MovesElement(int x, int y,ElementType eleType) {
		super(x, y,eleType);
	}

	@Override
	public void explodeChildren(){
		super.explodeChildren();
		// Zeroing moves first means the check below always passes, so an explosion grants the
		// bonus however many hits remained.
		moves=0;
		if(moves<=0){
			screen.screen.model.addMoves(5);
			showBonusLabel();
		}
	}
	
	@Override
	public void finishEmpty() {
		onExplode();
		onExploded();
		// The hit sound and text play before the count drops. For add5Moves3 (moves 3), the third
		// call takes the count to 0 and grants the bonus.
		moves--;

		if(moves<=0){
			screen.screen.model.addMoves(5);
			showBonusLabel();
		}
	}
	
	@Override
	public void onExplode(){
		SoundPlayer.play("sound.barrier.crush");
	}

	@Override
	public void onExploded(){
		showText("add5Moves");
	}
	
	@Override
	public boolean isCombinable(Element ele) {
		return true;
	}
	
	@Override
	public void initRenderer() {
		this.renderer = new AddFiveMovesView(this);
	}

	@Override
	public Element copy() {
		Add5MovesElement ele = new Add5MovesElement(posX, posY, type);
		ele.attachTo(screen);
		ele.moves = moves;
		copyStateFrom(this, ele);
		return ele;
	}
	
	@Override
	public boolean isIdle(){
		// Reports idle only when at most one hit remains.
		return moves<=1;
	}
	
	@Override
	public ElementType getType(){
		// Every variant reports the base add5Moves type, whatever type it was built with.
		return ElementType.add5Moves;
	}

	public final void showBonusLabel() {
		// Loads the "add5MovesGroup" actor, writes "+5" into its "numLabel" child, centres it on
		// this cell's stage position and then runs the "GameAdd5Moves" actions on it.
		Group group = GameUtils.loadActor("add5MovesGroup",Group.class);
		Label label = (Label) group.findActor("numLabel");
		label.setText("+5");
		Vector2 pos=screen.cellCenterOnStage(posX, posY);
		group.setPosition(pos.x, pos.y, Align.center);
		screen.getStage().addActor(group);
		GameUtils.addActions(group,"GameAdd5Moves");
	}
}
