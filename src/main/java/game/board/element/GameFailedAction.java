/*
 * Plays the failure sound and builds a failure dialog on the effect layer's screen. Before the
 * dialog is shown, its close action is set to a ResumeLevelRunnable for the effect layer.
 */
package game.board.element;

import app.dialog.BaseDialog;
import app.dialog.FailureDialog;
import framework.util.SoundPlayer;
import match3.game.board.ui.ResumeLevelRunnable;

public class GameFailedAction implements Runnable {

    public final LevelController controller;

    public GameFailedAction(LevelController controller){
        this.controller=controller;
    }
    @Override
    public void run() {
        SoundPlayer.play("sound.game.failed");
        BaseDialog dialog = new FailureDialog(controller.effectLayer.screen);

        dialog.onCloseAction = new ResumeLevelRunnable(controller.effectLayer);

        dialog.showOn(controller.stage);
    }
}
