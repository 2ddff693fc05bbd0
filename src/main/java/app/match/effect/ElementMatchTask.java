/*
 * Runnable that first sends a list of hit elements flying toward a target through
 * SuperElementHandler.flyElementsToMagic and passes a callback along. The callback collects the
 * elements of one type from the origin, extras and hits, and splits them into per-position stacks.
 * Bombs among them take the origin's sourceType. It then builds a move under the handler's
 * priority and explodes it through the resolve handler.
 */
package app.match.effect;

import cn.lorrolix.match3.core.enums.ElementType;

import game.board.element.Element;
import app.match.level.model.ExplodeInformation;

import java.util.ArrayList;
import java.util.List;

public class ElementMatchTask implements Runnable {

        public final SuperElementHandler board;
        public final List hitList;
        public final Element origin;
        public final Element target;
        public final List extras;
        public final ElementType elementType;

        public ElementMatchTask(SuperElementHandler board, List hitList, Element origin, Element target, List extras, ElementType elementType) {
            this.board = board;
            this.hitList = hitList;
            this.origin = origin;
            this.target = target;
            this.extras = extras;
            this.elementType = elementType;
        }

        @Override
        public void run() {
            // The explosion is built only when flyElementsToMagic invokes this callback, not when
            // run itself returns.
            this.board.flyElementsToMagic(this.hitList, this.origin, this.target, new Runnable() {
                @Override
                public void run() {
                    // The selection is the origin, then extras, then hitList; all three feed the
                    // by-type collection.
                    List<Element> allSelected = new ArrayList<Element>();
                    allSelected.add(origin);
                    allSelected.addAll(extras);
                    allSelected.addAll(hitList);
                    List<Element> targetElements = SuperElementHandler.collectElementsOfType(board, elementType, allSelected);
                    List<List<Element>> stackList = board.buildTargetPositions(targetElements);
                    for (List<Element> pointStack : stackList) {
                        for (Element e : pointStack) {
                            // Bombs in the stacks inherit the origin's sourceType before the move
                            // is created.
                            if (e.isBomb()) {
                                e.state.sourceType = origin.state.sourceType;
                            }
                        }
                    }
                    // Set ahead of createMove so the move is made with this handler's priority as
                    // moveIndex.
                    board.board.moveIndex = board.priority;
                    ExplodeInformation move = board.board.createMove(null, null, stackList, true);
                    board.context.resolveHandler.explode2(move);
                }
            });
        }
    }
