/*
 * Sorts element actors into two child groups: locked elements go to topElements and the rest to
 * normalElements. Blank elements are not added anywhere.
 */
package app.board.layers;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;

import game.board.element.BoardState;
import game.board.element.Element;

import match3.game.board.ui.BoardGroup;

import java.util.HashMap;
import java.util.Map;

public class ElementGroup extends Group{
	public BoardGroup context;
	public BoardState lvl;

	public Map<GridPoint2,Element> elementMap = new HashMap<GridPoint2, Element>();
	
	public Group normalElements;
	public Group topElements;
	
	public ElementGroup(BoardGroup context){
		this.context = context;
		this.lvl = context.model;
		
		setSize(76.0F*lvl.sizeX, 76.0F*lvl.sizeY);
		setTransform(false);
	}
	
	/**
	 * Neither child group is created in this class, so both must be assigned before the first
	 * call.
	 */
	public void addElement(Element cell){
		if(cell.type == ElementType.blank){
		}else{
			if(cell.isLocked()){
				topElements.addActor(cell);
			}else{
				normalElements.addActor(cell);
			}
		}
	}
}
