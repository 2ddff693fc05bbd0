/*
 * Panel for one role: it binds the rolePanel layout, swaps the placeholder skeleton for the role's
 * own animated skeleton, and shows an icon, a progress bar and a count label whose images depend
 * on the element code. Its value counts toward maxValue; onRoundEnd sets it back to zero and,
 * while the level is running, records the use in the level's move statistics. playUseAnimation
 * plays use and then loops idle, and RoleUseAnimationListener clears dirty when use starts and
 * runs the callback on the animation's use event. Subclasses such as PopEffect build the skill
 * behaviour on top.
 */
package app.game.effect;

import app.ui.LabelGroupsPanel;
import game.board.element.BoardState;
import game.board.element.Element;
import app.match.level.model.LevelStatistics;
import app.level.parse.LevelResources;
import match3.game.board.ui.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import app.ui2.NinePatchProgressBar;
import app.ui2.SkeletonActor;
import framework.util.AssetLoader;
import framework.util.UiLoader;
import app.util.CellUtil;

import java.util.List;

public class RoleProgressActor extends Group {



	/**
	 * Board state read for gameOver and the move statistics; taken from the board group's model at
	 * construction.
	 */
	public BoardState level;

	public String elementCode;
	public int maxValue;
	public int value;

	/**
	 * Reset to false by RoleUseAnimationListener whenever a use animation starts.
	 */
	public boolean dirty;

	public SkeletonActor roleActor;
	public LabelGroupsPanel ui;


	/**
	 * Board group that owns this panel; PopEffect adds its flying actor to this group's stage.
	 */
	public BoardGroup screen;

	public RoleProgressActor(String elementCode, int maxValue, BoardGroup stage) {
		this.elementCode = elementCode;
		this.maxValue = maxValue;
		this.screen = stage;
		this.level = stage.model;
		this.value = 0;

		MathUtils.random(18000, 30000);

		// Binding has to come before the findActor lookups below, since they search this group's
		// children by name.
		UiLoader.bindLayout(this, "rolePanel");

		ui = new LabelGroupsPanel();
		ui.numLabel = (Label)this.findActor("numLabel");
		ui.progressGroup = (Group)this.findActor("progressGroup");
		ui.roleGroup = (Group)this.findActor("roleGroup");
		ui.icon = (Image)this.findActor("img");
		ui.progressBar = (NinePatchProgressBar)this.findActor("progressBar");
		ui.roleView = (SkeletonActor)this.findActor("role");

		// Chooses the element icon path; a code outside eleA to eleG leaves it null.
		String imagePath = null;
		if (ElementType.eleA.code.equals(elementCode)) {
			imagePath = "element/eleA";
		} else if (ElementType.eleB.code.equals(elementCode)) {
			imagePath = "element/eleB";
		} else if (ElementType.eleC.code.equals(elementCode)) {
			imagePath = "element/eleC";
		} else if (ElementType.eleD.code.equals(elementCode)) {
			imagePath = "element/eleD";
		} else if (ElementType.eleE.code.equals(elementCode)) {
			imagePath = "element/eleE";
		} else if (ElementType.eleF.code.equals(elementCode)) {
			imagePath = "element/eleA";
		} else if (ElementType.eleG.code.equals(elementCode)) {
			imagePath = "element/eleB";
		}
		ui.icon.setDrawable(AssetLoader.loadDrawable(imagePath));

		roleActor = LevelResources.createRoleActor(elementCode);
		roleActor.setAnimation("idle", true);

		// The loaded skeleton takes the placeholder's position and replaces it, both in the role
		// group and in ui.roleView.
		roleActor.setPosition(ui.roleView.getX(), ui.roleView.getY());
		ui.roleGroup.addActor(roleActor);
		ui.roleView.remove();
		ui.roleView = roleActor;

		// "use" 到 "idle" 的过渡时间设为 0
		{
			AnimationStateData stateData = ui.roleView.stateData;
			// Every animation pair without its own mix blends over 0.2 seconds.
			stateData.setDefaultMix(.2f);
			Animation animationA = stateData.getSkeletonData().findAnimation("use");
			// Both animations must exist in the role's skeleton; a missing one aborts construction
			// with IllegalArgumentException.
			if (animationA == null) {
				throw new IllegalArgumentException("Animation not found: use");
			}
			Animation animationB = stateData.getSkeletonData().findAnimation("idle");
			if (animationB == null) {
				throw new IllegalArgumentException("Animation not found: idle");
			}
			stateData.setMix(animationA, animationB, 0f);
		}

		String progressImage = null;
		if (ElementType.eleA.code.equals(elementCode)) {
			progressImage = "game/roleProgressA";
		} else if (ElementType.eleB.code.equals(elementCode)) {
			progressImage = "game/roleProgressB";
		} else if (ElementType.eleC.code.equals(elementCode)) {
			progressImage = "game/roleProgressC";
		} else if (ElementType.eleD.code.equals(elementCode)) {
			progressImage = "game/roleProgressD";
		} else if (ElementType.eleE.code.equals(elementCode)) {
			progressImage = "game/roleProgressE";
		} else if (ElementType.eleF.code.equals(elementCode)) {
			progressImage = "game/roleProgressA";
		} else if (ElementType.eleG.code.equals(elementCode)) {
			progressImage = "game/roleProgressB";
		}

		ui.progressBar.fill = AssetLoader.getRegion(progressImage);
		ui.progressBar.createPatches();
		// The bar is scaled to maxValue and starts empty; the label is built from "0/" and
		// maxValue.
		ui.progressBar.maxValue = maxValue;
		ui.progressBar.setValue(0);
		CellUtil.setCountText(new StringBuilder().append(value).append("/"), maxValue, ui.numLabel);
	}

	/**
	 * Ends the round for this role: value returns to zero and the display is refreshed, then,
	 * unless the game is over, the use is counted in the level's move queue. The callback is not
	 * run here; PopEffect runs it itself.
	 */
	public void onRoundEnd(Runnable callback) {
		value = 0;
		refreshLabels();

		if (!level.gameOver) {
			LevelStatistics moveQueue = level.moveQueue;
			// Increments this element's use count, treating a missing entry as 0; e.g. no entry
			// becomes 1 and an entry of 3 becomes 4.
			moveQueue.stringCounts.put(elementCode,
					(moveQueue.stringCounts.get(elementCode) == null ? 0 : moveQueue.stringCounts.get(elementCode)) + 1);
			// moveCount rises by one on every round end while the game runs, whatever the element.
			moveQueue.moveCount++;
		}

	}

	/**
	 * Syncs the bar and label with value. Once the game is over it hides the progress group, and
	 * this method never shows it again.
	 */
	public final void refreshLabels() {
		ui.progressBar.setValue(value);
		CellUtil.setCountText(new StringBuilder().append(value).append("/"), maxValue, ui.numLabel);
		if (level.gameOver) {
			ui.progressGroup.setVisible(false);
		}
	}

	public void playUseAnimation(Runnable callback) {
		// Track 0 plays use once and queues a looping idle after it; the listener is attached to
		// the use entry, so its start and event callbacks belong to that animation.
		AnimationState.TrackEntry trackEntry = roleActor.playAnimation(0, "use", false, true, null);
		roleActor.addAnimation(0, "idle", true, 0);
		trackEntry.setListener(new RoleUseAnimationListener(this, callback));
	}
	
	/**
	 * The base version has no path cells and returns null, so callers must handle null.
	 */
	public List<List<Element>> getPathCells(){return null;}
}
