/*
 * Abstract holder that pairs a board Element with its queued scene2d Actions, the grid cells it
 * occupies, and the time its last action takes; it stores state only and defines no behavior.
 */
package app.level.parse;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Action;

import game.board.element.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * 关卡相关元素行为<br/>
 * 
 *
 */
public abstract class LevelElementBase {

	public Element data;//相关数据
	
	public List<Action> actions = new ArrayList<Action>();
	
	public List<GridPoint2> points = new ArrayList<GridPoint2>();//当前元素占据的位置
	
	public float duration=0;//完成最后一个Action所使用的时间
	
	public LevelElementBase(Element data) {
		this.data = data;
	}
}
