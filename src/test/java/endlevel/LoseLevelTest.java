/*
 * Loses level 1 by setting the moves to zero and calling checkGameState, declines extra moves,
 * tries the paid pass from the FailureDialog and then retries. The billing service is built on an
 * empty offer list, so the pass comes back unpaid; it is reset to null in finally.
 */
package endlevel;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

import com.badlogic.gdx.pay.Offer;
import com.fenvabex.common.LorroLix;

import app.billing.BillingServiceImpl;
import app.coin.fly.Toast;
import app.dialog.FailureDialog;
import app.dialog.PassConditionDialog;
import app.dialog.SupplyDialog;
import app.ui.MainGame;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LevelScreen;
import support.Headless;

public class LoseLevelTest {

	@Test
	public void declineMovesThenPassUnpaidAndRetry() {
		MainGame game = EndLevelSupport.newGame();
		LorroLix.billingService = new BillingServiceImpl(null, new ArrayList<Offer>());
		try {
			GameScreen screen = EndLevelSupport.startLevel(game, 1);
			// Zero moves plus checkGameState opens the out-of-moves offer without playing the
			// level.
			screen.model.levelState.moves = 0;
			screen.view.passView.checkGameState();
			Headless.seconds(game, 1);
			SupplyDialog supply = Headless.find(screen.stage, SupplyDialog.class);
			// Closing the extra-moves offer leads to the FailureDialog after a short wait.
			Headless.click(supply.closeButton);
			Headless.seconds(game, 1.5f);
			FailureDialog failure = Headless.find(screen.stage, FailureDialog.class);
			assertNotNull(failure);

			// the store answers unpaid: a warning toast, the level stays lost
			Headless.click(failure.ui.passButton);
			Headless.seconds(game, 0.5f);
			assertNotNull(Headless.find(screen.stage, Toast.class));
			// The unpaid pass leaves the game running, so the level is not marked over.
			assertFalse(screen.model.gameOver);

			Headless.click(failure.ui.retryButton);
			Headless.seconds(game, 1);
			assertNull(Headless.find(screen.stage, FailureDialog.class));
			PassConditionDialog start = Headless.find(screen.stage, PassConditionDialog.class);
			assertNotNull(start);
			// Closing the start dialog opened by retry goes back to the level map.
			Headless.click(start.closeButton);
			Headless.waitFor(game, LevelScreen.class);
		} finally {
			LorroLix.billingService = null;
		}
	}
}
