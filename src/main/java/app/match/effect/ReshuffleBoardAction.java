/*
 * Reshuffles the board when collectRegions finds no groups within the cursor bounds.
 * ShuffleHandler keeps shuffling until its shuffledGrid has both regions and matches. On success,
 * each element moves to its remapped cell, is queued in cellsToRefill, and is animated gathering
 * at the board centre and then flying out to its new cell. The callback completes directly when no
 * reshuffle is needed or when every attempt fails, and the failure case also sets isShuffling. On
 * success it is not called here.
 */
package app.match.effect;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import game.board.element.Element;
import game.board.element.ElementSettleAction;
import app.board.refill.ShuffleHandler;
import match3.game.board.ui.BoardGroup;
import common.util.GameUtils;
import app.util.CellUtil;
import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import framework.util.SoundPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 重排棋盘操作步骤
 */
public class ReshuffleBoardAction extends ActionStep {

    public ReshuffleBoardAction(BoardGroup context) {
        super(context);
        this.priority = 1000;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(ReshuffleBoardAction.class.getName());

        // This runs only when the live grid has no groups left.
        if (GameUtils.isEmptyGroups(board.controller.collectRegions(board.gridCells, board.cursorX, board.boardWidth, board.cursorY, board.boardHeight))) {
            board.moveIndex = this.priority;
            ShuffleHandler shuffleHandler = (ShuffleHandler) context.shuffleHandler;
            SoundPlayer.play("sound.resuffle");

            //如果用户没有选择时候
            shuffleHandler.shuffle();
            boolean success = false;
            int count = 0;
            // There is an initial shuffle plus up to 100 reshuffles. The result is checked before
            // each reshuffle, so at most 100 layouts are checked. Each check looks at
            // shuffledGrid, not at the live grid.
            while (true) {
                //洗牌结果可用时停止，最多尝试100次
                if (!GameUtils.isEmptyGroups(shuffleHandler.board.controller.collectRegions(shuffleHandler.shuffledGrid, shuffleHandler.board.cursorX, shuffleHandler.board.boardWidth, shuffleHandler.board.cursorY, shuffleHandler.board.boardHeight))
                        && !GameUtils.isEmptyMatches(shuffleHandler.board.controller.collectMatches(shuffleHandler.shuffledGrid, shuffleHandler.board.cursorX, shuffleHandler.board.boardWidth, shuffleHandler.board.cursorY, shuffleHandler.board.boardHeight))) {
                    success = true;
                    break;
                }
                //重新摆放元素
                shuffleHandler.shuffle();
                ++count;
                if (count >= 100) {
                    break;
                }
            }

            if (success) {
                //收集格子
                List<Element> temp = new ArrayList<Element>();
                // positionRemap maps old positions to new ones. All elements are read from their
                // old cells before any putCell call, so writing a new cell can never overwrite an
                // element that has not been read yet.
                Iterator<GridPoint2> it = shuffleHandler.positionRemap.keySet().iterator();
                GridPoint2 newPos;
                GridPoint2 oldPos;
                Element element;
                while (it.hasNext()) {
                    oldPos = it.next();
                    newPos = shuffleHandler.positionRemap.get(oldPos);
                    element = shuffleHandler.board.getCell(oldPos.x, oldPos.y);

                    // Only the coordinates change here. The grid is rewritten in the next loop.
                    element.posX = newPos.x;
                    element.posY = newPos.y;
                    temp.add(element);
                }

                for(Element element_:temp){
                    shuffleHandler.board.putCell(element_.posX, element_.posY, element_);
                }

                // cellsToRefill is replaced with exactly the moved elements.
                shuffleHandler.board.cellsToRefill.clear();
                shuffleHandler.board.cellsToRefill.addAll(temp);
                for (Element element_ : temp) {
                    element_.animating = true;
                    element_.setOrigin(38f, 38f);
                    int startPosX = CellUtil.centerOf(element_.level.boardWidth, element_.level.cursorX, 2, element_.level.cursorX);
                    int startPosY = CellUtil.centerOf(element_.level.boardHeight, element_.level.cursorY, 2, element_.level.cursorY);
                    // Subtracting 38 shifts the start by half a cell. For example, a centre column
                    // of 4 gives 4 * 76 - 38 = 266, while a target column of 2 ends at 152.
                    float startX = startPosX * 76f - 38f;
                    float startY = startPosY * 76f - 38f;

                    float endX = element_.posX * 76f;
                    float endY = element_.posY * 76f;
                    // The travel time comes from the distance at speed 600. The pause fills up to
                    // 0.8 seconds and is clamped at zero. For example, a duration of 0.3 gives a
                    // delay of 0.5, so shorter trips start their return at the same moment as the
                    // others.
                    float duration = GameUtils.moveDuration(startX, startY, endX, endY, 600f);
                    float delay = 0.8f - duration;
                    if (delay < 0) {
                        delay = 0;
                    }
                    // First each element moves to the centre while shrinking to 0.5. After the
                    // pause, it flies to its cell while growing to 1.5 and then back to 1, each
                    // half taking half the duration. ElementSettleAction runs last.
                    element_.addAction(Actions.sequence(
                            Actions.parallel(
                                    Actions.moveTo(
                                            startX, startY,
                                            duration
                                    ),
                                    Actions.scaleTo(0.5f, 0.5f, duration, Interpolation.exp5)
                            ),
                            Actions.delay(delay),
                            Actions.parallel(
                                    Actions.moveTo(
                                            element_.posX * 76f,
                                            element_.posY * 76f,
                                            duration,
                                            Interpolation.exp5
                                    ),
                                    Actions.sequence(
                                            Actions.scaleTo(
                                                    1.5f, 1.5f,
                                                    duration / 2, Interpolation.exp5
                                            ),
                                            Actions.scaleTo(
                                                    1f, 1f,
                                                    duration / 2, Interpolation.exp5
                                            )
                                    )
                            ),
                            Actions.run(new ElementSettleAction(element_))
                    ));
                }

                // The refresh effect plays at stage point (360, 640).
                GameUtils.playEffect("game/tips", "refresh", 360f, 640f, shuffleHandler.controller.getStage());
            }
            if (!board.gameOver) {
                // The counter is incremented whether or not the shuffle succeeded, unless the game
                // is over.
                board.moveQueue.counter++;
            }
            // When all attempts fail, isShuffling is set and the callback completes. The elements
            // stay where they were.
            if (!success) {
                board.isShuffling = true;
                callback.onComplete(params);
            }
        } else {
            // A board that still has groups needs no reshuffle.
            callback.onComplete(params);
        }
    }
}
