/*
 * Drives the map screen headlessly from a cleared save and checks what happens on arrival: the
 * first guide mask over level 1, a chain of dialogs ending in the next level's guide, and the
 * reward given after the last level of a page. Each test first stores the player settings it
 * needs, then builds the game with MetaSupport.openMap. It advances simulated time with
 * Headless.seconds, so that animations finish before the next tap or assertion. Taps go through
 * the stage's hit test, so whichever actor covers a point is the one that receives the touch.
 */
package meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.dialog.BaseRewardDialog;
import app.dialog.BuyVipDialog;
import app.dialog.DailyChallengeDialog;
import app.dialog.PassConditionDialog;
import app.ui.MainGame;
import app.ui.panel2.RewardDialog;
import cn.lorrolix.screens.LevelScreen;
import game.dailyreward.GuideManager;
import game.dailyreward.PlayerData;
import support.Headless;

/** Page reward, arrival chain, guides: what the map does when the player arrives. */
public class MapArrivalTest {

	/** A new player gets guide level_1 on the first node; tapping it opens the level. */
	@Test
	public void firstGuideMasksLevelOneAndLeadsToItsStartDialog() {
		MetaSupport.startFresh();
		MainGame game = MetaSupport.openMap(null);
		Headless.seconds(game, 1.5f);
		Stage stage = MetaSupport.stage(game);
		GuideManager guides = GuideManager.getInstance();
		assertNotNull(guides.maskGroup);
		assertSame(stage.getRoot(), guides.maskGroup.getParent());
		Actor frame = guides.maskGroup.findActor("grayBgFrame");
		Actor node = stage.getRoot().findActor("level1");
		// the frame lies over the node: a tap reaches the node through it
		com.badlogic.gdx.math.Vector2 c = node.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(node.getWidth() / 2, node.getHeight() / 2));
		// With touchable set to true, the hit test returns the mask's frame and not the node. The
		// tap below is therefore delivered to the frame, and the assertions that follow show it
		// still removes the mask and opens level 1.
		assertSame(frame, stage.hit(c.x, c.y, true));
		MetaSupport.tapAt(stage, c.x, c.y);
		// The mask is detached at once on the tap, before any simulated time passes.
		assertNull(guides.maskGroup.getParent());
		Headless.seconds(game, 1);
		// Finishing the first guide stores guideSeq 1 in the saved settings.
		assertEquals(1, PlayerData.getInstance().settings.getInteger("guideSeq"));
		PassConditionDialog start = Headless.find(stage, PassConditionDialog.class);
		assertEquals(1, start.levelData.getLevel());
		// the start dialog brings the next guide, on its play button
		assertEquals("passcondition_1", guides.currentGuideId);
	}

	/** First-login reward, daily challenge, buy-VIP offer, then the guide of the next level. */
	@Test
	public void arrivalChainRunsInOrder() {
		MetaSupport.startFresh();
		// With passLevel 9 the next level is 10, so the guide expected at the end is level_10. The
		// flush writes the value before the new game reads the settings.
		PlayerData.getInstance().settings.putInteger("passLevel", 9);
		PlayerData.getInstance().settings.flush();
		Map<String, Object> context = new HashMap<String, Object>();
		context.put(LevelScreen.key_firstLoginReward, true);
		context.put("autoOpenChallengeDialog", true);
		// Passing true as newStart marks the game as just started, which is what makes the buy-VIP
		// offer part of this chain.
		MainGame game = MetaSupport.openMap(context, true);
		Headless.seconds(game, 1);
		Stage stage = MetaSupport.stage(game);

		BaseRewardDialog first = Headless.find(stage, BaseRewardDialog.class);
		assertNotNull(first);
		// The reward button is tapped only after it has had time to settle, so that the hit check
		// in MetaSupport.tap finds it.
		Headless.seconds(game, 1.5f);
		MetaSupport.tap(stage, first.views.reward);
		Headless.seconds(game, 2);
		// A cleared save starts with 0 coins, so the first-login reward is worth 600 coins.
		assertEquals(600, PlayerData.getInstance().getCoins());
		assertNull(first.getParent());

		DailyChallengeDialog challenge = Headless.find(stage, DailyChallengeDialog.class);
		assertNotNull(challenge);
		MetaSupport.tap(stage, challenge.closeButton);
		Headless.seconds(game, 1);

		BuyVipDialog vip = Headless.find(stage, BuyVipDialog.class);
		assertNotNull(vip);
		MetaSupport.tap(stage, vip.closeButton);
		Headless.seconds(game, 1.5f);

		assertNull(Headless.find(stage, BuyVipDialog.class));
		assertNotNull("guide level_10", GuideManager.getInstance().maskGroup.getParent());
		assertEquals("level_10", GuideManager.getInstance().currentGuideId);
	}

	/** After passing level 30 the head leaves, the page reward is granted, the next page loads. */
	@Test
	public void lastLevelOfPageGivesPageRewardThenNextPage() {
		MetaSupport.startFresh();
		PlayerData.getInstance().settings.putInteger("passLevel", 30);
		PlayerData.getInstance().settings.putInteger("guideSeq", 5);
		// Storing the current time as the last VIP-offer time, and guideSeq 5, keeps the page
		// reward as the dialog this test expects to find.
		PlayerData.getInstance().settings.putLong("lastShowVipDialogTime", System.currentTimeMillis());
		PlayerData.getInstance().settings.flush();
		Map<String, Object> context = new HashMap<String, Object>();
		context.put(LevelScreen.key_positionLevel, 30);
		context.put(LevelScreen.key_autoMoveToNextLevel, true);
		MainGame game = MetaSupport.openMap(context);
		Headless.seconds(game, 2);
		Stage stage = MetaSupport.stage(game);
		BaseRewardDialog page = Headless.find(stage, BaseRewardDialog.class);
		assertNotNull("page reward", page);
		Headless.seconds(game, 1.5f);
		MetaSupport.tap(stage, page.views.reward);
		Headless.seconds(game, 3);
		PlayerData player = PlayerData.getInstance();
		// The page reward, traced from 0 coins, is 200 coins, exactly one booster among the first
		// three booster types, and unlimited life. The life check uses a 29-minute margin because
		// simulated seconds have already passed.
		assertEquals(200, player.getCoins());
		int boosters = 0;
		for (int i = 0; i < 3; i++) {
			boosters += player.getBoosterCount(cn.lorrolix.entities.BoosterType.values()[i]);
		}
		assertEquals(1, boosters);
		assertTrue(player.getUnlimitedLifeExpireTime() > System.currentTimeMillis() + 29 * 60 * 1000);
		LevelScreen before = (LevelScreen) game.getCurrScreen();
		// Waits up to 300 frames for a LevelScreen instance other than the old one. Any screen of
		// another type in between keeps the loop going.
		for (int i = 0; i < 300 && (game.getCurrScreen() == before || !(game.getCurrScreen() instanceof LevelScreen)); i++) {
			Headless.frames(game, 1);
		}
		Headless.seconds(game, 1);
		// The new map screen has its own stage, so the stage is fetched again.
		stage = MetaSupport.stage(game);
		assertNotNull("next page", stage.getRoot().findActor("level31"));

		// the page chest shows its rewards in a bubble
		Actor chest = stage.getRoot().findActor("rewardGroup");
		// The touch events are fired on the chest directly, so that no hit test is needed and the
		// chest's own listener handles the touch.
		chest.fire(MetaSupport.touch(chest, com.badlogic.gdx.scenes.scene2d.InputEvent.Type.touchDown));
		chest.fire(MetaSupport.touch(chest, com.badlogic.gdx.scenes.scene2d.InputEvent.Type.touchUp));
		assertNotNull(Headless.find(stage, RewardDialog.class));
	}
}
