/*
 * Holds an element's scene2d actions and the one currently in progress, on top of the state
 * LevelElementBase keeps. It also defines a MoveToAction that carries a Direction.
 */
package app.level.parse;

import cn.lorrolix.match3.core.enums.Direction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import game.board.element.Element;

import java.util.ArrayList;
import java.util.List;

public class LevelActions  extends LevelElementBase {
	public List<Action> actions2;
	public Action currentAction;

	public LevelActions(Element data) {
        super(data);
        this.actions2 = new ArrayList<Action>(1);
        this.currentAction = null;
    }

    /**
     * Because this is an inner class, each instance must be created through an enclosing
     * LevelActions.
     */
    public class DirectionMoveAction extends MoveToAction {
        public Direction direction;
    }

}
