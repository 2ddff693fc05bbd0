/*
 * Handles a click on the extra-moves view by opening a SupplyDialog on the view's stage and wiring
 * the dialog's three reward callbacks. Each callback adds a fixed number of moves through the
 * level's passView: 3 for the ad reward, 5 for the small purchase and 10 for the large one. Each
 * also passes addMoves a callback that clears the board's hasHint flag and sets isInited.
 */
package match3.game.board.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.dialog.SupplyDialog;
import framework.util.SoundPlayer;

public class ExtraMovesClickListener extends ClickListener {
    public final MovesView movesView;

    public ExtraMovesClickListener(MovesView movesView) {
        this.movesView = movesView;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("sound.button.click");
        Stage stage = movesView.getStage();
        // A view that is not attached to a stage cannot host the dialog, so the click ends after
        // the sound.
        if (stage == null) {
            return;
        }

        SupplyDialog dialog = new SupplyDialog(movesView.screen);
        dialog.showOn(stage);

        Runnable adRewardRunnable = new Runnable() {
            @Override
            public void run() {
                movesView.screen.passView.addMoves(3, new Runnable() {
                    @Override
                    public void run() {
                        // This runnable goes to addMoves as its callback; all three reward amounts
                        // make the same two flag changes.
                        movesView.gameState.hasHint = false;
                        movesView.gameState.isInited = true;
                    }
                });
            }
        };

        Runnable smallPurchaseRunnable = new Runnable() {
            @Override
            public void run() {
                movesView.screen.passView.addMoves(5, new Runnable() {
                    @Override
                    public void run() {
                        movesView.gameState.hasHint = false;
                        movesView.gameState.isInited = true;
                    }
                });
            }
        };

        Runnable largePurchaseRunnable = new Runnable() {
            @Override
            public void run() {
                movesView.screen.passView.addMoves(10, new Runnable() {
                    @Override
                    public void run() {
                        movesView.gameState.hasHint = false;
                        movesView.gameState.isInited = true;
                    }
                });
            }
        };

        dialog.onAdReward = adRewardRunnable;
        dialog.onSmallPurchase = smallPurchaseRunnable;
        dialog.onLargePurchase = largePurchaseRunnable;
    }
}
