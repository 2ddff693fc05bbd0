/*
 * Removes destination elements that have no collected keys left. The step looks for cells in the
 * cursor bounds with the destination code and keeps those whose collectedKeys is null or empty.
 * Each is detached from its parent and its board cell is set to null. The callback always
 * completes, whether or not anything was removed.
 */
package app.match.effect;

import game.board.element.Element;
import app.element.barrier.TakeHomeElement;
import match3.game.board.ui.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 移除目标操作
 */
public class RemoveDestinationsAction extends ActionStep {

    public RemoveDestinationsAction(BoardGroup context) {
        super(context);
        this.priority = 8;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(RemoveDestinationsAction.class.getName());

        //移除完成目标的目的动物
        List<Element> destinations = board.controller.findByCodeIn(board.gridCells, ElementType.destination.code, board.cursorX, board.boardWidth, board.cursorY, board.boardHeight);
        List<Element> elementsToBeRemoved = new ArrayList<Element>();
        for (Element element : destinations) {
            // The cast assumes every destination-coded element is a TakeHomeElement.
            TakeHomeElement destinationElement = (TakeHomeElement) element;
            List<String> collectedKeys = destinationElement.collectedKeys;
            // A null list counts as empty, so a destination whose collectedKeys was never set is
            // removed too.
            if (collectedKeys == null || collectedKeys.isEmpty()) {
                elementsToBeRemoved.add(destinationElement);
            }
        }

        if (elementsToBeRemoved.size() > 0) {
            for (Element element : elementsToBeRemoved) {
                // Both steps are needed: remove() takes the actor off the display, and putCell
                // with null empties its grid slot.
                element.remove();
                board.putCell(element.posX,element.posY,null);
            }
        }

        callback.onComplete(params);
    }
}
