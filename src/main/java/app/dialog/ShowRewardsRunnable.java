/*
 * Reveals the success dialog's content, star and role groups, then queues one action sequence on
 * the dialog that plays each earned star in turn and ends by enabling the chest and calling
 * whenEnd. Every star image is first set to scale 0, so stars past the earned count stay
 * invisible. Each earned star gets a 0.3 s delay, its effect runnable, then a 0.2 s pop to full
 * size.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * After the piggy bank: shows the success content, pops in the level's stars (each effect adds a
 * star to the player's count for the stars newly earned, gems), allows the free first chest, then
 * runs whenEnd.
 */
public class ShowRewardsRunnable implements Runnable {

    public final SuccessDialog dialog;
    public final Runnable whenEnd;

    public ShowRewardsRunnable(SuccessDialog dialog, Runnable whenEnd) {
        this.dialog = dialog;
        this.whenEnd = whenEnd;
    }

    @Override
    public void run() {
        dialog.ui.contentGroup.setVisible(true);
        dialog.ui.starGroup.setVisible(true);
        dialog.ui.roleGroup.setVisible(true);

        Image[] stars = {dialog.ui.star1, dialog.ui.star2, dialog.ui.star3};
        Runnable[] effects = {new StarEffectRunnable(dialog, dialog.ui.star1),
                new Star2EffectRunnable(dialog, dialog.ui.star2),
                new Star3EffectRunnable(dialog, dialog.ui.star3)};
        // Steps in the sequence run one after another. With 2 stars, effect 1 runs at 0.3 s and
        // star 1 grows over 0.3–0.5 s. Effect 2 runs at 0.6 s, and the final step follows at once.
        SequenceAction sequence = Actions.sequence();
        for (int i = 0; i < stars.length; i++) {
            stars[i].setOrigin(stars[i].getWidth() / 2, stars[i].getHeight() / 2);
            stars[i].setScale(0);
            // With 0 stars nothing is queued here and the final step runs straight away; a count
            // above 3 still only fills the three images.
            if (i < dialog.gameScreen.board.levelState.stars) {
                final Image star = stars[i];
                sequence.addAction(Actions.delay(0.3f, Actions.run(effects[i])));
                sequence.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The scale action goes on the star itself, not into the sequence, so the
                        // sequence moves on without waiting for it.
                        star.addAction(Actions.scaleTo(1, 1, 0.2f));
                    }
                }));
            }
        }
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                dialog.canOpen = true;
                dialog.ui.remindGroup.setVisible(true);
                if (whenEnd != null) {
                    whenEnd.run();
                }
            }
        }));
        // The sequence belongs to the dialog, so it plays only while the dialog is acted on the
        // stage.
        dialog.addAction(sequence);
    }
}
