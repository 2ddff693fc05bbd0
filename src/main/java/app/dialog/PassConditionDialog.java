/*
 * Pre-level panel showing the level title, goal icon and text, earned stars and partner role
 * animations, with a play button and a watch-ad button. Both buttons start the game through
 * startLevel, which spends a life unless the level is a daily challenge or flagged unlimited-life,
 * then opens GameScreen with the level data. On a normal level with no lives, either button opens
 * BuyHeartDialog instead. About 0.5s after showing, a guide keyed by the next level is started on
 * the parent.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.screens.GameScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;

import app.util.CellUtil;
import app.level.parse.LevelResources;
import app.match.level.model.LevelData;
import app.match.level.model.TypeCount;
import common.util.GameUtils;
import app.ui.LabelGroupButtonImagePanel;
import app.ui2.SkeletonActor;
import app.user.GameUser;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.dailyreward.GuideManager;
import game.dailyreward.PlayerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关卡通关条件提示面板
 */
public class PassConditionDialog extends BaseDialog2 {
	/**
	 * Holds widget references filled in initUI; the listeners added in addListeners read them, so
	 * initUI must run first.
	 */
	public LabelGroupButtonImagePanel views = new LabelGroupButtonImagePanel();

	public int level;
	public LevelDataDefinition levelData;
	public PassCondition passCondition;

	public PassConditionDialog(LevelDataDefinition levelData){
		super(true);
		this.levelData = levelData;
		this.level = levelData.getLevel();
		this.passCondition = levelData.getPassCondition();
	}

	@Override
	public void bindUI() {
		UiLoader.loadUI(this, "ui/dialog/passcondition_dialog.xml");
	}

	@Override
	public void initUI() {
		views.levelLabel = findActor("levelLabel");
		views.targetDescLabel = findActor("targetDescLabel");
		views.roleGroup = findActor("roleGroup");
		findActor("starGroup");
		findActor("targetGroup");
		views.watchAdGroup = findActor("watchAdGroup");
		views.star1 = findActor("star1");
		views.star2 = findActor("star2");
		views.star3 = findActor("star3");
		views.targetImg = findActor("targetImg");
		findActor("close");
		views.watchAdButton = findActor("watchAd");
		views.playButton = findActor("play");

		if (levelData.isDailyChallenge()) {
			views.levelLabel.setText(LorroLix.localization.getString("vstring/title_daily_challenge"));
		} else {
			views.levelLabel.setText(LorroLix.localization.format("vstring/game_level", this.level));
		}

        views.targetImg.setDrawable(AssetLoader.getDrawable(LevelResources.targetImages.get(passCondition.getPassConditionType())));

		// Maps the goal type to a text key; fillJam and dropJam share the jam text, and any other
		// type shows an empty string.
		views.targetDescLabel.setText(passCondition.getPassConditionType()==PassConditionType.takeHome?
				LorroLix.localization.getString("vgame/game_type_home"):
				passCondition.getPassConditionType()==PassConditionType.findHiddenObjects?
						LorroLix.localization.getString("vgame/game_type_map"):
						passCondition.getPassConditionType()==PassConditionType.findGolds?
								LorroLix.localization.getString("vgame/game_type_gold"):
								passCondition.getPassConditionType()==PassConditionType.bringDown?
										LorroLix.localization.getString("vgame/game_type_goal"):
										passCondition.getPassConditionType()==PassConditionType.fillJam?
												LorroLix.localization.getString("vgame/game_type_jam"):
			passCondition.getPassConditionType()==PassConditionType.dropJam?
					LorroLix.localization.getString("vgame/game_type_jam"):"");

		GameUser user = PlayerData.getInstance().loadUserInfo();
		int passLevel = user.gameUser.getPassLevel();
		LevelData levelRecord = PlayerData.getInstance().getLevelRecord(this.level);
		// A daily challenge always shows 0 stars; otherwise a saved record's starNum is used, or 3
		// when there is no record but passLevel reaches this level (passLevel 12, level 10 gives
		// 3; level 13 gives 0).
		int starNum = 0;
		if (!this.levelData.isDailyChallenge()) {
			if (levelRecord != null) {
				starNum = levelRecord.starNum;
			} else if (passLevel>=this.level) {
				starNum = 3;
			}
		}

		// Stars are only ever made visible here, never hidden, so the layout's initial visibility
		// decides what 0 stars looks like.
		if (starNum >= 1) views.star1.setVisible(true);
		if (starNum >= 2) views.star2.setVisible(true);
		if (starNum >= 3) views.star3.setVisible(true);


        // The ad group is hidden when no ad is ready, or on a normal level with no lives left, and
        // the play button then shifts 50 units up.
        if ((PlayerData.getInstance().getLives() <= 0 && !levelData.isDailyChallenge())
				|| !GameUtils.isAdReady()) {
			views.watchAdGroup.setVisible(false);
			views.playButton.moveBy(0, 50);
		}

		//enhance
		List<TypeCount> enhances = levelData.getPartners();
		List<SkeletonActor> roles = new ArrayList<>();
		if(enhances!=null) {
			for (TypeCount enhance : enhances) {
				SkeletonActor actor = LevelResources.createRoleActor(enhance.type);
				actor.setAnimation("idle", true);
				roles.add(actor);
				views.roleGroup.addActor(actor);
			}
			// One role gets x at the group's centre; two get centre minus and plus 100 (width 400
			// gives 100 and 300); three or more keep their default x.
			if (roles.size() == 1) {
				roles.get(0).setX(views.roleGroup.getWidth() / 2);
			} else if (roles.size() == 2) {
				roles.get(0).setX(views.roleGroup.getWidth() / 2 - 100);
				roles.get(1).setX(views.roleGroup.getWidth() / 2 + 100);
			}
		}
	}

	@Override
	public void addListeners() {
		addClickListener(views.playButton, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("sound.button.click");
				PlayerData playerData = PlayerData.getInstance();
                // Play is refused only when lives are 0 or fewer, the unlimited-life expiry is not
                // in the future, and the level is not a daily challenge.
                if(playerData.getLives()<=0 &&
                		playerData.getUnlimitedLifeExpireTime()-System.currentTimeMillis()<=0 && !levelData.isDailyChallenge()){

					new BuyHeartDialog(false).showOn(PassConditionDialog.this.getStage());
                }else {
					// Listeners are dropped before the close sequence so further taps cannot start
					// the level twice while the dialog closes.
					views.playButton.clearListeners();
					closeThen(new Runnable() {
						@Override
						public void run() {
							startLevel(PassConditionDialog.this);
						}
					});
                }
			}
		});

		addClickListener(views.watchAdButton, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("sound.button.click");
                PlayerData playerData = PlayerData.getInstance();

                // Unlike play, this check does not consult the unlimited-life expiry.
                if(playerData.getLives()<=0 && !levelData.isDailyChallenge()){
					new BuyHeartDialog(false).showOn(PassConditionDialog.this.getStage());
                } else {
					LorroLixCallback callback =  new LorroLixCallback() {
						@Override
						public void callback(CallbackData data) {
							// On success the level starts with 4 pre-added moves without closing
							// this dialog first; on failure data.msg is used as a localization key
							// for the toast.
							if(data.result){
								//增加4步
								levelData.setPreAddMoves(4);
								startLevel(PassConditionDialog.this);
							}else {
								CellUtil.showToast(LorroLix.localization.getString(data.msg)).show(PassConditionDialog.this.getStage());
							}
						}
					};

					// If no ad is ready at click time, the click does nothing further.
					if (GameUtils.isAdReady())
						GameUtils.showRewardAd(callback);
				}
			}
		});
	}

	/**
	 * Lives drop by one and are clamped at 0; when lives are exactly 8 beforehand, the current
	 * time is saved as lastLostLifeTime (8 becomes 7 with a timestamp, 0 stays 0).
	 */
	public static void startLevel(PassConditionDialog conditionDialog){
		//扣除体力
		if(!conditionDialog.levelData.isDailyChallenge() && !conditionDialog.levelData.isUnlimitedLife()){
			PlayerData playerData = PlayerData.getInstance();
			int rawLiveCount = playerData.getLives();
			if(rawLiveCount==8){
				long now = System.currentTimeMillis();
				GameUtils.putSetting(playerData.settings, "lastLostLifeTime", now, true);
			}
			rawLiveCount--;
			if(rawLiveCount<0)
				rawLiveCount=0;
			playerData.setLives(rawLiveCount);
		}

		//跳转到游戏场景
		Map<String,Object> params = new HashMap<>();
		params.put("levelData", conditionDialog.levelData);
		Map<String,Object> params2 = new HashMap<>();
		params2.put("levelData", conditionDialog.levelData);
		// GameScreen receives the level data under the "levelData" key of params.
		GameHolder.get().goScreen(GameScreen.class, params);
	}

	@Override
	public void prepare2() {
	}



	/**
	 * Replaces the inherited show animation with the "DialogShow" effect.
	 */
	@Override
	public void playShowAnimation() {
		setColor(Color.CLEAR);

		GameUtils.playEffect(this, "DialogShow");

		addAction(Actions.delay(0.5f,Actions.run(new Runnable() {
			@Override
			public void run() {
				// Builds a guide key from the next level, e.g. next level 5 gives
				// "passcondition_5"; the event is logged only when the guide actually starts and
				// an analytics service exists.
				String passCondition = CellUtil.newBuilder("passcondition_").append(PlayerData.getInstance().getNextLevel()).toString();

				if (GuideManager.getInstance().startGuide(passCondition, PassConditionDialog.this.getParent(), null) &&
						LorroLix.analysisSevice != null) {
					LorroLix.analysisSevice.logEvent(passCondition);
				}
			}
		})));
	}
}
