package app.dialog;

import app.ui.GroupRowPanel;
import game.dailyreward.PlayerData;
import app.autoplay.AutoPlayManager;
import game.board.element.LevelController;
import app.reward.Reward;
import app.ui.panel2.SavingCoinItem;
import app.coin.fly.Toast;
import app.user.GameUser;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.reward.RewardType;
import cn.lorrolix.screens.LevelScreen;
import common.util.GameUtils;
import framework.Global;
import app.ui2.ImageLabelButton;
import app.ui2.LabeledButton;
import app.ui2.SkeletonActor;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Level-complete dialog with three chests. A chest opens only while canOpen is true. Each opening
 * clears it, so every grant opens exactly one chest. openedCount 0, 1 and 2 select the first,
 * second and third reward.
 */
public class SuccessDialog extends PanelDialog{

	public GroupRowPanel ui = new GroupRowPanel();

	public int coins;
	public int gems;
	public int lives;

	public LevelController gameScreen;
	
	public Reward firstReward;
	public Runnable firstCallback;
	public Reward secondReward;
	public Runnable secondCallback;
	public Reward thirdReward;
	public Runnable thirdCallback;
	
	/**
	 * While adPending is true, act() shows openMore only if an ad exists and fewer than 3 chests
	 * have been opened.
	 */
	public boolean adPending;
	public int openedCount;
	
	public boolean canOpen;
	
	public static final int ZERO = 0;
	
	public SuccessDialog(LevelController gameScreen) {
		super(false);
		this.gameScreen = gameScreen;
		openedCount = 0;
		canOpen = false;
		adPending = false;
	}
	
	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/success_dialog.xml");
	}

	@Override
	public void initUI() {
		Label levelLabel = (Label) findActor("levelLabel");
		Group boxGroup = (Group) findActor("boxGroup");
		ui.boxGroup1 = (Group) findActor("boxGroup1");
		ui.boxGroup2 = (Group) findActor("boxGroup2");
		ui.boxGroup3 = (Group) findActor("boxGroup3");
		ui.contentGroup = (Group) findActor("contentGroup");
		ui.remindGroup = (Group) findActor("remindGroup");
		ui.roleGroup = (Group) findActor("roleGroup");
		ui.starGroup = (Group) findActor("starGroup");
		ui.openMore = (ImageLabelButton) findActor("openMore");
		ui.star1 = (Image) findActor("star1");
		ui.star2 = (Image) findActor("star2");
		ui.star3 = (Image) findActor("star3");
		ui.next = (LabeledButton) findActor("next");
		ui.box1 = (SkeletonActor) findActor("box1");
		ui.box2 = (SkeletonActor) findActor("box2");
		ui.box3 = (SkeletonActor) findActor("box3");
		SkeletonActor role2 = (SkeletonActor) findActor("role2");
		ui.contentGroup.setVisible(false);
		ui.starGroup.setVisible(false);
		ui.roleGroup.setVisible(false);
		ui.openMore.setVisible(false);
		ui.next.setVisible(false);
		
		// From level 15, a saving-coin item is centred above the dialog in the band up to the
		// world top. For example, a dialog height of 800 and a world height of 1280 give y = 800 +
		// 240 = 1040.
		if (gameScreen.board.level >= 15) {
			SavingCoinItem ticketItem = (SavingCoinItem) (fifthPanel = new SavingCoinItem(true));
			children.add(ticketItem);
			AssetLoader.arrange(content, spacing, 0, children.toArray(new Actor[0]));
			content.setPosition(getWidth()/2 - content.getWidth()/2,
					getHeight() + (Global.screenHeight - getHeight())/2);
			addActor(content);
			slideInAndFade();
		}
		
		if (!AutoPlayManager.enabled && (gameScreen.board.level > 5)) {
			GameUtils.showInterstitial();
		}
	}
	
	@Override
	public void addListeners() {
		ui.next.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");

				GameUtils.updateStatus();
				// Level 5 with guideStep 0 shows the rate dialog and stays here. guideStep then
				// becomes 1, so the prompt appears once.
				boolean rate = (gameScreen.board.level == 5
						&& PlayerData.getInstance().loadUserInfo().guideStep ==0);

				if (rate) {
					final GameUser userInfo = PlayerData.getInstance().loadUserInfo();
					final BaseDialog dialog = new RateDialog();
					dialog.show2(SuccessDialog.this, 1);
					dialog.setColor(Color.CLEAR);
					dialog.addAction(Actions.alpha(1, 0.2f,Interpolation.exp5));
					userInfo.guideStep = 1;
					PlayerData.getInstance().saveUserInfo(userInfo);
				}else{

					closeThen(new Runnable() {
						public void run() {

							HashMap<String, Object> params = new HashMap<String, Object>();
							params.put("positionLevel", gameScreen.board.level);

							int passLevel = PlayerData.getInstance().loadUserInfo().progress.getPassLevel();
							// The level screen auto-advances only when this level is the highest
							// passed, the board is not paused, and the level is not 5.
							if(passLevel== gameScreen.board.level && !gameScreen.board.isPaused
									&& gameScreen.board.level!=5){//continue
								params.put("autoMoveToNextLevel", true);
							}
							
							gameScreen.frame.goScreen(LevelScreen.class, params);
						}
					});

				}
			}
		});
		
		ui.openMore.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				ui.openMore.setVisible(false);
				// clearActions cancels a pending delayed reveal of next. Clearing adPending stops
				// act() from showing openMore again until the ad result arrives.
				ui.next.clearActions();
				ui.next.setVisible(false);
				adPending = false;
				LorroLixCallback callback = new LorroLixCallback() {
					public void callback(final CallbackData data) {
						Gdx.app.postRunnable(new Runnable() {
							public void run() {
								// An ad success grants one chest opening and shows the reminder. A
								// failure restores next and lets act() offer openMore again.
								if (data.result) {
									canOpen = true;
									ui.remindGroup.setVisible(true);
								}else {
									ui.next.setVisible(true);
									adPending = true;
									Toast t = new Toast();
									t.setMessage(LorroLix.localization.d(data.msg));
									t.showWarning(getStage());
								}
							}
						});
					}
				};
				
				if (GameUtils.hasAd()) {
					GameUtils.showAd(callback);
				}
			}
		});
		
		ui.boxGroup1.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				openLuckyPack(SuccessDialog.this, ui.box1);
			}
		});
		
		ui.boxGroup2.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				openLuckyPack(SuccessDialog.this, ui.box2);
			}
		});
		
		ui.boxGroup3.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				openLuckyPack(SuccessDialog.this, ui.box3);
			}
		});
	}
	
	public static void addLuckyCount(SuccessDialog dialog, Actor actor) {
		PlayerData playerData = PlayerData.getInstance();
		playerData.setStars(playerData.getStars() + 1);
	}
	
	public static void recordAdSuccess(SuccessDialog dialog) {
		PlayerData playerData = PlayerData.getInstance();
		// Adds one to the persisted succWatchAdTimes counter, starting from 0 when absent.
		GameUtils.putInt(playerData.settings, "succWatchAdTimes", 
				GameUtils.getInt(playerData.settings, "succWatchAdTimes", 0)+1,true);
	}
	
	public static void openLuckyPack(SuccessDialog dialog, Actor actor) {
		if (dialog.canOpen) {
			// canOpen is cleared first, so taps on the other boxes do nothing until another
			// opening is granted.
			dialog.canOpen = false;
			dialog.canOpen = false;
			if (dialog.openedCount == 0) {
				dialog.openChest(actor, dialog.firstReward, dialog.firstCallback);
			}else if (dialog.openedCount == 1) {
				dialog.openChest(actor, dialog.secondReward, dialog.secondCallback);
			}else if (dialog.openedCount == 2) {
				dialog.openChest(actor, dialog.thirdReward, dialog.thirdCallback);
			}
			SoundPlayer.play("sound.luckypack.open");
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (adPending) {
			if (GameUtils.hasAd() && openedCount < 3) {
				ui.openMore.setVisible(true);
			}else {
				ui.openMore.setVisible(false);
			}
		}
	}
	
	public final void openChest(Actor actor, Reward reward, Runnable callback) {
		actor.setVisible(false);
		ui.remindGroup.setVisible(false);
		// openedCount is increased before onCloseAction runs, so its check counts this chest.
		openedCount ++;
		BaseRewardDialog rewardDialog = new BaseRewardDialog();
		rewardDialog.showOn(getStage());
		rewardDialog.views.rewardIcon.setVisible(false);
		ArrayList<Reward> rewards = new ArrayList<Reward>();
		rewards.add(reward);
		rewardDialog.setRewards(rewards);
		
		rewardDialog.onCloseAction = new Runnable() {
			public void run() {
				// After the third chest, next moves up 100 and shows at once. Otherwise next
				// appears after 1s when an ad is available, or at once when none is.
				if (openedCount >= 3) {
					adPending = false;
					ui.openMore.setVisible(false);
					ui.next.moveBy(0, 100);
					ui.next.setVisible(true);
				}else {
					adPending = true;
					float t = GameUtils.hasAd()?1:0;
					ui.next.addAction(Actions.delay(t, Actions.visible(true)));
				}
				if (callback!=null) {
					callback.run();
				}
			}
		};
	}
	
	@Override
	public void closeThen(final Runnable next) {
		// Fades over 0.2s and runs next while still on stage, then removes itself.
		this.addAction(Actions.sequence(Actions.alpha(0, 0.2f), 
				Actions.run(new Runnable() {
					public void run() {
						if (next != null) {
							next.run();
						}
					}
				}), 
				Actions.removeActor()));
	}
	
	@Override
	public void prepare2() {
		coins =gameScreen.board.levelState.coins;
		int coinReward = gameScreen.board.levelState.coinReward;
		lives = gameScreen.board.levelState.savingCoinReward;
		gems = gameScreen.board.levelState.starReward;
		
		// An unpaused board gives the level's coinCount as the first reward, with no callback. A
		// paused board gives a generated reward that also counts as an ad watch.
		if (!gameScreen.board.isPaused) {
			firstReward = new Reward();
			firstReward.type = RewardType.coin;
			firstReward.count = coinReward;
		}else {
			firstReward = GameUtils.createReward();
			firstCallback = new Runnable() {
				public void run() {
					recordAdSuccess(SuccessDialog.this);
				}
			};
		}
		
		secondReward = GameUtils.createReward();
		thirdReward = GameUtils.createReward();
		
		secondCallback = new Runnable() {
			public void run() {
				recordAdSuccess(SuccessDialog.this);
			}
		};
		
		thirdCallback = new Runnable() {
			public void run() {
				recordAdSuccess(SuccessDialog.this);
			}
		};
	}
	
	@Override
	public void playShowAnimation() {
		setColor(Color.CLEAR);
		addAction(Actions.sequence(Actions.alpha(0),
				Actions.alpha(1, 0.2f)));
		
		CloseSuccessRunnable whenEnd = new CloseSuccessRunnable(this);
		ShowRewardsRunnable whenStart = new ShowRewardsRunnable(this, whenEnd);
		
		// With no lives, the saving-coin view is skipped and the rewards start directly.
		if(lives > 0){
			if (lives > 0) {

				SavingCoinDialog chestView = (SavingCoinDialog) new SavingCoinDialog().showOn(getStage());

				CloseThenRunnable closeRunnable = new CloseThenRunnable(this, whenStart);
				chestView.onCloseAction = closeRunnable;
				
				if(lives > 0){
					int saving = PlayerData.getInstance().getSavingCoins();
					int totalSaving = saving + lives;
					int cmp = BuyCoinType.savingCoin.count;
					// full means the total reaches savingCoin.count, and fullNow means this level
					// crossed it. For example, with a threshold of 100, saving 95 plus 10 lives
					// gives both; saving 100 plus 10 gives full only.
					boolean full = totalSaving >= cmp;
					boolean fullNow = saving < cmp && totalSaving >= cmp;
					
					chestView.views.numLabel1.setText(lives);
					chestView.views.numLabel2.setText(saving);

					DelayAction fullIdleAction = Actions.delay(2f);

					// When full, the full icon fades and shrinks away after idling for 2s.
					if (full) {
						fullIdleAction
							= Actions.delay(2f,
								Actions.parallel(Actions.alpha(0, 0.2f),
					               Actions.scaleTo(0, 0, 0.2f)));
					}
					
					chestView.views.numGroup1.addAction(Actions.sequence(
							Actions.delay(1), 
							Actions.parallel(Actions.scaleTo(0, 0, 0.2f),Actions.alpha(0, 0.2f))));
					chestView.views.numGroup2.addAction(Actions.sequence(
							Actions.delay(1),
							Actions.parallel(Actions.alpha(1, 0.2f), Actions.scaleTo(1, 1, 0.2f)),
							fullIdleAction));
					
					// Crossing the threshold now loops fullIdle. An already full chest plays
					// fullOut, and a chest that is not full plays add then out.
					if (full) {
						chestView.views.moneyBox.setAnimation("fullAdd", false);
						if (fullNow) {
							chestView.views.moneyBox.addAnimation(ZERO, "fullIdle", true, 0);
						}else {
							chestView.views.moneyBox.addAnimation(ZERO, "fullOut", false, 0);
						}
					}else {
						chestView.views.moneyBox.setAnimation("add", false);
						chestView.views.moneyBox.addAnimation(ZERO, "out", false, 0);
					}

					//add coins animation
					List<Integer> coins = GameUtils.splitIntoCoins(lives);
					// Coins arrive after 0.8s, one split chunk every 0.1s. Then either the full
					// collect runs, or the last collect runs after 1.5s.
					SequenceAction sequenceAction = Actions.sequence();
					sequenceAction.addAction(Actions.delay(0.8f));
					for(int i=0;i<coins.size();i++){
						final Integer count = coins.get(i);
						sequenceAction.addAction(Actions.delay(0.1f, Actions.run(new AddSavingCoinTask(chestView, count))));
					}
					if (fullNow) {
						sequenceAction.addAction(Actions.run(new FullCollectRunnable(chestView)));
					}else {
						sequenceAction.addAction(Actions.delay(1.5f,Actions.run(new LastCollectRunnable(chestView))));
					}
					chestView.addAction(sequenceAction);
					// The chest view's onCloseAction starts the rewards once it closes.
					return;
				}
				chestView.closeThen(closeRunnable);
			}else{
				whenStart.run();
			}
		}else{
			whenStart.run();
		}
		
	}

}
