/*
 * Shows the level's tutorial overlay and tells the board which cells to highlight. showHelp builds
 * a HelpContainer when the level has help, centres it on the stage, stores it on the board and
 * shows its first step. setHelpPositions turns that step's positions into board coordinates in
 * board.matchPoints. Skipping ends the help and clears both the container and the highlight.
 */
package app.board.refill;

import cn.lorrolix.match3.help.HelpContainer;
import cn.lorrolix.match3.help.Pos;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import game.board.element.BoardState;
import app.match.listener.DropTag;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.List;

public class HelpHandler implements DropTag {

    public BoardGroup controller;

    public BoardState board;

    public HelpHandler(BoardGroup controller) {
        this.controller = controller;
        this.board = controller.model;
    }

    public void showHelp() {
        if (HelpContainer.hasHelp(board.levelState.level)) {
            final HelpContainer helpContainer = new HelpContainer(board);
            // On skip, both board.helpContainer and board.matchPoints are cleared, so no highlight
            // is left behind.
            helpContainer.setSkipCallback(new Runnable() {
                @Override
                public void run() {
                    helpContainer.finishHelp();
                    board.helpContainer = null;

                    board.matchPoints = null;
                }
            });
            board.helpContainer = helpContainer;

            Stage stage = controller.getStage();
            helpContainer.setPosition((stage.getWidth() - helpContainer.getWidth()) / 2f,
                    (stage.getHeight() - helpContainer.getHeight()) / 2f);
            stage.addActor(helpContainer);

            if (helpContainer.hasNext()) {
                setHelpPositions(helpContainer.showNext());
            }
        }
    }

    public final void setHelpPositions(Pos[] pos) {
        if (pos != null && pos.length > 0) {
            List<GridPoint2> matchPoints = new ArrayList<GridPoint2>();
            for (Pos matchPos : pos) {
                // Help positions are relative to the play area and are shifted by the board
                // cursor. For example, Pos(1,2) with cursor (2,0) becomes (3,2). A null or empty
                // array clears the highlight.
                matchPoints.add(new GridPoint2(matchPos.getPosX() + board.cursorX, matchPos.getPosY() + board.cursorY));
            }
            board.matchPoints = matchPoints;
        } else {
            board.matchPoints = null;
        }
    }
}
