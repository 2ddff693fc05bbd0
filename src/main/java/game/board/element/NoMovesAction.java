/*
 * Plays the no-more-moves sound and then passes failure handling to the controller's onFail.
 */
package game.board.element;

import framework.util.SoundPlayer;

public class NoMovesAction implements Runnable {

    public final LevelController controller;

    public NoMovesAction(LevelController controller){
        this.controller=controller;
    }
    @Override
    public void run() {
        SoundPlayer.play("sound.nomore.moves");
        controller.onFail();
    }
}
