/*
 * The play screen for one level is built here, and the level's end is handled here. The
 * constructor picks a board view by pass condition and centres it. It then builds the top progress
 * panel from the "topView" layout and the level data, and adds the role, booster and moves views
 * plus an effect layer. On failure or success, a daily challenge updates its progress and returns
 * to LevelScreen. A normal level reports to analytics; on success it also computes stars and
 * rewards, saves the record locally and sometimes to the cloud, fades out the views and shows a
 * success dialog.
 */
package game.board.element;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.screens.LevelScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;

import app.ui.LabelGroupImageRowPanel;
import app.ui2.RegionProgressBar;
import app.dialog.BaseDialog;
import app.dialog.SuccessDialog;
import app.stage.role.RoleStageTwo;
import app.stage.item.ItemStageTwo;
import app.stage.guide.GuideStageTwo;
import app.stage.guide3.GuideStageThree;
import app.stage.magic.MagicStageTwo;
import app.match3.stage.drop.DropBoardStage;
import app.game.effect.TargetPanel;
import app.match.level.model.LevelData;
import app.match.level.model.LevelStats;
import app.board.refill.SaveHandler;
import app.board.refill.SaveResultCallback;
import match3.game.board.ui.BoardGroup;
import match3.game.board.ui.BoosterView;
import match3.game.board.ui.LevelNavigator;
import match3.game.board.ui.LevelProgressView;
import match3.game.board.ui.LevelStartClickListener;
import match3.game.board.ui.MovesView;
import match3.game.board.ui.RoleView;
import game.dailyreward.DailyChallengeManager;
import game.dailyreward.PlayerData;
import app.user.GameUser;
import game.login.CloudLoginService;
import common.util.GameUtils;
import framework.cloud.CloudService;
import common.GameConfig;
import framework.core.common.service.AnalysisService;
import game.app.service.social.impl.LoginService;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

import java.util.HashMap;

public class LevelController {

	/**
	 * This board state is shared by every view built with this controller.
	 */
	public BoardState board;
	public Stage stage;
	public VGame frame;

	public BoardGroup passView;
	/**
	 * All four fields are later assigned the same LevelProgressView instance.
	 */
	public LevelProgressView topPanel, scoreBoard, model, hud;
	public RoleView roleView;
	public BoosterView boosterView;
	public MovesView overlayView;
	public LevelNavigator effectLayer;

	public LevelController(BoardState board,Stage stage,VGame frame){
		this.board = board;
		this.stage = stage;
		this.frame = frame;

		// Each pass-condition type maps to its own board view subclass, and any other type falls
		// back to a plain BoardGroup.
		if(board.passCondition.getPassConditionType() == PassConditionType.findHiddenObjects) {
			passView = new RoleStageTwo(this);
		}else if(board.passCondition.getPassConditionType() == PassConditionType.takeHome) {
			passView = new ItemStageTwo(this);
		}else if(board.passCondition.getPassConditionType() == PassConditionType.bringDown) {
			passView = new GuideStageTwo(this);
		}else if(board.passCondition.getPassConditionType() == PassConditionType.findGolds) {
			passView = new GuideStageThree(this);
		}else if(board.passCondition.getPassConditionType() == PassConditionType.fillJam) {
			passView = new MagicStageTwo(this);
		}else if(board.passCondition.getPassConditionType() == PassConditionType.dropJam){
		    passView = new DropBoardStage(this);
        }else{
			passView = new BoardGroup(this);

		}


		// The view is centred on the stage. For a 720-wide stage and a 608-wide view, x is
		// (720-608)/2 = 56.
		passView.setPosition((stage.getWidth() - passView.getWidth()) / 2, (stage.getHeight() - passView.getHeight()) / 2);
		stage.addActor(passView);


		// top view: load its layout and bind it to the level data
		LevelProgressView progressView = new LevelProgressView(this);
		// The panel's fields are filled from its own gameState. targets.get(0) needs at least one
		// target, or it throws.
		BoardState progressBoard = progressView.gameState;
		LevelDataDefinition definition = progressView.levelData = progressBoard.levelData;
		progressView.levelStats = progressBoard.levelState;
		progressView.starThresholds = definition.getStarScores();
		progressView.levelData.getPassCondition();
		progressView.progress = progressView.levelStats.targets.get(0);
		// The layout must be loaded before the findActor lookups, which find children by name. A
		// name missing from the layout leaves null, and the setText calls below would then throw.
		UiLoader.load(progressView, "topView");
		LabelGroupImageRowPanel ui = new LabelGroupImageRowPanel();
		progressView.board = ui;
		ui.levelLabel = (Label) progressView.findActor("levelLabel");
		ui.moveLabel = (Label) progressView.findActor("moveLabel");
		ui.scoreLabel = (Label) progressView.findActor("scoreLabel");
		ui.moveGroup = (Group) progressView.findActor("moveGroup");
		Group starGroup = (Group) progressView.findActor("starGroup");
		ui.targetsGroup = (Group) progressView.findActor("targetsGroup");
		ui.star1 = (Image) progressView.findActor("star1");
		ui.star2 = (Image) progressView.findActor("star2");
		ui.star3 = (Image) progressView.findActor("star3");
		ui.scoreProgress = (RegionProgressBar) progressView.findActor("scoreProgress");
		// Level 12 displays as "~12~", and the label is hidden for daily challenges.
		progressView.board.levelLabel.setText("~" + progressView.levelStats.level + "~");
		if(progressView.gameState.levelData.isDailyChallenge()){
			progressView.board.levelLabel.setVisible(false);
		}
		progressView.board.scoreLabel.setText("0");
		progressView.board.moveLabel.setText("" + progressView.levelData.getPassCondition().getMoveLimit());
		// The progress bar fills up to the third star threshold, starScores[2].
		progressView.board.scoreProgress.maxValue = progressView.levelData.getStarScores()[2];
		progressView.board.scoreLabel.setVisible(GameConfig.SHOW_SCORE);
		TargetPanel targetPanel = new TargetPanel(progressView.progress);
		targetPanel.topView = progressView;
		progressView.stats = targetPanel;
		progressView.board.targetsGroup.addActor(targetPanel);
		progressView.board.moveGroup.addListener(new LevelStartClickListener(progressView));
		hud = model = scoreBoard = topPanel = progressView;
		// The panel is centred horizontally and pinned to the top, lowered by
		// GameConfig.POSITION_Y.
		progressView.setPosition((stage.getWidth() - topPanel.getWidth()) / 2, stage.getHeight() - topPanel.getHeight()- GameConfig.POSITION_Y);
		stage.addActor(topPanel);

		this.roleView = new RoleView(this);
		roleView.setPosition((stage.getWidth() - roleView.getWidth()) / 2, stage.getHeight() - roleView.getHeight()- GameConfig.POSITION_Y);
		stage.addActor(roleView);
        System.out.println("roleView.getY()="+roleView.getY());

		boosterView = new BoosterView(this);
        // This right-aligns the boosters inside a centred 720-wide column. With GAME_WIDTH 800 and
        // a 200-wide view, x is 800-200-40 = 560.
        boosterView.setPosition((GameConfig.GAME_WIDTH - boosterView.getWidth()) - (GameConfig.GAME_WIDTH-720f)/2, GameConfig.POSITION_D);
		stage.addActor(boosterView);

		boosterView.closeCallback = new ShowDailyTask(this);

		overlayView = new MovesView(this);
		overlayView.setPosition(GameConfig.GAME_WIDTH-215, GameConfig.GAME_HEIGHT-overlayView.getHeight());
		stage.addActor(overlayView);
		// The moves overlay is pinned to the top-right corner and starts hidden.
		overlayView.setVisible(false);


		effectLayer = new LevelNavigator(this);
	}

	
	/**
	 * Running out of shuffles is treated the same as failing the level.
	 */
	public void onShuffleFull() {
		onFail();
	}

	/**
	 * onSuccess is called with no check of its own.
	 */
	public void checkFinish() {
		onSuccess();
	}

	public void onFail() {
		// A failed daily challenge ends the challenge and returns to LevelScreen with the dialog
		// opened and no advance to the next one. A normal level runs GameFailedAction after 0.2 s
		// and reports the failure to analytics when a service exists.
		if(board.levelData.isDailyChallenge()){
			GameUtils.endChallenge();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("autoOpenChallengeDialog", true);
			params.put("autoMoveToNextChallenge", false);
			frame.goScreen(LevelScreen.class, params);
		} else{
			passView.addAction(Actions.delay(0.2f, Actions.run(new GameFailedAction(this))));
			AnalysisService analysisSevice = LorroLix.analysisSevice;
			if(analysisSevice != null){
				analysisSevice.levelFailed(""+board.level);
			}
		}
	}


	public void onSuccess() {
		if(board.levelData.isDailyChallenge()){
			GameUtils.endChallenge();
			DailyChallengeManager manager = DailyChallengeManager.getInstance();
			int dailyChallengeFinishedCount = manager.getDailyChallengeFinishedCount();
			dailyChallengeFinishedCount++;
			// The finished count is capped at 5, so 4 becomes 5 and 5 stays 5.
			if(dailyChallengeFinishedCount >= 5){
				dailyChallengeFinishedCount = 5;
			}
			GameUtils.putInteger(manager.settings, "dailyChallengeFinishedCount", dailyChallengeFinishedCount, true);

			// The stored challenge level goes up by one and is saved before the screen change.
			GameUser gameUser = PlayerData.getInstance().loadUserInfo();
			int challengeLevel = gameUser.user.getChallengeLevel();
			challengeLevel++;
			gameUser.user.setChallengeLevel(challengeLevel);
			PlayerData.getInstance().saveUserInfo(gameUser);

			GameUtils.onChallengePassed();
			
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("autoMoveToNextChallenge", true);
			params.put("autoOpenChallengeDialog",true);
			frame.goScreen(LevelScreen.class, params);
		} else{
			AnalysisService analysisSevice = LorroLix.analysisSevice;
			if(analysisSevice != null){
				analysisSevice.levelPassed(""+board.level);
				if(!board.isPaused){
					// The per-level event is logged only when the game is not paused and the level
					// is at most 150 or a multiple of 10. For example, 160 is logged and 161 is
					// not.
					if(board.level <= 150 || board.level % 10 == 0){
						LorroLix.analysisSevice.logEvent("level_"+board.level);
					}
				}
			}

			SoundPlayer.play("sound.game.success");


			// passView's moveHandler must be a SaveHandler, or this cast throws.
			SaveHandler handler = (SaveHandler) passView.moveHandler;
			LevelStats levelStats = board.levelState;
			int score = levelStats.score;
			int[] starScores = handler.board.levelData.getStarScores();
			int starReward = 2;
			int stars;
			// With thresholds [1000, 2000, 3000], a score of 2500 gives 2 stars. Any score below
			// starScores[1] gives 1 star, even one below starScores[0].
			if(score >= starScores[2]){
				stars = 3;
			}else if(score >= starScores[1]){
				stars = 2;
			}else{
				stars = 1;
			}
			// coins only for a level passed for the first time
			int coinReward;
			// The 50 coins are paid only when this level is beyond the saved pass level.
			if(handler.board.level > PlayerData.getInstance().getPassLevel()){
				coinReward = 50;
			}else{
				coinReward = 0;
			}
			int level = handler.board.level;
			int maxPassedLevel = PlayerData.getInstance().getPassLevel();
			int savingCoinReward;
			// The 500 saving coins are paid on the first pass of level 15 or above.
			if(level >= 15 && level > maxPassedLevel){
				savingCoinReward = 500;
			}else{
				savingCoinReward = 0;
			}
			// stars gained over the level's saved record
			int currentLevel = handler.board.level;
			LevelData levelRecord = PlayerData.getInstance().getLevelRecord(currentLevel);
			int passedLevel = PlayerData.getInstance().getPassLevel();
			// When a record exists, the reward is the gain over its stars, so a record of 1 and a
			// result of 3 give 2. A new level with no record rewards its star count, where 2 stars
			// keep the initial value 2. Otherwise the reward is 0.
			if(levelRecord != null){
				if(stars > levelRecord.starNum.intValue()){
					starReward = stars - levelRecord.starNum.intValue();
				}else{
					starReward = 0;
				}
			}else if(passedLevel < currentLevel){
				if(stars == 1){
					starReward = 1;
				}else if(stars != 2){
					if(stars == 3){
						starReward = 3;
					}else{
						starReward = 0;
					}
				}
			}else{
				starReward = 0;
			}
			levelStats.coinReward = coinReward;
			levelStats.starReward = starReward;
			levelStats.savingCoinReward = savingCoinReward;
			levelStats.stars = stars;
			int statsLevel = levelStats.level;
			GameUser gameUser = PlayerData.getInstance().loadUserInfo();
			int passLevel = gameUser.user.getPassLevel();
			boolean newPassLevel;
			// The pass level is raised only when it is exceeded, and newPassLevel then gates the
			// cloud upload.
			if(statsLevel > passLevel){
				gameUser.user.setPassLevel(statsLevel);
				newPassLevel = true;
			}else{
				newPassLevel = false;
			}
			PlayerData playerData = PlayerData.getInstance();
			// The record is stored under the level number as "score|stars", for example "2500|2".
			GameUtils.putString(playerData.data, String.valueOf(statsLevel), score + "|" + stars, true);
			gameUser.winCount++;
			PlayerData.getInstance().saveUserInfo(gameUser);
			LoginService loginService = LorroLix.loginService;
			// The upload happens only when logged in and a new pass level was reached. It sends
			// the locally loaded totals plus this level's rewards, and SaveResultCallback receives
			// the handler.
			if(loginService != null && ((CloudLoginService) loginService).isLoggedIn() && newPassLevel){
				Gdx.app.log("PenguinFriends", "saveGameData() - start submit,gameUser=" + gameUser);
				SocializeUser user = new SocializeUser();
				user.setObjectId(gameUser.user.getObjectId());
				user.setPassLevel(gameUser.user.getPassLevel());
				user.setCoin(gameUser.user.getCoin().intValue() + coinReward);
				user.setSavingCoin(gameUser.user.getSavingCoin().intValue() + savingCoinReward);
				user.setStar(gameUser.user.getStar().intValue() + starReward);
				user.setBoosterInfo(gameUser.user.getBoosterInfo());
				CloudService.updateUser(user, new SaveResultCallback(handler));
			}


			// The top panel, board, boosters and overlay fade out over 0.2 s and are then hidden.
			// The role view is left as it is.
			topPanel.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.visible(false)));
			passView.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.visible(false)));


			boosterView.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.visible(false)));
            overlayView.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.visible(false)));

			// skipGroup is looked up by name from the stage root and faded only if it exists.
			Actor skipGroup = stage.getRoot().findActor("skipGroup");
			if(skipGroup!=null){
                skipGroup.addAction(Actions.alpha(0,0.2f));
            }


			final BaseDialog dialog = new SuccessDialog(this);
			dialog.showOn(stage);
			// The dialog is centred on the stage after it is shown.
			AssetLoader.centerIn(dialog,stage);
		}

	}
}
