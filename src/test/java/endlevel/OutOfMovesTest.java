/*
 * Tests the SupplyDialog that opens when the moves run out, forced on level 1 by zeroing the moves
 * and calling checkGameState. One test pays coins: too few for ten moves, which opens the coin
 * shop, then enough for five. The other feeds a watched-ad result straight into PurchaseCallback
 * and checks the moves added and the level's ad count.
 */
package endlevel;

import static org.junit.Assert.*;

import org.junit.Test;

import com.fenvabex.common.LorroLixCallback;

import app.dialog.PurchaseCallback;
import app.dialog.SpinDialog;
import app.dialog.SupplyDialog;
import app.ui.MainGame;
import cn.lorrolix.screens.GameScreen;
import game.dailyreward.PlayerData;
import support.Headless;

public class OutOfMovesTest {

	@Test
	public void shortOfCoinsForTenThenBuyFiveWithCoins() {
		MainGame game = EndLevelSupport.newGame();
		// 500 coins are short of the 700 for ten moves but cover five.
		PlayerData.getInstance().setCoins(500);
		GameScreen screen = EndLevelSupport.startLevel(game, 1);
		screen.model.levelState.moves = 0;
		screen.view.passView.checkGameState();
		Headless.seconds(game, 1);
		SupplyDialog supply = Headless.find(screen.stage, SupplyDialog.class);
		assertNotNull(supply);
		// 700 coins for +10: short, the coin shop offer opens over it
		Headless.click(supply.widgets.add10Btn);
		Headless.seconds(game, 0.5f);
		// The shop opens over the supply dialog, so it is searched for inside it; no coins are
		// spent.
		SpinDialog shop = Headless.find(supply, SpinDialog.class);
		assertNotNull(shop);
		assertEquals(500, PlayerData.getInstance().getCoins());
		Headless.click(shop.closeButton);
		Headless.seconds(game, 1);

		Headless.click(supply.widgets.add5Btn);
		Headless.seconds(game, 4);
		// Five moves cost 400 here: 500 - 400 = 100, the dialog closes and the moves go from 0 to
		// 5.
		assertEquals(100, PlayerData.getInstance().getCoins());
		assertNull(Headless.find(screen.stage, SupplyDialog.class));
		assertEquals(5, screen.model.levelState.moves);
	}

	@Test
	public void watchedAdAddsThreeMovesAndCountsTowardTheLevelLimit() {
		MainGame game = EndLevelSupport.newGame();
		GameScreen screen = EndLevelSupport.startLevel(game, 1);
		// Two ads already counted in this level; the one below makes three.
		screen.model.levelState.adFreeCount = 2;
		screen.model.levelState.moves = 0;
		screen.view.passView.checkGameState();
		Headless.seconds(game, 1);
		SupplyDialog supply = Headless.find(screen.stage, SupplyDialog.class);
		// the ad service reports a watched ad (there is no ad service on the desktop)
		LorroLixCallback.CallbackData watched = new LorroLixCallback.CallbackData();
		watched.result = true;
		watched.msg = "ad_watch_success";
		// The callback gets the same success message the ad service reports.
		new PurchaseCallback(supply).callback(watched);
		Headless.seconds(game, 4);
		// The ad adds three moves to the zero left.
		assertEquals(3, screen.model.levelState.moves);
		// the third ad of the level: SupplyDialog.act now keeps the ad button disabled
		assertEquals(3, screen.model.levelState.adFreeCount);
	}
}
