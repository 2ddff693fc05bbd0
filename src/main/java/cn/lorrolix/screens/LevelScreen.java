/*
 * Builds and runs the level-map screen: one page of 30 consecutive levels drawn over one of four
 * map layouts, with HUD buttons, top resource items and a vertically scrolling pane.
 * initProperties works out the page (section) from the requested positionLevel or the player's
 * pass level. initScreenUIs then builds the pane, the MapPage of level nodes, the player head and
 * the HUD, fades the stage in and starts checkShowDialogChain. That chain shows at most one
 * pending dialog at a time, in a fixed priority order, and each chained dialog's close action
 * re-enters it until it ends in an auto move or in showing the buttons. Turning the page by a
 * door, by a long hold at the pane's end or by a finished page reward reopens this screen with a
 * new positionLevel context value.
 */
package cn.lorrolix.screens;

import common.util.GameUtils;

import app.ui.GameHudPanel;
import game.dailyreward.DailyChallengeManager;
import game.dailyreward.DailyCheckInManager;
import game.dailyreward.GuideManager;
import game.dailyreward.PlayerData;
import game.dailyreward.PreferentialTime;
import game.dailyreward.VipManager;
import app.match.level.model.LevelData;
import app.reward.Reward;
import app.login.LoginServiceImpl;
import app.dialog.BaseRewardDialog;
import app.dialog.BeginnerPackDialog;
import app.dialog.BuyVipDialog;
import app.dialog.DailyChallengeDialog;
import app.dialog.DailyCheckInDialog;
import app.dialog.LotteryDialog;
import app.dialog.LuckyPackDialog;
import app.dialog.MoreGamesDialog;
import app.dialog.PassConditionDialog;
import app.dialog.SavingCoinsDialog;
import app.dialog.SectionSelectDialog;
import app.dialog.SettingsDialog;
import app.dialog.VipDialog;
import app.ui.panel2.CoinItem;
import app.ui.panel2.ItemBase;
import app.ui.panel2.LifeItem;
import app.ui.panel2.RewardDialog;
import app.ui.panel2.StarItem;
import app.ui.panel.FeatureButton;
import app.ui.panel.LevelNode;
import app.ui.panel.LotteryButton;
import app.ui.panel.MoreGamesButton;
import app.ui.panel.UserHeadPanel;
import app.user.GameUser;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;

import common.GameConfig;
import framework.core.common.service.AnalysisService;
import game.app.service.social.impl.LoginService;
import app.ui.frame.FrameAnimationActor;
import app.ui2.RegionProgressBar;
import app.ui2.SkeletonActor;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelScreen extends VScreen {
	/**
	 * Context-map keys read by setContextMap; a screen passes them to goScreen to steer what this
	 * screen does once it opens.
	 */
	public static final String key_autoMoveToNextChallenge = "autoMoveToNextChallenge";
	public static final String key_autoMoveToNextLevel = "autoMoveToNextLevel";
	public static final String key_autoOpenChallengeDialog = "autoOpenChallengeDialog";

	public static final String key_firstLoginReward = "firstLoginReward";
	public static final String key_positionLevel = "positionLevel";

	/**
	 * Number of map layouts that sections cycle through; sections 1, 5, 9 and so on share the
	 * first layout.
	 */
	public static final int MAP_COUNT = 4;
	/**
	 * Levels per page; section n covers levels (n-1)*30+1 to n*30, so section 2 holds levels 31 to
	 * 60.
	 */
	public static final int PAGE_SIZE = 30;

	/**
	 * Milliseconds a drag must be held at the pane's end before release turns the page; also used
	 * as the progress bar's maximum.
	 */
	private static final long TOUCH_TIME = 500;

	private boolean autoMoveToNextChallenge;
	/**
	 * Set from the context map and cleared by autoMoveToNextLevel, so re-entering the dialog chain
	 * does not repeat the move.
	 */
	private boolean autoMoveToNextLevel;

	/**
	 * Cleared by showDailyChallengeDialog, so the chain opens the challenge dialog only once.
	 */
	private boolean autoOpenChallengeDialog;

	public FeatureButton btnDailyChallenge;
	public FeatureButton btnDailyCheckIn;
	public MoreGamesButton btnMoreGames;
	public FeatureButton btnRoom;
	public FeatureButton btnSavingCoins;
	public LotteryButton btnLottery;

	/**
	 * Content of the scroll pane; it holds the MapPage at index 0 and the head panel above it, and
	 * is sized to the page height.
	 */
	public Group contentGroup;
	private int currentSection; //从1开始
	/**
	 * Last level on the current page, clamped to 2340; startLevel is the first.
	 */
	private int endLevel;

	/**
	 * dragedDown marks a hold at scroll percent 0, which targets the next section; dragedUp marks
	 * a hold at percent 1, which targets the previous one. afterRender and the touchUp handler
	 * read both together with touchTime.
	 */
	private boolean dragedDown = false;
	private boolean dragedUp = false;
	/**
	 * Set from the context map and cleared by showFirstLoginRewardDialog, so the reward dialog
	 * opens once.
	 */
	private boolean firstLoginReward;
	public Group headGroup;
	public Group itemsGroup;
	public GameUser gameUser;
	private String mapUiFilePath;
	public ItemBase myLifeItem;
	public ItemBase myCoinItem;
	public ItemBase myStarItem;
	/**
	 * Highest section the player may open: pass level / 30 + 1, capped at 78, or all 78 in test
	 * mode.
	 */
	private int openedSections;
	/**
	 * Player's pass level, read once in initProperties; every level state, head position and
	 * paging decision of this instance uses this value.
	 */
	private int maxPassLevel;
	private MapPage page;
	private List<Reward> pageRewards;

	public ScrollPane pane;
	/**
	 * Level to centre the map on, taken from the context map; 0 means none was given, in which
	 * case the player's next level is used.
	 */
	private int positionLevel;
	private int startLevel;
	private int totalSections;
	/**
	 * Holds the layout actors looked up by name in initScreenUIs.
	 */
	public GameHudPanel ui = new GameHudPanel();
	/**
	 * False while hiddenButtons has the HUD hidden, true again after showButtons.
	 */
	public boolean canBack = true;
	/**
	 * Time the current edge hold started; 0 means no hold is in progress.
	 */
	private long touchTime = 0;
	/**
	 * Y of the lucky pack as placed in the layout, read before any random offset so each showing
	 * is offset from the same base.
	 */
	private float luckyPackBaseY;
	/**
	 * Keeps a second click listener from being added to the same lucky-pack actor on later
	 * showings.
	 */
	private boolean luckyPackListenerAdded = false;

	public LevelScreen(VGame game) {
		super(game);
	}

	/**
	 * Animates the head from the level just passed toward the next one. When the passed level ends
	 * a page (maxPassLevel a multiple of 30, e.g. 60), the head fades out and the page reward is
	 * shown; closing it reloads the screen on the next page. Otherwise the head moves to the next
	 * level's node on this page, e.g. from 17 to 18, and that level's pass-condition dialog opens.
	 * Touch is enabled again only when the animation finishes.
	 */
	private void autoMoveToNextLevel() {
		int nextLevel;
		final int fNextLevel;

		autoMoveToNextLevel = false;

		nextLevel = maxPassLevel + 1;
		// 2340 is the last level: 78 sections of 30.
		if (nextLevel > 2340)
			nextLevel = 2340;

		fNextLevel = nextLevel;

		if (maxPassLevel % PAGE_SIZE == 0) {
			Runnable action = new Runnable() {
				@Override
				public void run() {
					setCanTouch(true);

					doReward(page.rewardGroup);
				}
			};

			headGroup.addAction(Actions.sequence(Actions.alpha(0.0F, 1.0F), Actions.run(action)));
		} else {
			Runnable action = new Runnable() {
				@Override
				public void run() {
					setCanTouch(true);

					showPassConditionDialog(fNextLevel);
				}
			};

			// This branch runs only when the next level lies on this page: needAutoMoveToNextLevel
			// puts maxPassLevel on this page, and here it is not the page's last level, so the
			// lookup finds the node.
			Actor actor = contentGroup.findActor("level" + nextLevel);
			Vector2 v = actor.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
			if (v != null) {
				headGroup
						.addAction(Actions.sequence(Actions.moveTo(v.x, v.y, 0.6F, Interpolation.pow2), Actions.delay(0.2F), Actions.run(action)));
			}
		}
	}

	/**
	 * Reports the map-page event to the analytics service only the first time; the persisted
	 * settings flag stops later reports, and it is stored even when no analytics service is set.
	 */
	private void checkEvent() {
		if (!GameUtils.getBoolean(PlayerData.getInstance().settings, "event_page_map", false)) {
			AnalysisService as = LorroLix.analysisSevice;
			if (as != null) {
				as.report("page_map");
			}
			GameUtils.putBoolean(PlayerData.getInstance().settings, "event_page_map", true, true);
		}
	}

	/**
	 * Decides what happens after the screen fades in and after each chained dialog closes.
	 * Branches are tried in order: first-login reward, daily challenge, buy VIP, VIP daily reward,
	 * auto move, then the idle state. Each dialog branch clears its own trigger (a flag or a
	 * stored time) when it shows, and passes this method as the close action, so the next call
	 * falls through to the following branch. Touch stays disabled from initScreenUIs until a
	 * branch turns it on.
	 */
	private void checkShowDialogChain() {
		if (firstLoginReward) {
			setCanTouch(true);

			showFirstLoginRewardDialog();
		} else if (autoOpenChallengeDialog) {
			setCanTouch(true);

			showDailyChallengeDialog(autoMoveToNextChallenge);
		} else if (needShowBuyVipDialog()) {
			setCanTouch(true);

			showBuyVipDialog();
		} else if (needShowVipDailyReward()) {
			setCanTouch(true);

			showVipDailyRewardDialog();
		} else if (needAutoMoveToNextLevel()) {
			autoMoveToNextLevel();
		} else {
			setCanTouch(true);
			
			showButtons();
			
			// Idle state: the buttons slide in and the guide for the player's next level is tried;
			// the lucky pack is considered only when no guide started.
			GuideManager guideManager = GuideManager.getInstance();
			boolean guideShown = guideManager.startGuideWithCallbacks(new StringBuilder().append("level_").append(
					PlayerData.getInstance().getNextLevel()).toString(), getStage().getRoot(), null, null);

			if (!guideShown) {
				checkShowLuckyPack();
			}
		}
	}

	/**
	 * Parks the lucky pack hidden just off the left edge, at its base y shifted by a random -200
	 * to 100. It is then shown with the LuckyPackFly animation only when the feature is enabled,
	 * the pass level is at least 5, and at least 4 minutes (240000 ms) have passed since the
	 * stored last showing. The new time is stored before the pack appears, so reopening the screen
	 * soon after stays inside the 4-minute window.
	 */
	private void checkShowLuckyPack() {
		ui.luckyPack.setVisible(false);
		ui.luckyPack.setX(-ui.luckyPack.getWidth());
		ui.luckyPack.setY(luckyPackBaseY + MathUtils.random(-200, 100));
		
		if(!GameUtils.isFeatureEnabled()) return;
		if(!(PlayerData.getInstance().getPassLevel() >= 5)) return;
		
		long lastShowLuckyPackTime = GameUtils.getLong(PlayerData.getInstance().settings, "lastShowLuckyPackTime", 0);
		if (System.currentTimeMillis()-lastShowLuckyPackTime >= 4*60*1000) {// 每4分钟显示一次
			GameUtils.putLong(PlayerData.getInstance().settings, "lastShowLuckyPackTime", System.currentTimeMillis(), true);
			ui.luckyPack.setVisible(true);
			GameUtils.playAnimation(ui.luckyPack, "LuckyPackFly");
			
			if (!luckyPackListenerAdded) {
				luckyPackListenerAdded = true;
				// A click hides the HUD and opens the lucky pack dialog, whose close shows the HUD
				// again.
				ui.luckyPack.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						hiddenButtons();
						showLuckyPackDialog();
						ui.luckyPack.setVisible(false);
					}
				});
			}
		}
	}
	

	/**
	 * Hides the page's reward group and shows the page rewards picked in initProperties; closing
	 * the dialog reopens this screen at the next level. With maxPassLevel 60 the context
	 * positionLevel is 61, which initProperties maps to section 3.
	 */
	private void doReward(Actor rewardGroup) {
		rewardGroup.setVisible(false);

		final int fNextLevel = maxPassLevel + 1 > 2340 ? 2340 : maxPassLevel + 1;

		Runnable action = new Runnable() {
			@Override
			public void run() {
				//goto next map
				HashMap<String,Object> contextMap = new HashMap<String, Object>();
				contextMap.put("positionLevel", fNextLevel);
				game.goScreen(LevelScreen.class,contextMap);
			}
		};

		BaseRewardDialog dialog = new BaseRewardDialog();
		dialog.showOn(stage);
		dialog.setRewards(pageRewards);
		dialog.onCloseAction = action;
	}

	/**
	 * Builds the node for one level from maxPassLevel. With maxPassLevel 17, levels 1 to 17 are
	 * hasPass with their recorded stars (3 when no record exists), 18 is current with 0 stars, and
	 * 19 and above are lock. Only passed and current nodes get a click listener, except in test
	 * mode where every node gets one; a click hides the HUD and opens that level's pass-condition
	 * dialog.
	 */
	private LevelNode getLevelHead(final int level) {
		LevelState status;
		LevelData levelData = PlayerData.getInstance().getLevelRecord(level);

		status = LevelState.lock;
		int star = 0;
		if (level <= maxPassLevel + 1) {
			if (level == maxPassLevel + 1) {
				status = LevelState.current;
				star = 0;
			} else {
				status = LevelState.hasPass;
				star = levelData == null ? 3 : levelData.starNum;
			}
		}

		LevelNode levelNode = new LevelNode(level, level, star, status);
		boolean showListener = false;
		if (GameConfig.testMode || status == LevelState.hasPass || status == LevelState.current) {
			showListener = true;
		}

		if (showListener) {
			levelNode.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.play("sound.button.click");

					hiddenButtons();
					showPassConditionDialog(level);
				}
			});
		}

		return levelNode;
	}

	/**
	 * A click hides the HUD and opens the challenge dialog without auto move; that dialog's close
	 * re-enters checkShowDialogChain, which shows the buttons when nothing else is pending.
	 */
	private void initDailyChallengButton() {
		btnDailyChallenge = new FeatureButton("new_dailyChallenge", 10, "btnDailyChallenge");
		btnDailyChallenge.setName("dailyChallenge");
		btnDailyChallenge.onClick = new Runnable() {
			@Override
			public void run() {
				hiddenButtons();

				showDailyChallengeDialog(false);
			}
		};

		ui.dailyChallengeGroup.addActor(btnDailyChallenge);
	}

	/**
	 * A click hides the HUD and opens the check-in dialog, whose close shows the buttons again.
	 */
	private void initDailyCheckInButton() {
		btnDailyCheckIn = new FeatureButton("new_dailyCheckIn", 20, "btnDailyCheckIn");
		btnDailyCheckIn.setName("dailyCheckIn");
		btnDailyCheckIn.onClick = new Runnable() {
			@Override
			public void run() {
				hiddenButtons();

				showDailyCheckInDalog();
			}
		};

		ui.dailyCheckInGroup.addActor(btnDailyCheckIn);
	}

	private void initLevels() {
		page = new MapPage(startLevel, endLevel, mapUiFilePath);
		// Centred horizontally and added at index 0, so the head panel that positionHead adds
		// later draws above it.
		page.setPosition(contentGroup.getWidth() / 2 - page.getWidth() / 2, 0);
		contentGroup.addActorAt(0, page);
		// The content height equals the page height, which sets how far the pane can scroll.
		contentGroup.setHeight(page.getHeight());

		// When every level on this page is already passed, the reward group is hidden, unless the
		// auto move is about to hand out this page's reward.
		if (maxPassLevel >= endLevel && !needAutoMoveToNextLevel()) {
			page.rewardGroup.setVisible(false);
		}
	}

	private void initLotteryButton() {
		LotteryButton b = btnLottery = new LotteryButton();
		ui.lotteryGroup.addActor(b);
	}

	private void initMoreGamesButton() {
		MoreGamesButton b = btnMoreGames = new MoreGamesButton();
		ui.moreGamesGroup.addActor(b);
	}

	/**
	 * Lays out the life, coin and star items in a row centred at the top of the stage. The
	 * runnables set as onTap on the life and coin items hide the HUD, and those set as onDismiss
	 * show it again; the star item gets neither.
	 */
	private void initMyTopBag() { 
		myLifeItem = new LifeItem(true);
		myCoinItem = new CoinItem(true);
		myStarItem = new StarItem(false);
		itemsGroup = new Group();
		// childrenOnly lets the items take touches while the group's empty area does not block the
		// map beneath it.
		itemsGroup.setTouchable(Touchable.childrenOnly);
		AssetLoader.layoutRow(itemsGroup, 15, 50, myLifeItem, myCoinItem, myStarItem);
		itemsGroup.setPosition((stage.getWidth() / 2) - itemsGroup.getWidth() / 2, stage.getHeight() - itemsGroup.getHeight());
		addActor(itemsGroup);
		
		Runnable hideButtonsAction = new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
			}
		};
		final Runnable showButtonsAction = new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};
		
		myLifeItem.onTap = hideButtonsAction;
		myCoinItem.onTap = hideButtonsAction;
		myLifeItem.onDismiss = showButtonsAction;
		myCoinItem.onDismiss = showButtonsAction;
	}

	/**
	 * A blank or unrecognised roomType opens room A; each room screen is reached through
	 * BuildLoadingScreen.
	 */
	private void initRoomButton() {
		btnRoom = new FeatureButton("new_buildRoomD", 1, "btnRoom");
		btnRoom.setName("room");
		btnRoom.onClick = new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("sound.button.click");

				String currentBuildType = gameUser.roomType;
				if (currentBuildType == null || "".equals(currentBuildType.trim()))
					currentBuildType = "roomA";

				Class<?> targetClass = null;

				switch (currentBuildType) {
				case "roomA":
					targetClass = RoomAScreen.class;
					break;
				case "roomB":
					targetClass = RoomBScreen.class;
					break;
				case "roomC":
					targetClass = RoomCScreen.class;
					break;
				case "roomD":
					targetClass = RoomDScreen.class;
					break;
				default:
					targetClass = RoomAScreen.class;
				}

				if (targetClass == RoomAScreen.class) {
					game.goScreen(RoomAScreen.class, null, BuildLoadingScreen.class, null);
				} else if (targetClass == RoomBScreen.class) {
					game.goScreen(RoomBScreen.class, null, BuildLoadingScreen.class, null);
				} else if (targetClass == RoomCScreen.class) {
					game.goScreen(RoomCScreen.class, null, BuildLoadingScreen.class, null);
				} else if (targetClass == RoomDScreen.class) {
					game.goScreen(RoomDScreen.class, null, BuildLoadingScreen.class, null);
				}
			}
		};

		ui.roomGroup.addActor(btnRoom);
	}

	/**
	 * A click hides the HUD and opens the saving-coins dialog, whose close shows the buttons
	 * again.
	 */
	private void initSavingCoinsButton() {
		btnSavingCoins = new FeatureButton("new_savingCoins", 15, "btnSavingCoins");
		btnSavingCoins.setName("savingCoins");
		btnSavingCoins.onClick = new Runnable() {
			@Override
			public void run() {
				hiddenButtons();

				showSavingCoinsDialog();
			}
		};

		ui.savingCoinsGroup.addActor(btnSavingCoins);
	}

	/**
	 * Opens the next section unless it is beyond the player's unlocked count: pass level / 30 + 1,
	 * capped at 78 (78 in test mode). With pass level 45, sections 1 and 2 are open, so from
	 * section 2 this returns silently. The new screen is positioned at the section's first level,
	 * e.g. 61 for section 3.
	 */
	private void loadNextPage() {
		int maxSections = PlayerData.getInstance().getPassLevel() / PAGE_SIZE + 1;
		if (GameConfig.testMode) {
			maxSections = 78;
		}

		maxSections = maxSections > 78 ? 78 : maxSections;
		int nextSection = currentSection + 1;
		if (nextSection > maxSections)
			return;

		SoundPlayer.play("sound.button.click");
		
		HashMap<String,Object> contextMap = new HashMap<String, Object>();
		contextMap.put("positionLevel", (nextSection-1) * PAGE_SIZE + 1);
		game.goScreen(LevelScreen.class,contextMap);
	}

	/**
	 * From section 1 nothing happens; otherwise the screen reopens at the previous section's first
	 * level, e.g. 31 when leaving section 3.
	 */
	private void loadPrevPage() {
		int nextSection = currentSection - 1;
		if (nextSection <= 0)
			return;

		SoundPlayer.play("sound.button.click");
		
		HashMap<String,Object> contextMap = new HashMap<String, Object>();
		contextMap.put("positionLevel", (nextSection-1) * PAGE_SIZE + 1);
		game.goScreen(LevelScreen.class,contextMap);
	}

	/**
	 * It requires the screen to have been opened at exactly the player's pass level.
	 */
	private boolean needAutoMoveToNextLevel() {
		// The flag must still be set, so this turns false once autoMoveToNextLevel clears it; a
		// positionLevel of 0 (none given) never qualifies. Example: after passing level 17, a
		// request with positionLevel 17 qualifies.
		boolean needAutoMoveToNextLevel = autoMoveToNextLevel && positionLevel != 0 && positionLevel == maxPassLevel
				&& maxPassLevel <= 2340;
		return needAutoMoveToNextLevel;
	}

	/**
	 * For a non-VIP with pass level 9 or more: true when the newStart game value is set, otherwise
	 * only when 4 hours (14400000 ms) have passed since lastShowVipDialogTime. A missing time
	 * reads as 0, so the first check passes.
	 */
	private boolean needShowBuyVipDialog() {
		boolean showVipDialog = !VipManager.getInstance().isVip() && PlayerData.getInstance().loadUserInfo().user.getPassLevel() >= 9;
		if (showVipDialog) {// 满足显示会员对话框条件
			if (GameHolder.get().getBooleanValue("newStart", false)) { // 刚开始游戏的时候，则显示
				showVipDialog = true;
			} else {// 之前弹出过，则进行4小时显示检测
				long lastShowVipDialogTime = GameUtils.getLong(PlayerData.getInstance().settings, "lastShowVipDialogTime", 0);
				if (System.currentTimeMillis() - lastShowVipDialogTime < 4 * 60 * 60 * 1000) {
					showVipDialog = false;
				} else {
					showVipDialog = true;
				}
			}
		}
		return showVipDialog;
	}

	/**
	 * For a VIP only: true when no reward date is stored or more than 24 hours have passed since
	 * it. If the stored date fails to parse, the trace is printed and false is returned, because b
	 * is set only after the time check.
	 */
	private boolean needShowVipDailyReward() {
		boolean b = false;
		if (VipManager.getInstance().isVip()) {
			VipManager vipManager = VipManager.getInstance();
			try {
				String vipRewardDate = GameUtils.getString(vipManager.settings, "vipRewardDate", null);
				if (vipRewardDate != null && !"".equals(vipRewardDate.trim())) {
					long time = vipManager.dateFormat.parse(vipRewardDate).getTime();
					// 距上次领取不足一天
					if (new Date().getTime() - time <= 24 * 60 * 60 * 1000L) {
						return b;
					}
				}
				b = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Places the bobbing head panel on the player's next level, or on positionLevel during an auto
	 * move so autoMoveToNextLevel can animate it forward from there. When the target lies outside
	 * this page no head is created and headGroup stays null.
	 */
	private void positionHead() {
		int targetLevel;

		targetLevel = maxPassLevel + 1 > 2340 ? 2340 : maxPassLevel + 1;

		if (needAutoMoveToNextLevel()) {
			targetLevel = positionLevel;
		}

		if (targetLevel < startLevel || targetLevel > endLevel)
			return;

		Actor actor = contentGroup.findActor("level" + targetLevel);
		Vector2 v = actor.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
		if (v != null) {
			headGroup = new UserHeadPanel(gameUser);
			headGroup.setTouchable(Touchable.disabled);
			headGroup.setPosition(v.x, v.y);
			// Bobs 12 units up and back forever, one second per cycle.
			headGroup.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 12, 0.5F), Actions.moveBy(0, -12, 0.5F))));

			contentGroup.addActor(headGroup);
		}
	}

	/**
	 * Scrolls so the chosen level sits near mid-screen: positionLevel, or the next level (capped
	 * at 2340) when none was given. dY is the node's y within contentGroup minus half the stage
	 * height plus 50; a node at y 900 on an 800-high stage gives 550. If the node is not found, v
	 * stays at the origin.
	 */
	private void positionY() {
		int level = positionLevel;
		if (level <= 0) {
			level = maxPassLevel + 1;
			if (level > 2340) {
				level = 2340;
			}
		}
		Vector2 v = new Vector2(0, 0);
		Actor actor = contentGroup.findActor("level" + level);

		if (actor != null) {
			v = actor.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
		}

		final float dY = v.y - this.stage.getHeight() / 2 + 50;// 偏移50个像素
		
		// The scroll runs as an action on the pane after a 0.05 s delay rather than directly.
		pane.addAction(Actions.delay(0.05F, Actions.run(new Runnable() {
			@Override
			public void run() {
				pane.scrollTo(0, dY, stage.getWidth(), stage.getHeight());
			}
		})));
	}

	/**
	 * Pins the left, right and item groups to the stage's top-left, top-right and top. On devices
	 * needing a safe area, the bottom group is raised to GameConfig.bottomOffset converted into
	 * buttonGroup's local y; otherwise it is anchored to the stage bottom.
	 */
	private void postProcessUI() {
		AssetLoader.anchorToStage(ui.leftGroup, stage, Align.topLeft);
		AssetLoader.anchorToStage(ui.rightGroup, stage, Align.topRight);
		AssetLoader.anchorToStage(itemsGroup, stage, Align.top);
		
		if (GameUtils.needsSafeArea()) { // 底部适配
			Vector2 vector2 = ui.buttonGroup.stageToLocalCoordinates(new Vector2(0, GameConfig.bottomOffset));

			ui.bottomGroup.setY(vector2.y); // 左右下角按钮，需要往上提一点
		} else {
			AssetLoader.anchorToStage(ui.bottomGroup, stage, Align.bottom);
		}
	}

	/**
	 * Hides the beginner pack once the user's beginnerPack value is 1; it never makes the pack
	 * visible again.
	 */
	private void refreshBeginnerPackButton() {

		GameUser gameUser = PlayerData.getInstance().loadUserInfo();
		SocializeUser user = gameUser.user;
		if (user.getBeginnerPack() != null && user.getBeginnerPack() == 1) {
			ui.beginnerPack.setVisible(false);
			return;
		}
	}

	/**
	 * Stacks the right-side column below lotteryGroup: beginner pack (unless its value is 1), VIP
	 * (for non-VIPs) and more games, each lowered by its height plus 10. With lottery y 800 and
	 * heights 90, 90 and 100 they land at 700, 600 and 490. rightBg then spans from 15 below the
	 * last actor to 15 above the lottery top, and the location button sits its own height plus 25
	 * below the last actor.
	 */
	private void refreshButtonsVisible() {
		float startY;

		startY = 0;
		float y;

		if (GameUtils.needsSafeArea()) { // 底部适配
			Vector2 vector2 = ui.buttonGroup.stageToLocalCoordinates(new Vector2(0, GameConfig.bottomOffset));

			ui.bottomGroup.setY(vector2.y); // 左右下角按钮，需要往上提一点
		}

		GameUser gameUser = PlayerData.getInstance().loadUserInfo();
		SocializeUser user = gameUser.user;

		List<Actor> actors = new ArrayList<Actor>();
		if (!(user.getBeginnerPack() != null && user.getBeginnerPack() == 1)) {
			actors.add(ui.beginnerPack);
		}

		// This visibility comes from VipManager, and it is the one that holds after showButtons,
		// which runs this after refreshVipButton.
		if (!VipManager.getInstance().isVip()) {
			actors.add(ui.vip);
			ui.vip.setVisible(true);
		} else {
			ui.vip.setVisible(false);
		}

		actors.add(ui.moreGamesGroup);
		ui.moreGamesGroup.setVisible(true);

		float marginTop = 10;
		y = ui.lotteryGroup.getY();
		int len = actors.size();
		int i = 0;
		for (i = 0; i < len; i++) {
			Actor actor = actors.get(i);

			float h = actor.getHeight() + marginTop;
			startY += h;// 累计的Y偏移

			actor.setY(y - startY);
		}

		Actor last = ui.lotteryGroup;
		if (actors.size() > 0) {
			last = actors.get(actors.size() - 1);
		}

		ui.rightBg.setY(last.getY() - 15);
		ui.rightBg.setHeight(ui.lotteryGroup.getY(Align.top) + 15 - ui.rightBg.getY());

		startY = last.getY() - ui.location.getHeight() - 10 - 15;
		ui.location.setY(startY);
	}

	/**
	 * Locked or still-new buttons get no reminder; otherwise it shows when getDailyChallengeTimes
	 * is 0 and the finished count is between 0 and 4.
	 */
	private void refreshDailyChallengButton() {
		if (!btnDailyChallenge.isUnlocked() || btnDailyChallenge.isNew())
			return;

		DailyChallengeManager manager = DailyChallengeManager.getInstance();
		int f = manager.getDailyChallengeFinishedCount();
		boolean visible = manager.getDailyChallengeTimes() == 0 && f >= 0 && f < 5;
		btnDailyChallenge.remindIcon.setVisible(visible);
	}

	/**
	 * Locked or still-new buttons get no reminder; otherwise it follows whether a check-in is
	 * available.
	 */
	private void refreshDailyCheckInButton() {
		if (!btnDailyCheckIn.isUnlocked() || btnDailyCheckIn.isNew())
			return;
		DailyCheckInManager manager = DailyCheckInManager.getInstance();
		btnDailyCheckIn.remindIcon.setVisible(manager.canCheckIn());
	}

	/**
	 * Locked or still-new buttons get no reminder; otherwise it shows once the saved coins reach
	 * the savingCoin type's count.
	 */
	private void refreshSavingCoinsButton() {
		if (!btnSavingCoins.isUnlocked() || btnSavingCoins.isNew())
			return;
		PreferentialTime pt = PreferentialTime.getInstance();
		BuyCoinType type = BuyCoinType.savingCoin;
		boolean visible = PlayerData.getInstance().getSavingCoins() >= type.count;
		btnSavingCoins.remindIcon.setVisible(visible);
	}

	/**
	 * The null checks allow a call before initMyTopBag has created the items.
	 */
	private void refreshTopBag() { 
		if (myLifeItem != null) {
			myLifeItem.refresh();
		}

		if (myCoinItem != null) {
			myCoinItem.refresh();
		}

		if (myStarItem != null) {
			myStarItem.refresh();
		}
	}

	/**
	 * Hides the VIP button when the stored user's vip value is 1; refreshButtonsVisible, run after
	 * this in showButtons, sets the same button again from VipManager.
	 */
	private void refreshVipButton() {
		GameUser gameUser = PlayerData.getInstance().loadUserInfo();
		SocializeUser user = gameUser.user;
		if (user.getVip() != null && user.getVip() == 1) {
			ui.vip.setVisible(false);
		} else {
			ui.vip.setVisible(true);
		}
	}

	/**
	 * Resets newStart and stores the show time as soon as the dialog opens, so
	 * needShowBuyVipDialog stays false for the next 4 hours and the chain moves past this branch
	 * on close.
	 */
	private void showBuyVipDialog() {
		Runnable action = new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};

		BuyVipDialog vipDialog = new BuyVipDialog();
		vipDialog.showOn(stage);
		vipDialog.closeCallback = action;

		// 重置状态
		game.putData("newStart", false);
		GameUtils.putLong(PlayerData.getInstance().settings, "lastShowVipDialogTime", System.currentTimeMillis(), true);
	}

	private void showDailyChallengeDialog(boolean autoMove) {

		SoundPlayer.play("sound.panel.in");

		Runnable action = new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};

		DailyChallengeDialog dialog = new DailyChallengeDialog(autoMove);
		dialog.showOn(stage);
		dialog.onCloseAction = action;

		autoOpenChallengeDialog = false;
	}

	private void showDailyCheckInDalog() {

		SoundPlayer.play("sound.panel.in");

		Runnable action = new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};

		DailyCheckInDialog dialog = new DailyCheckInDialog();
		dialog.showOn(stage);
		dialog.onCloseAction = action;
	}

	/**
	 * Shows a fixed first-login reward list, 600 coins and one 30-minute unlimited life, and
	 * clears the flag so the chain moves on when the dialog closes.
	 */
	private void showFirstLoginRewardDialog() {

		SoundPlayer.play("sound.panel.in");

		Runnable action = new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};

		List<Reward> rewards = new ArrayList<Reward>();
		rewards.add(new Reward(RewardType.coin, 600));
		rewards.add(new Reward(RewardType.unlimitedLife30Min, 1));

		BaseRewardDialog dialog = new BaseRewardDialog();
		dialog.showOn(stage);
		dialog.setTitle(LorroLix.localization.d("vstring/title_first_login_reward"));
		dialog.setRewards(rewards);
		dialog.onCloseAction = action;

		firstLoginReward = false;
	}

	private void showLotteryDialog() {

		SoundPlayer.play("sound.panel.in");

		Runnable action = new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};

		LotteryDialog dialog = new LotteryDialog();
		dialog.showOn(stage);
		dialog.onCloseAction = action;
	}

	private void showLuckyPackDialog() {

		SoundPlayer.play("sound.panel.in");

		Runnable action = new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};

		LuckyPackDialog dialog = new LuckyPackDialog();
		dialog.showOn(stage);
		dialog.onCloseAction = action;
	}

	/**
	 * Loads the level definition and marks it as having unlimited life while the stored expire
	 * time is still ahead; an expire time 5 minutes away leaves a positive remainder. If loading
	 * or showing throws, the trace is printed and no dialog appears, so no close action calls
	 * showButtons.
	 */
	private void showPassConditionDialog(int targetLevel) {

		SoundPlayer.play("sound.panel.in");

		try {
			final LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(targetLevel);

			PlayerData playerData = PlayerData.getInstance();
			long currentUnlimitedLifeExpireTime = playerData.getUnlimitedLifeExpireTime() - System.currentTimeMillis();
			if (currentUnlimitedLifeExpireTime > 0) {
				levelData.setUnlimitedLife(true);
			}

			Runnable action = new Runnable() {
				@Override
				public void run() {
					showButtons();
				}
			};

			PassConditionDialog dialog = new PassConditionDialog(levelData);
			dialog.showOn(stage);
			dialog.onCloseAction = action;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showSavingCoinsDialog() {

		SoundPlayer.play("sound.panel.in");

		Runnable action = new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};

		SavingCoinsDialog dialog = new SavingCoinsDialog();
		dialog.showOn(stage);
		dialog.onCloseAction = action;
	}

	/**
	 * The dialog receives the current section number; its close shows the buttons again.
	 */
	private void showSelectSectionDialog() {

		SoundPlayer.play("sound.panel.in");

		Runnable action = new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};

		SectionSelectDialog dialog = new SectionSelectDialog(currentSection);
		dialog.showOn(stage);
		dialog.onCloseAction = action;
	}

	/**
	 * Shows 500 coins and one each of boosterA and boosterB, then stores today's date in
	 * VipManager's format; needShowVipDailyReward reads it back and waits 24 hours, so the chain
	 * passes this branch on close.
	 */
	private void showVipDailyRewardDialog() {
		Runnable action = new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};

		List<Reward> rewards = new ArrayList<Reward>();
		rewards.add(new Reward(RewardType.coin, 500));
		rewards.add(new Reward(RewardType.boosterA, 1));
		rewards.add(new Reward(RewardType.boosterB, 1));

		BaseRewardDialog dialog = new BaseRewardDialog();
		dialog.showOn(stage);
		dialog.setTitle(LorroLix.localization.d("vstring/vip_daily_reward"));
		dialog.setRewards(rewards);
		dialog.onCloseAction = action;

		// 记录本次领取日期
		VipManager vipManager = VipManager.getInstance();
		String vipRewardDate = vipManager.dateFormat.format(new Date());
		GameUtils.putString(vipManager.settings, "vipRewardDate", vipRewardDate, true);
	}

	/**
	 * Runs each frame after drawing and fills the hold progress bar. While a hold is active and
	 * the pane is still at the same end, the bar gets the elapsed milliseconds and is full after
	 * 500; leaving that end cancels the hold and hides the bar.
	 */
	@Override
	public void afterRender(float delta) {
		super.afterRender(delta);

		if (dragedUp) {
			if (pane.getVisualScrollPercentY() == 1) {
				long time = System.currentTimeMillis() - touchTime;
				ui.progressBar.setProgress(time);
			} else {
				dragedUp = false;
				touchTime = 0;
				ui.progressBar.setProgress(0);
				ui.progressGroup.setVisible(false);
			}
		} else if (dragedDown) {
			if (pane.getVisualScrollPercentY() == 0) {
				long time = System.currentTimeMillis() - touchTime;
				ui.progressBar.setProgress(time);
			} else {
				dragedDown = false;
				touchTime = 0;
				ui.progressBar.setProgress(0);
				ui.progressGroup.setVisible(false);
			}
		}
	}

	/**
	 * Wires the HUD buttons to their screens and dialogs, and gives the pane two listeners that
	 * handle flings and edge paging.
	 */
	@Override
	public void bindListeners() {
		ui.leaderboard.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				
				game.goScreen(LeaderboardScreen.class);
			}
		});

		ui.location.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");

				hiddenButtons();
				showSelectSectionDialog();
			}
		});

		ui.setting.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hiddenButtons();

				Runnable action = new Runnable() {
					@Override
					public void run() {
						showButtons();
					}
				};

				SoundPlayer.play("sound.panel.in");

				SettingsDialog settingsDialog = new SettingsDialog();
				settingsDialog.showOn(stage);
				settingsDialog.onCloseAction = action;
			}
		});

		btnLottery.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");

				hiddenButtons();
				showLotteryDialog();
			}
		});

		ui.vip.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");

				hiddenButtons();

				Runnable action = new Runnable() {
					@Override
					public void run() {
						showButtons();
					}
				};

				VipDialog vipDialog = new VipDialog();
				vipDialog.showOn(stage);
				vipDialog.closeCallback = action;
			}
		});

		ui.beginnerPack.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.panel.in");

				hiddenButtons();

				Runnable action = new Runnable() {
					@Override
					public void run() {
						showButtons();
					}
				};

				BeginnerPackDialog dialog = new BeginnerPackDialog();
				dialog.showOn(stage);
				dialog.onCloseAction = action;

			}
		});

		btnMoreGames.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");

				hiddenButtons();

				Runnable action = new Runnable() {
					@Override
					public void run() {

						btnMoreGames.refreshNewBadge();
						
						showButtons();
					}
				};

				MoreGamesDialog dialog = new MoreGamesDialog();
				dialog.showOn(stage);
				dialog.onCloseAction = action;
			}
		});

		// Capture listener: a fling while the pane is between its ends cancels touch focus, so the
		// fling does not end as a click on a level node; at either end the touch is left to the
		// paging listener.
		pane.addCaptureListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				if (pane.getVisualScrollPercentY() > 0 && pane.getVisualScrollPercentY() < 1) {//未处于边界
					pane.cancelTouchFocus();
				}
			}
		});

		pane.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {// 最先被触发
				// Returning true makes this listener receive the drag and touchUp events of the
				// same touch.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// At scroll percent 1 with an earlier section available, a hold toward the
				// previous section starts: the bar appears at y 250, labelled with that section's
				// number. Only the first drag event of a hold sets touchTime.
				if (pane.getVisualScrollPercentY() == 1 && currentSection > 1) {
					if (!dragedUp) {
						dragedUp = true;
						touchTime = System.currentTimeMillis();
						ui.progressGroup.setVisible(true);
						ui.progressGroup.setY(250);
						ui.progressLabel.setText(LorroLix.localization.d("vstring/label_section") + " " + (currentSection - 1));
					}
				} else if (pane.getVisualScrollPercentY() == 0 && currentSection < openedSections) {
					if (!dragedDown) {
						dragedDown = true;
						touchTime = System.currentTimeMillis();
						ui.progressGroup.setVisible(true);
						ui.progressGroup.setY(1000);
						ui.progressLabel.setText(LorroLix.localization.d("vstring/label_section") + " " + (currentSection + 1));
					}
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The page turns only when the hold lasted at least 500 ms and the pane is still
				// at that end; every release then resets the hold state and hides the bar.
				if (dragedDown && touchTime > 0 && System.currentTimeMillis() - touchTime >= TOUCH_TIME
						&& pane.getVisualScrollPercentY() == 0) {
					loadNextPage();
				} else if (dragedUp && touchTime > 0 && System.currentTimeMillis() - touchTime >= TOUCH_TIME
						&& pane.getVisualScrollPercentY() == 1) {
					loadPrevPage();
				}

				ui.progressGroup.setVisible(false);
				touchTime = 0;
				dragedDown = false;
				dragedUp = false;
			}
		});
	}

	/**
	 * Slides the left group 300 left, the right group 300 right and the items group up by its own
	 * height, fading all out over 0.3 s. The moves are relative, so each call must be balanced by
	 * one showButtons, or the groups move further off screen.
	 */
	public void hiddenButtons() {
		canBack = false;

		ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.3F, Interpolation.pow2In), Actions.alpha(0.0F, 0.3F,
				Interpolation.pow2In)));
		ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.3F, Interpolation.pow2In), Actions
				.alpha(0.0F, 0.3F, Interpolation.pow2In)));

		itemsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight(), 0.3F, Interpolation.pow2In),
				Actions.alpha(0.0F, 0.3F, Interpolation.pow2In))));
	}

	/**
	 * Applies the same offsets instantly; run during setup so the first showButtons slides the HUD
	 * in from off screen.
	 */
	public void hiddenButtonsImmediately() {
		canBack = false;

		ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.0F), Actions.alpha(0.0F, 0.0F)));
		ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.0F), Actions.alpha(0.0F, 0.0F)));

		itemsGroup.addAction(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight(), 0.0F), Actions.alpha(0.0F, 0.0F)));
	}

	@Override
	public void initAudios() {
		SoundPlayer.playMusic("music.level.bg");
	}

	@Override
	public Batch initBatch() {
		return new PolygonSpriteBatch(10000);
	}

	/**
	 * Works out the page from the context: positionLevel 0 or above 2340 falls back to the section
	 * of maxPassLevel. With maxPassLevel 0 that is (0-1)/30+1, and Java's truncating division
	 * gives 0 + 1, section 1; positionLevel 45 gives section 2, levels 31 to 60. It also picks
	 * this page's reward list once: 200 coins, one random booster of A, B or C, and a 30-minute
	 * unlimited life.
	 */
	@Override
	public void initProperties() {
		gameUser = PlayerData.getInstance().loadUserInfo();
		maxPassLevel = gameUser.user.getPassLevel();
		
		LoginService loginService = LorroLix.loginService;
		// loggedIn follows the login service's state and is false when no service is set.
		if(loginService != null && ((LoginServiceImpl)loginService).isLoggedIn()) {
			gameUser.loggedIn = true;
		} else {
			gameUser.loggedIn = false;
		}
		
		totalSections = 78;
		openedSections = PlayerData.getInstance().getPassLevel() / PAGE_SIZE + 1;
		if (GameConfig.testMode) {
			openedSections = totalSections;
		}

		openedSections = openedSections > totalSections ? totalSections : openedSections;

		if (positionLevel == 0 || positionLevel > 2340) {
			currentSection = (maxPassLevel - 1) / PAGE_SIZE + 1;
		} else {
			currentSection = (positionLevel - 1) / PAGE_SIZE + 1;
		}

		startLevel = (currentSection - 1) * PAGE_SIZE + 1;
		endLevel = currentSection * PAGE_SIZE;
		// endLevel stays within 1 to 2340; the map layout below is picked by section modulo 4, so
		// section 5 gives (4 % 4) + 1 = 1, the map1 layout.
		endLevel = MathUtils.clamp(endLevel, 1, 2340);

		// 场景地图文件xml
		mapUiFilePath = "ui/map/map" + ((currentSection - 1) % MAP_COUNT + 1) + "_1.xml";

		Array<RewardType> boosters = new Array<RewardType>();
		boosters.add(RewardType.boosterA);
		boosters.add(RewardType.boosterB);
		boosters.add(RewardType.boosterC);

		List<Reward> rewards = new ArrayList<Reward>();
		rewards.add(new Reward(RewardType.coin, 200));
		// boosters.random() picks one of the three each time the screen is built.
		rewards.add(new Reward(boosters.random(), 1));
		rewards.add(new Reward(RewardType.unlimitedLife30Min, 1));
		this.pageRewards = rewards;
	}

	/**
	 * Builds the screen in a fixed order. Layout and actor lookups come first, then the feature
	 * buttons and the scroll pane. The level page, top items, head and scroll position follow,
	 * since they need the page's level nodes, and last the anchoring and the instant HUD hide. The
	 * stage starts fully transparent and fades in over 0.2 s before the dialog chain runs; touch
	 * stays off until the chain turns it on.
	 */
	@Override
	public void initScreenUIs() {
		setCanTouch(false);
		super.bindUI("ui/screen/level_screen.xml");

		Group root = getStage().getRoot();
		ui.luckyPack = (FrameAnimationActor) root.findActor("luckyPack");
		luckyPackBaseY = ui.luckyPack.getY();
		ui.progressLabel = (Label) root.findActor("progressLabel");
		ui.bottomGroup = (Group) root.findActor("bottomGroup");
		ui.buttonGroup = (Group) root.findActor("buttonGroup");
		ui.dailyChallengeGroup = (Group) root.findActor("dailyChallengeGroup");
		ui.dailyCheckInGroup = (Group) root.findActor("dailyCheckInGroup");
		ui.leftGroup = (Group) root.findActor("leftGroup");
		ui.lotteryGroup = (Group) root.findActor("lotteryGroup");
		ui.moreGamesGroup = (Group) root.findActor("moreGamesGroup");
		ui.progressGroup = (Group) root.findActor("progressGroup");
		ui.rightGroup = (Group) root.findActor("rightGroup");
		ui.roomGroup = (Group) root.findActor("roomGroup");
		ui.savingCoinsGroup = (Group) root.findActor("savingCoinsGroup");
		ui.scrollGroup = (Group) root.findActor("scrollGroup");
		ui.rightBg = (Image) root.findActor("rightBg");
		ui.beginnerPack = (ImageButton) root.findActor("beginnerPack");
		ui.leaderboard = (ImageButton) root.findActor("leaderboard");
		ui.location = (ImageButton) root.findActor("location");
		ui.setting = (ImageButton) root.findActor("setting");
		ui.vip = (ImageButton) root.findActor("vip");
		ui.progressBar = (RegionProgressBar) root.findActor("progressBar");

		initDailyCheckInButton();
		initDailyChallengButton();
		initSavingCoinsButton();
		initRoomButton();
		initLotteryButton();
		initMoreGamesButton();

		ui.scrollGroup.setSize(stage.getWidth(), stage.getHeight());
		AssetLoader.fillStage(ui.scrollGroup);

		contentGroup = new Group();
		contentGroup.setSize(stage.getWidth(), stage.getHeight());

		pane = new ScrollPane(contentGroup);
		// Vertical scrolling only; with automatic cancelTouchFocus off, the fling capture listener
		// in bindListeners decides when children lose touch focus.
		pane.setScrollingDisabled(true, false);
		pane.setSize(stage.getWidth(), stage.getHeight());
		pane.setSmoothScrolling(false);
		pane.setCancelTouchFocus(false);
		ui.scrollGroup.addActor(pane);
		
		// The bar measures held milliseconds against the 500 ms limit.
		ui.progressBar.maxValue = TOUCH_TIME;

		initLevels();
		initMyTopBag();
		positionHead();
		positionY();
		postProcessUI();
		hiddenButtonsImmediately();

		// Color.CLEAR has alpha 0, so the root starts invisible for the fade-in.
		stage.getRoot().setColor(Color.CLEAR);

		stage.addAction(Actions.sequence(Actions.alpha(1.0F, 0.2F), Actions.run(new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		})));

		GameUtils.onScreenReady();

		checkEvent();
	}

	/**
	 * Only keys present in the map overwrite fields; the others keep their current values, and a
	 * null map changes nothing. initProperties reads positionLevel, so this has to run before it.
	 */
	@Override
	public void setContextMap(Map<String, Object> contextMap) {
		if (contextMap == null)
			return;

		if (contextMap.containsKey(key_positionLevel)) {
			positionLevel = VUtil.getIntValue(contextMap, key_positionLevel, 1);
		}

		if (contextMap.containsKey(key_firstLoginReward)) {
			firstLoginReward = VUtil.getBooleanValue(contextMap, key_firstLoginReward, false);
		}

		if (contextMap.containsKey(key_autoMoveToNextLevel)) {
			autoMoveToNextLevel = VUtil.getBooleanValue(contextMap, key_autoMoveToNextLevel, false);
		}

		if (contextMap.containsKey(key_autoOpenChallengeDialog)) {
			autoOpenChallengeDialog = VUtil.getBooleanValue(contextMap, key_autoOpenChallengeDialog, false);
		}

		if (contextMap.containsKey(key_autoMoveToNextChallenge)) {
			autoMoveToNextChallenge = VUtil.getBooleanValue(contextMap, key_autoMoveToNextChallenge, false);
		}
	}

	/**
	 * Reverses hiddenButtons with 0.5 s slides and refreshes the top items and every reminder and
	 * visibility on the way, so returning from any dialog shows changed coins, VIP status or
	 * packs.
	 */
	public void showButtons() {
		canBack = true;

		ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.5F, Interpolation.pow2Out), Actions.alpha(1.0F, 0.5F,
				Interpolation.pow2Out)));
		ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.5F, Interpolation.pow2Out), Actions.alpha(1.0F, 0.5F,
				Interpolation.pow2Out)));

		refreshTopBag();
		itemsGroup.addAction(Actions.parallel(Actions.moveBy(0, -itemsGroup.getHeight(), 0.5F, Interpolation.pow2Out),
				Actions.alpha(1.0F, 0.5F, Interpolation.pow2Out)));

		refreshDailyChallengButton();
		refreshDailyCheckInButton();
		refreshSavingCoinsButton();
		refreshBeginnerPackButton();
		refreshVipButton();
		refreshButtonsVisible();
	}

	@Override
	public void back() {
	}

	/**
	 * One page of the map: loads the section's layout into itself, records the positions of up to
	 * 30 numbered slots and replaces them with level nodes. It reads the enclosing screen's
	 * pageRewards and paging methods, so it exists only inside a LevelScreen.
	 */
	public class MapPage extends Group {
		public Group bgGroup;
		public Group bottomDoor;
		public Group levelGroup;
		public Actor previewActor;
		public SkeletonActor reward;
		public Group rewardGroup;
		public Group topDoor;
		public Map<Integer, Vector2> positionMap = new HashMap<Integer, Vector2>();
		public int startLevel;
		public int endLevel;
		public String uiFilePath;

		public MapPage(int startLevel, int endLevel, String uiFilePath) {
			this.startLevel = startLevel;
			this.endLevel = endLevel;
			this.uiFilePath = uiFilePath;

			bindUI();

			// initPositionMap has to run before initUI, which places the nodes at the recorded
			// slots.
			initPositionMap();
			initUI();
			addListeners();
		}

		private void addListeners() {
			rewardGroup.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.play("sound.button.click");

					showPrevReward(rewardGroup, pageRewards);
				}
			});

			// The top door goes to the next section and the bottom door to the previous one, each
			// with a short press bounce.
			topDoor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.play("sound.button.click");

					topDoor.addAction(Actions.sequence(Actions.scaleTo(0.9F, 0.9F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F)));
					loadNextPage();
				}
			});

			bottomDoor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.play("sound.button.click");

					bottomDoor.addAction(Actions.sequence(Actions.scaleTo(0.9F, 0.9F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F)));
					loadPrevPage();
				}
			});
		}

		private void bindUI() {
			UiLoader.load(this, uiFilePath);
		}

		/**
		 * Records and then removes the placeholder actors named "1" to "30"; initUI needs a
		 * placeholder for every slot it uses, otherwise positionMap.get returns null for that
		 * slot.
		 */
		private void initPositionMap() {
			for (int i = 1; i <= PAGE_SIZE; i++) {
				Actor p = findActor(i + "");
				if (p != null) {
					positionMap.put(i, new Vector2(p.getX(), p.getY()));
					p.remove();
				}
			}
		}

		private void initUI() {
			bgGroup = (Group) findActor("bgGroup");
			rewardGroup = (Group) findActor("rewardGroup");
			reward = (SkeletonActor) findActor("reward");
			levelGroup = (Group) findActor("levelGroup");
			topDoor = (Group) findActor("topDoor");
			bottomDoor = (Group) findActor("bottomDoor");

			// There is no previous page before level 1 and no next page after level 2340.
			if (startLevel == 1) {
				bottomDoor.setVisible(false);
			}

			if (endLevel == 2340) {
				topDoor.setVisible(false);
			}

			// j counts slots from 1 while i walks the levels, so level 47 takes slot 17 on the
			// page for 31 to 60. Each node is named "level" plus its number so findActor can
			// locate it later.
			int j = 1;
			for (int i = startLevel; i <= endLevel; i++, j++) {
				Vector2 v = positionMap.get(j);
				Actor actor = getLevelHead(i);
				actor.setName("level" + i);
				actor.setPosition(v.x, v.y);
				levelGroup.addActor(actor);
			}
		}

		/**
		 * Shows a toast of the page rewards 100 above the reward group's top. Any toast still on
		 * screen is removed first, so repeated clicks keep only one, and each toast removes itself
		 * once its preset show action finishes.
		 */
		private void showPrevReward(Actor rewardGroup, List<Reward> rewards) {
			if (previewActor != null && previewActor.getParent() != null) {
				previewActor.clearActions();
				previewActor.remove();
			}

			RewardDialog actor = new RewardDialog(rewards);
			actor.setPosition(rewardGroup.getX(Align.center), rewardGroup.getY(Align.top) + 100, Align.center);
			addActor(actor);
			actor.setColor(Color.CLEAR);
			actor.addAction(Actions.sequence(GameUtils.createPresetAction("ToastDialogShow"), Actions.removeActor()));
			previewActor = actor;
		}
	}
}
