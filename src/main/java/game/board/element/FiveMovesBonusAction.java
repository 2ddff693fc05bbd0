/*
 * Plays the no-more-moves sound and then the add-moves effect for five moves. When the effect's
 * callback runs, the board is marked as inited and its hint flag is cleared, so play can continue.
 */
package game.board.element;

import framework.util.SoundPlayer;

public class FiveMovesBonusAction  implements Runnable {

    public final LevelController controller;

    public FiveMovesBonusAction(LevelController controller){
        this.controller=controller;
    }

    @Override
    public void run() {

        SoundPlayer.play("sound.nomore.moves");

        controller.passView.playAddMovesEffect(5, new Runnable() {
            @Override
            public void run() {
                controller.board.isInited=true;
                controller.board.hasHint=false;
            }
        });
    }
}
