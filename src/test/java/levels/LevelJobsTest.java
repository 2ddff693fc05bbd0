package levels;

import support.Headless;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.dialog.BuyHeartDialog;
import app.dialog.HelpDialog;
import app.dialog.PassConditionDialog;
import app.game.effect.TargetPanel;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.board.element.BoardState;
import game.board.element.Element;
import game.dailyreward.PlayerData;
import org.junit.BeforeClass;
import org.junit.Test;

/** Levels played from their files through the game's screen and the stage's input. */
public class LevelJobsTest {
	static LevelPlay p = new LevelPlay();

	@BeforeClass
	public static void start() {
		p.startGame();
	}

	static <T extends Actor> T onStage(GameScreen gs, Class<T> type) {
		for (Actor a : gs.stage.getRoot().getChildren()) {
			if (type.isInstance(a)) return type.cast(a);
		}
		return null;
	}

	/** The board of level 1 is built full, with no match on it and a possible swap. */
	@Test
	public void levelLoadsIntoAFullBoard() {
		GameScreen gs = p.openLevel(1);
		p.passIntro(gs);
		BoardState b = gs.model;
		assertEquals(6, b.sizeX);
		for (int x = 0; x < 6; x++) for (int y = 0; y < 6; y++) assertNotNull(b.getCell(x, y));
		assertFalse(LevelPlay.anyLine(b));
		assertNotNull(LevelPlay.findSwap(b, true));
	}

	/** Level 3 (takeHome): a matching swap clears, scores and costs a move; a swap with no match goes back. */
	@Test
	public void swapMatchCascadeScoreMoves() {
		GameScreen gs = p.openLevel(3);
		p.passIntro(gs);
		BoardState b = gs.model;
		int moves = b.levelState.moves;
		LevelPlay.swap(b, LevelPlay.findSwap(b, true));
		p.seconds(10);
		assertEquals(moves - 1, b.levelState.moves);
		assertTrue(b.levelState.score > 0);
		Label moveLabel = gs.view.topPanel.findActor("moveLabel");
		assertEquals("" + b.levelState.moves, moveLabel.getText().toString());
		TargetPanel target = (TargetPanel) ((com.badlogic.gdx.scenes.scene2d.Group) gs.view.topPanel.findActor("targetsGroup")).getChildren().first();
		assertEquals(target.collected + "/" + target.passCondition.targetCount, target.views.numLabel.getText().toString());

		int[] s = LevelPlay.findSwap(b, false);
		Element first = b.getCell(s[0], s[1]);
		LevelPlay.swap(b, s);
		p.seconds(3);
		assertEquals(moves - 1, b.levelState.moves);
		assertTrue(first == b.getCell(s[0], s[1]));
	}

	/** Level 2 opens its help (ui/help/help_2.xml, two pages); input opens after "ok". */
	@Test
	public void levelIntroShowsHelp() {
		GameScreen gs = p.openLevel(2);
		p.seconds(2);
		HelpDialog help = onStage(gs, HelpDialog.class);
		assertNotNull(help);
		assertEquals(2, HelpDialog.pageCount);
		assertFalse(gs.model.isInited);
		p.passIntro(gs);
		assertTrue(gs.model.isInited);
	}

	/** Play costs a life and opens the level; with no lives the heart shop opens instead. */
	@Test
	public void startLevelFromPassConditionDialog() {
		GameScreen gs = p.openLevel(1);
		p.seconds(1);
		PlayerData.getInstance().setLives(5);
		PassConditionDialog dialog = new PassConditionDialog(LevelDataReaderAgent.getLevelData(3));
		dialog.showOn(gs.stage);
		p.seconds(1);
		Headless.tap(dialog.views.playButton);
		p.seconds(2);
		assertEquals(4, PlayerData.getInstance().getLives());
		GameScreen next = (GameScreen) p.game.getCurrScreen();
		assertEquals(3, next.level);

		PlayerData.getInstance().setLives(0);
		dialog = new PassConditionDialog(LevelDataReaderAgent.getLevelData(3));
		dialog.showOn(next.stage);
		p.seconds(1);
		Headless.tap(dialog.views.playButton);
		p.seconds(1);
		assertNotNull(onStage(next, BuyHeartDialog.class));
		assertTrue(p.game.getCurrScreen() == next);
	}
}
