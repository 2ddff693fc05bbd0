/*
 * Clears the current hint in the help container, which is reached by casting context.clearHandler
 * to HelpHandler, and resets the board's matchPoints to null. The callback always completes.
 */
package app.match.effect;

import app.board.refill.HelpHandler;
import match3.game.board.ui.BoardGroup;
import cn.lorrolix.match3.help.HelpContainer;
import support.gdx.core.listener.ActionListener;

import java.util.Map;

public class ClearHelpAction extends ActionStep {

    public ClearHelpAction(BoardGroup context) {
        super(context);
        this.priority = 1;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        HelpContainer container = ((HelpHandler) context.clearHandler)
                .board.helpContainer;
        // With no container, matchPoints is left unchanged, but the callback still fires.
        if (container != null) {
            container.clearCurrHelp();
            ((HelpHandler) context.clearHandler).board.matchPoints = null;
        }
        callback.onComplete(params);
    }
}
