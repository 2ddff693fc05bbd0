/*
 * Runnable that fires one explosion of a chosen element type. run puts the origin and extra
 * elements into one selection and has SuperElementHandler collect the matching elements and split
 * them into per-position stacks. It then builds a move from the stacks and passes it to
 * resolveHandler.explode2. The final fields fix the request when the task is constructed.
 */
package app.match.effect;

import cn.lorrolix.match3.core.enums.ElementType;

import game.board.element.Element;
import app.match.level.model.ExplodeInformation;

import java.util.ArrayList;
import java.util.List;

public class ChainMatchTask implements Runnable {

        public final SuperElementHandler board;
        public final Element origin;
        public final List elements;
        public final ElementType elementType;

        public ChainMatchTask(SuperElementHandler board, Element origin, List elements, ElementType elementType) {
            this.board = board;
            this.origin = origin;
            this.elements = elements;
            this.elementType = elementType;
        }

        @Override
        public void run() {
            List<Element> allSelected = new ArrayList<Element>();
            // The selection holds the origin first, then the passed elements; both are fed to
            // collectElementsOfType.
            allSelected.add(origin);
            allSelected.addAll(elements);
            List<Element> targetElements = SuperElementHandler.collectElementsOfType(board, elementType, allSelected );
            List<List<Element>> stackList = board.buildTargetPositions(targetElements);
            for (List<Element> pointStack : stackList) {
                for (Element e : pointStack) {
                    // Any bomb in the stacks is given the origin's sourceType, so every exploding
                    // bomb shares one source.
                    if (e.isBomb()) {
                        e.state.sourceType = origin.state.sourceType;
                    }
                }
            }
            // Assigned before createMove, so the new move is made under this handler's priority.
            board.board.moveIndex = board.priority;
            ExplodeInformation move = board.board.createMove(null, null, stackList, true);
            board.context.resolveHandler.explode2(move);
        }
    }
