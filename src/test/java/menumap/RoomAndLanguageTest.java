/*
 * Starts a new game on the map and walks into the building rooms and back, then through a language
 * change. The room test checks that BuildLoadingScreen comes first and that opening the room
 * dialog clears the new-room marker and its flag. Picking the current room must only close the
 * dialog, while the other room loads RoomBScreen. The language test checks that the chosen
 * language is saved and that the text cache empties, then fills again.
 */
package menumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import app.dialog.LanguageDialog;
import app.dialog.RoomSelectDialog;
import app.ui.MainGame;
import cn.lorrolix.screens.BuildLoadingScreen;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.LoadingLocaleScreen;
import cn.lorrolix.screens.RoomAScreen;
import cn.lorrolix.screens.RoomBScreen;
import com.fenvabex.common.LorroLix;
import game.dailyreward.PlayerData;
import support.Headless;

/** Open the room, switch rooms, language change. */
public class RoomAndLanguageTest {

	@Test
	public void roomOpensSwitchesAndGoesBack() {
		MainGame game = MenuMapSupport.newGame();
		LevelScreen map = MenuMapSupport.toMap(game);
		Headless.click(map.btnRoom);
		assertTrue(game.currScreen instanceof BuildLoadingScreen);
		RoomAScreen room = Headless.waitFor(game, RoomAScreen.class);
		assertTrue(MenuMapSupport.find(game, "newRoom").isVisible());
		assertTrue(room.myCoinItem.getStage() != null);

		Headless.click(MenuMapSupport.find(game, "house"));
		RoomSelectDialog dialog = Headless.find(room.stage, RoomSelectDialog.class);
		// Opening the dialog must store new_buildRoomD_01 as false; a missing key would read as
		// the default true and fail.
		assertFalse(PlayerData.getInstance().settings.getBoolean("new_buildRoomD_01", true));
		assertFalse(MenuMapSupport.find(game, "newRoom").isVisible());
		// the current room only closes the dialog
		Headless.click(dialog.findActor("roomAGroup"));
		assertNull(Headless.find(room.stage, RoomSelectDialog.class));
		assertSame(room, game.currScreen);

		Headless.click(MenuMapSupport.find(game, "house"));
		dialog = Headless.find(room.stage, RoomSelectDialog.class);
		Headless.click(dialog.findActor("roomBGroup"));
		Headless.waitFor(game, RoomBScreen.class);
		assertFalse(MenuMapSupport.find(game, "newRoom").isVisible());

		Headless.click(MenuMapSupport.find(game, "back"));
		Headless.waitFor(game, LevelScreen.class);
	}

	@Test
	public void languageChoiceSavedAndTextsReloaded() {
		MainGame game = MenuMapSupport.newGame();
		LevelScreen map = MenuMapSupport.toMap(game);
		LanguageDialog dialog = new LanguageDialog();
		dialog.showOn(map.stage);
		// The first item in the list is expected to set English.
		Actor item = dialog.items.get(0);
		Headless.click(item);
		assertTrue(game.currScreen instanceof LoadingLocaleScreen);
		assertEquals("en", PlayerData.getInstance().loadUserInfo().language);
		assertEquals("en", LorroLix.localization.locale.getLanguage());
		// The cache is empty right after the change and must be filled again two frames after the
		// map returns.
		assertTrue(LorroLix.localization.cache.isEmpty());
		Headless.waitFor(game, LevelScreen.class);
		Headless.frames(game, 2);
		assertFalse(LorroLix.localization.cache.isEmpty());
	}
}
