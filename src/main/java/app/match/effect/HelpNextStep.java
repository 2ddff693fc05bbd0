/*
 * Advances the active tutorial help, if there is one, by highlighting its next target or ending
 * it, then always completes the callback.
 */
package app.match.effect;

import cn.lorrolix.match3.help.HelpContainer;

import java.util.Map;

import support.gdx.core.listener.ActionListener;
import common.util.Logger;
import app.board.refill.HelpHandler;
import match3.game.board.ui.BoardGroup;

/**
 * 显示下一个帮助提示
 */
public class HelpNextStep extends ActionStep {

    public HelpNextStep(BoardGroup board) {
        super(board);
        priority = 1020;
    }
    
    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        Logger.log(HelpNextStep.class.getName());

        // 帮助命令
        HelpHandler AH = (HelpHandler)this.context.clearHandler;
        HelpContainer helpContainer = AH.board.helpContainer;
        if (helpContainer != null) {
            // 还有下一个提示时，继续高亮下一个目标
            if (helpContainer.hasNext()) {
                AH.setHelpPositions(helpContainer.showNext());
            } else {
                // Ending help also clears the board's helpContainer and matchPoints, so later runs
                // do nothing until new help is set.
                helpContainer.finishHelp();
                AH.board.helpContainer = null;
                AH.board.matchPoints = null;
            }
        }
        callback.onComplete(params);
    }
}
