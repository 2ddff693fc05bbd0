/*
 * Adds nothing to MagicStepHelper; DropBoardStage installs it as resolveHandler.
 */
package app.match3.stage.drop;

import app.stage.magic.MagicStepHelper;
import match3.game.board.ui.BoardGroup;

public class DropStageBase extends MagicStepHelper {

    public DropStageBase(BoardGroup g) {
        super(g);
    }
}
