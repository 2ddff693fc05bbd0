/*
 * Drives a level's booster bar headless through BoardPlay: each test grants boosters or coins in
 * PlayerData, taps bar items, cells and dialog buttons with Headless.tap, lets game time pass,
 * then checks the board, the saved counts and the bar's labels. BoardPlay.open clears the settings
 * and reseeds the random numbers, so every count or coin total a test needs is set after open.
 */
package boardjobs;

import support.Headless;
import app.dialog.BoosterBuyDialog;
import app.dialog.BoosterUnlockDialog;
import app.dialog.BuyCoinDialog;
import cn.lorrolix.entities.BoosterType;
import game.board.element.Element;
import game.dailyreward.PlayerData;
import match3.game.board.ui.BoosterView;
import org.junit.Test;

import static org.junit.Assert.*;

/** The booster bar of a level, the buy dialog and the unlock gift. */
public class BoosterTest {

	@Test
	public void removeOneExplodesTheCellAndCountsDown() {
		BoardPlay p = BoardPlay.open(12, 11);
		// Set after open, because open clears the settings; refreshCounts is called so the bar
		// shows the new count before the tap.
		PlayerData.getInstance().setBoosterCount(BoosterType.removeOne, 2);
		BoosterView bar = p.screen.view.boosterView;
		bar.refreshCounts();
		p.waitInput();
		Element target = p.cell(2, 2);
		Headless.tap(bar.boosterItems.get(BoosterType.removeOne));
		// A booster with stock is only selected by the first tap; the second tap, on a cell,
		// applies it.
		assertSame(bar.boosterItems.get(BoosterType.removeOne), bar.selectedBooster);
		Headless.tap(target);
		p.seconds(3);
		// The cell no longer holds the tapped piece, so the booster removed it.
		assertNotSame(target, p.cell(2, 2));
		assertEquals(1, PlayerData.getInstance().settings.getInteger(BoosterType.removeOne.code));
		assertEquals("1", bar.boosterItems.get(BoosterType.removeOne).itemWidgets.numLabel.getText().toString());
		// The booster costs no move: the moves left still equal the level's limit.
		assertEquals(p.board.passCondition.getMoveLimit(), p.board.levelState.moves);
	}

	@Test
	public void emptyBoosterOpensBuyDialogAndCoinShopWhenShort() {
		BoardPlay p = BoardPlay.open(12, 11);
		PlayerData.getInstance().setCoins(500);
		BoosterView bar = p.screen.view.boosterView;
		p.waitInput();
		Headless.tap(bar.boosterItems.get(BoosterType.cross));
		p.seconds(1);
		BoosterBuyDialog buy = p.dialog(BoosterBuyDialog.class);
		assertNotNull(buy);
		Headless.tap(buy.widgets.incr);
		// One tap on incr raises the amount to two, priced at 400, which the 500 coins cover,
		// leaving 100 and a count of 2.
		assertEquals("400", buy.widgets.buy.label.getText().toString());
		Headless.tap(buy.widgets.buy);
		p.seconds(1);
		assertEquals(100, PlayerData.getInstance().getCoins());
		assertEquals(2, PlayerData.getInstance().getBoosterCount(BoosterType.cross));
		assertEquals("2", bar.boosterItems.get(BoosterType.cross).itemWidgets.numLabel.getText().toString());

		// The bomb has no stock, so its tap opens the buy dialog; 100 coins are too few, so buying
		// opens the coin shop and changes neither coins nor count.
		Headless.tap(bar.boosterItems.get(BoosterType.bomb));
		p.seconds(1);
		buy = p.dialog(BoosterBuyDialog.class);
		Headless.tap(buy.widgets.buy);
		p.seconds(1);
		assertNotNull(p.dialog(BuyCoinDialog.class));
		assertEquals(100, PlayerData.getInstance().getCoins());
		assertEquals(0, PlayerData.getInstance().getBoosterCount(BoosterType.bomb));
	}

	@Test
	public void unlockLevelGivesThreeOnce() {
		// Level 5 with pass level 4 shows the unlock gift for removeOne; confirming gives three
		// and saves the init_reward flag.
		BoardPlay p = BoardPlay.open(5, 4);
		p.seconds(2);
		BoosterUnlockDialog unlock = p.dialog(BoosterUnlockDialog.class);
		assertNotNull(unlock);
		Headless.tap(unlock.widgets.confirm);
		p.seconds(2);
		assertEquals(3, PlayerData.getInstance().getBoosterCount(BoosterType.removeOne));
		assertTrue(PlayerData.getInstance().settings.getBoolean("init_reward_" + BoosterType.removeOne.code));
		assertTrue(p.board.isInited);

		// The flag is saved, so entering the level again shows no gift and the count stays 3.
		p.go(5);
		p.seconds(4);
		assertNull(p.dialog(BoosterUnlockDialog.class));
		assertEquals(3, PlayerData.getInstance().getBoosterCount(BoosterType.removeOne));
	}
}
