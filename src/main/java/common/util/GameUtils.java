package common.util;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.SnapshotArray;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.fenvabex.bmob.entity.Purchase;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.bmob.service.BmobPurchaseSevice;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.LorroLixCallback;

import app.account.AccountService;
import app.action.ActionFactory;
import app.effect.ParticleActor;
import app.effect.ParticleCache;
import app.match.level.model.LevelStats;
import app.match.level.model.TargetPair;
import app.reward.Reward;
import app.ui.panel2.ItemBase;
import app.ui2.SkeletonActor;
import app.ui2.SkeletonEffect;
import app.user.GameUser;
import common.GameConfig;
import common.ads.AdService;
import common.bmob.api.AccountCallback;
import core.prefs.PrefsUtils;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.MagicElement;
import game.board.element.magic.BigBombMagic;
import game.board.element.magic.BigCrossMagic;
import game.board.element.magic.BigGridMagic;
import game.dailyreward.Callback;
import game.dailyreward.DailyChallengeManager;
import game.dailyreward.PlayerData;
import game.dailyreward.VipManager;
import game.magic.effect.ClearBombMagic;
import game.magic.effect.ClearMagic;
import game.magic.effect.CrossMagic;
import game.magic.effect.GridMagic;
import game.magic.effect.HelperMagic;
import game.magic.effect.HorizontalMagic;
import game.magic.effect.LongCrossMagic;
import game.magic.effect.OnceGridMagic;
import game.magic.effect.SameMagic;
import game.magic.effect.SmallXCrossMagic;
import game.magic.effect.SuperMagic;
import game.magic.effect.VerticalMagic;
import app.element.barrier.UnionBarrier;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers shared by the whole game: preferences, element lists, actors and effects, ads and
 * purchases, and the level rules.
 */
public class GameUtils {

	/** Set by the Android host (MainActivity); nothing reads them yet. */
	public static Object platformCallback;
	public static Object systemCallback;
	public static Callback callback;

	/*************************   preferences   ***********************************/

	public static boolean getBoolean(Preferences prefs, String key, boolean defValue) {
		return PrefsUtils.getBoolean(prefs, key, defValue);
	}

	public static boolean readBoolean(Preferences prefs, String key, boolean defValue) {
		return getBoolean(prefs, key, defValue);
	}

	public static void putBoolean(Preferences prefs, String key, boolean value, boolean flush) {
		PrefsUtils.putBoolean(prefs, key, value, flush);
	}

	public static void setBoolean(Preferences prefs, String key, boolean value, boolean flush) {
		putBoolean(prefs, key, value, flush);
	}

	public static void saveBoolean(Preferences prefs, String key, boolean value, boolean flush) {
		putBoolean(prefs, key, value, flush);
	}

	public static void saveSetting(Preferences prefs, String key, boolean value, boolean flush) {
		putBoolean(prefs, key, value, flush);
	}

	public static int getInteger(Preferences prefs, String key, int defValue) {
		return PrefsUtils.getInteger(prefs, key, defValue);
	}

	public static int getInt(Preferences prefs, String key, int defValue) {
		return getInteger(prefs, key, defValue);
	}

	public static int readInt(Preferences prefs, String key, int defValue) {
		return getInteger(prefs, key, defValue);
	}

	public static void putInteger(Preferences prefs, String key, int value, boolean flush) {
		PrefsUtils.putInteger(prefs, key, value, flush);
	}

	public static void putInt(Preferences prefs, String key, int value, boolean flush) {
		putInteger(prefs, key, value, flush);
	}

	public static void setInt(Preferences prefs, String key, int value, boolean flush) {
		putInteger(prefs, key, value, flush);
	}

	public static long getLong(Preferences prefs, String key, long defValue) {
		return PrefsUtils.getLong(prefs, key, defValue);
	}

	public static void putLong(Preferences prefs, String key, long value, boolean flush) {
		PrefsUtils.putLong(prefs, key, value, flush);
	}

	public static void putSetting(Preferences prefs, String key, long value, boolean flush) {
		putLong(prefs, key, value, flush);
	}

	public static String getString(Preferences prefs, String key, String defValue) {
		return PrefsUtils.getString(prefs, key, defValue);
	}

	public static void putString(Preferences prefs, String key, String value, boolean flush) {
		PrefsUtils.putString(prefs, key, value, flush);
	}

	/** Writes the player's settings and data to storage. */
	public static void flush() {
		PlayerData playerData = PlayerData.getInstance();
		playerData.settings.flush();
		playerData.data.flush();
	}

	/** Two values differ when exactly one is null or both are set and unequal. */
	public static boolean isDifferent(Integer a, Integer b) {
		return a == null ? b != null : !a.equals(b);
	}

	/** A file shipped with the game; never null, even when the file is missing. */
	public static File getFile(String path) {
		return Gdx.files.internal(path).file();
	}

	public static String readFileString(String path) {
		return Gdx.files.internal(path).readString("UTF-8");
	}

	/** "hh:mm:ss"; hours are not wrapped at 24. */
	public static String formatTime(long millis) {
		int seconds = (int) (millis / 1000);
		int hours = seconds / 3600;
		int minutes = (seconds / 60) % 60;
		int secs = seconds % 60;
		return (hours < 10 ? "0" : "") + hours + ":"
				+ (minutes < 10 ? "0" : "") + minutes + ":"
				+ (secs < 10 ? "0" : "") + secs;
	}

	public static void openUrl(String url) {
		Gdx.net.openURI(url);
	}

	/*************************   lists and cells   ***********************************/

	/** A new modifiable list holding the one element. */
	public static List<Element> singleList(Element element) {
		List<Element> list = new ArrayList<Element>(1);
		list.add(element);
		return list;
	}

	public static List<Element> toGroup(Element element) {
		return singleList(element);
	}

	public static List<Element> toCellList(Element element) {
		return singleList(element);
	}

	public static List<Element> toList(Element element) {
		return singleList(element);
	}

	public static List<Element> listOf(Element element) {
		return singleList(element);
	}

	/** The group an element with magic explodes as: the element alone. */
	public static List<Element> collectLinked(Element element) {
		return singleList(element);
	}

	public static List<Element> collectPopCells(Element element) {
		return singleList(element);
	}

	/** Every element of the groups once, in group order. */
	public static List<Element> flatten(List<List<Element>> groups) {
		List<Element> all = new ArrayList<Element>();
		for (List<Element> group : groups) {
			for (Element e : group) {
				if (!all.contains(e)) {
					all.add(e);
				}
			}
		}
		return all;
	}

	public static List<Element> flattenGroups(List<List<Element>> groups) {
		return flatten(groups);
	}

	/** One group per element. */
	public static List<List<Element>> splitIntoGroups(List<Element> elements) {
		List<List<Element>> groups = new ArrayList<List<Element>>(elements.size());
		for (Element e : elements) {
			groups.add(singleList(e));
		}
		return groups;
	}

	public static boolean containsElement(List<List<Element>> groups, Element element) {
		for (List<Element> group : groups) {
			if (group.contains(element)) {
				return true;
			}
		}
		return false;
	}

	public static boolean groupsContain(List<List<Element>> groups, Element element) {
		return containsElement(groups, element);
	}

	public static boolean isNotEmpty(List<?> list) {
		return list != null && !list.isEmpty();
	}

	public static boolean isEmpty(List<?> list) {
		return !isNotEmpty(list);
	}

	public static boolean isEmptyGroups(List<?> list) {
		return isEmpty(list);
	}

	public static boolean isEmptyMatches(List<?> list) {
		return isEmpty(list);
	}

	public static boolean hasMatches(List<?> list) {
		return isNotEmpty(list);
	}

	public static boolean hasAnyMatch(List<?> list) {
		return isNotEmpty(list);
	}

	/** All elements in one column. */
	public static boolean isVerticalLine(List<Element> elements) {
		for (Element e : elements) {
			if (e.posX != elements.get(0).posX) {
				return false;
			}
		}
		return true;
	}

	/** All elements in one row. */
	public static boolean isHorizontalLine(List<Element> elements) {
		for (Element e : elements) {
			if (e.posY != elements.get(0).posY) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies the elements of the columns x0..x1-1 and rows y0..y1-1 into dst. The copies may be
	 * moved freely (hint search, shuffle) without touching the live board.
	 */
	public static void fillCellMap(Map<GridPoint2, Element> src, Map<GridPoint2, Element> dst, int x0, int x1, int y0, int y1) {
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				Element e = BoardState.findCell(src, x, y);
				if (e != null) {
					dst.put(new GridPoint2(x, y), e.copy());
				}
			}
		}
	}

	/*************************   magic and level rules   ***********************************/

	/** The magic piece of the given type, not yet bound to an element. */
	public static MagicElement createMagic(MagicType type) {
		switch (type) {
		case horizontal:
			return new HorizontalMagic();
		case vertical:
			return new VerticalMagic();
		case cross:
			return new CrossMagic();
		case grid:
			return new GridMagic();
		case onceGrid:
			return new OnceGridMagic();
		case same:
			return new SameMagic();
		case Super:
			return new SuperMagic();
		case help:
			return new HelperMagic();
		case clear:
			return new ClearMagic();
		case clearBomb:
			return new ClearBombMagic();
		case bigCross:
			return new BigCrossMagic();
		case bigGrid:
			return new BigGridMagic();
		case bigBomb:
			return new BigBombMagic();
		case smallXCross:
			return new SmallXCrossMagic();
		case smallCross:
			// two cells each way: the partner's small cross
			return new LongCrossMagic();
		default:
			return null;
		}
	}

	public static MagicElement createMagicElement(MagicType type) {
		return createMagic(type);
	}

	public static MagicElement newMagic(MagicType type) {
		return createMagic(type);
	}

	public static MagicElement getMagicElement(MagicType type) {
		return createMagic(type);
	}

	/** The cells a magic of one type would hit from a cell. */
	public static class SearchRule {
		public MagicType magicType;

		public SearchRule(MagicType magicType) {
			this.magicType = magicType;
		}

		public List<GridPoint2> findCells(Map<GridPoint2, Element> cells, Element cell, BoardState board) {
			MagicElement magic = createMagic(magicType);
			magic.cell = cell;
			magic.board = board;
			return magic.getAffectedPositions(cells, cell, board);
		}
	}

	public static SearchRule getSearchRule(MagicType type) {
		return new SearchRule(type);
	}

	/** A ray of a line magic ends at an unbreakable barrier. */
	public static boolean isBlocking(Element element) {
		return element instanceof UnionBarrier && ((UnionBarrier) element).unbreakable;
	}

	public static boolean isMagic(Element element) {
		return element != null && element.magic != null;
	}

	/** A swapped element that sets off a magic of its own. */
	public static boolean isActivator(Element element) {
		return element != null && element.getPureMagic() != null;
	}

	/** A bomb that carries a magic of its own. */
	public static boolean isExplodable(Element element) {
		return element.getPureMagic() != null;
	}

	/** Binds every magic of the group to its element and board before it is read. */
	public static void prepareGroup(List<Element> group) {
		for (Element e : group) {
			if (e.magic != null) {
				e.setMagic(e.magic);
			}
		}
	}

	/** Sorts in place by magic type, in the order MagicType declares them. */
	public static void sortMagicList(List<Element> magics) {
		Collections.sort(magics, new Comparator<Element>() {
			@Override
			public int compare(Element a, Element b) {
				int oa = a.magic == null ? Integer.MAX_VALUE : a.magic.getMagicType().ordinal();
				int ob = b.magic == null ? Integer.MAX_VALUE : b.magic.getMagicType().ordinal();
				return oa < ob ? -1 : (oa == ob ? 0 : 1);
			}
		});
	}

	/** Every target of the level is completed. */
	public static boolean isTargetMet(LevelStats stats) {
		for (TargetPair target : stats.targets) {
			if (!target.isCompleted()) {
				return false;
			}
		}
		return true;
	}

	public static boolean isTargetReached(LevelStats stats) {
		return isTargetMet(stats);
	}

	public static boolean checkLevelState(LevelStats stats) {
		return isTargetMet(stats);
	}

	/** The level is decided: targets met or no moves left. */
	public static boolean isLevelOver(LevelStats stats) {
		return isTargetMet(stats) || stats.moves <= 0;
	}

	public static boolean isEndState(LevelStats stats) {
		return isLevelOver(stats);
	}

	/** One daily-challenge attempt has ended (won, lost or quit). */
	public static void endChallenge() {
		DailyChallengeManager manager = DailyChallengeManager.getInstance();
		putInteger(manager.settings, "dailyChallengeTimes", manager.getDailyChallengeTimes() + 1, true);
	}

	/** Quitting a daily challenge ends the attempt. */
	public static void clearLevelCache() {
		endChallenge();
	}

	/** A passed challenge raised the challenge level: mirror it to the cloud. */
	public static void onChallengePassed() {
		uploadUserData();
	}

	/** Bought challenges: the finished count and today's attempts start over. */
	public static void refreshDailyChallenge() {
		DailyChallengeManager manager = DailyChallengeManager.getInstance();
		putInteger(manager.settings, "dailyChallengeFinishedCount", 0, false);
		putInteger(manager.settings, "dailyChallengeTimes", manager.getDailyChallengeTimes() + 1, true);
	}

	/*************************   motion   ***********************************/

	public static float distance(float x1, float y1, float x2, float y2) {
		return Vector2.dst(x1, y1, x2, y2);
	}

	/** Time of a straight move at a constant speed. */
	public static float moveTime(float x1, float y1, float x2, float y2, float speed) {
		return distance(x1, y1, x2, y2) / speed;
	}

	public static float moveDuration(float x1, float y1, float x2, float y2, float speed) {
		return moveTime(x1, y1, x2, y2, speed);
	}

	public static float getMoveDuration(float x1, float y1, float x2, float y2, float speed) {
		return moveTime(x1, y1, x2, y2, speed);
	}

	public static float computeMoveDuration(float x1, float y1, float x2, float y2, float speed) {
		return moveTime(x1, y1, x2, y2, speed);
	}

	public static float flyDuration(float x1, float y1, float x2, float y2, float speed) {
		return moveTime(x1, y1, x2, y2, speed);
	}

	/** Time of a move that speeds up evenly from startSpeed to maxSpeed over the distance. */
	public static float accelTime(float distance, float startSpeed, float maxSpeed) {
		return distance / ((startSpeed + maxSpeed) / 2f);
	}

	/*************************   actors and effects   ***********************************/

	/** A preset action (ActionDefine) by name; params set "actionId.prop" values. */
	public static Action getAction(String name, Map<String, Object> params) {
		return ActionFactory.getInstance().createAction(name, params);
	}

	public static Action getAction(String name) {
		return getAction(name, null);
	}

	public static Action createPresetAction(String name) {
		return getAction(name);
	}

	public static Action soundAction(String name) {
		return getAction(name);
	}

	public static void runAction(Actor actor, String name, Map<String, Object> params) {
		actor.addAction(getAction(name, params));
	}

	public static void runAction(Actor actor, String name) {
		runAction(actor, name, null);
	}

	public static void playEffect(Actor actor, String name) {
		runAction(actor, name);
	}

	public static void playAnim(Actor actor, String name) {
		runAction(actor, name);
	}

	public static void playAnimation(Actor actor, String name) {
		runAction(actor, name);
	}

	public static void sendEvent(Actor actor, String name) {
		runAction(actor, name);
	}

	public static void addActions(Actor actor, String name) {
		runAction(actor, name);
	}

	public static void showGroup(Actor actor, String name) {
		runAction(actor, name);
	}

	public static void playEffect(Actor actor, String name, Map<String, Object> params) {
		runAction(actor, name, params);
	}

	public static void runActionWithParams(Actor actor, String name, Map<String, Object> params) {
		runAction(actor, name, params);
	}

	public static void addActionsWithParams(Actor actor, String name, Map<String, Object> params) {
		runAction(actor, name, params);
	}

	public static void addNamedAction(Actor actor, String name, Map<String, Object> params) {
		runAction(actor, name, params);
	}

	public static void runEffect(Actor actor, String name, Map<String, Object> params) {
		runAction(actor, name, params);
	}

	public static void addEffect(Actor actor, String name, Map<String, Object> params) {
		runAction(actor, name, params);
	}

	public static void sendEventWithParams(Actor actor, String name, Map<String, Object> params) {
		runAction(actor, name, params);
	}

	public static void dispatchEvent(Actor actor, String name, Map<String, Object> params) {
		runAction(actor, name, params);
	}

	/**
	 * A new actor from a layout template. A template of one actor gives that actor, so it can be
	 * sized and placed itself; otherwise the group holding the template is returned.
	 */
	public static <T extends Actor> T createActorOfType(String name, Class<T> type) {
		Group holder = new Group();
		UiLoader.loadTemplate(holder, name);
		SnapshotArray<Actor> children = holder.getChildren();
		if (children.size == 1 && type.isInstance(children.first())) {
			Actor actor = children.first();
			actor.remove();
			return type.cast(actor);
		}
		return type.cast(holder);
	}

	public static Actor createActor(String name) {
		return createActorOfType(name, Actor.class);
	}

	public static <T extends Actor> T loadActor(String name, Class<T> type) {
		return createActorOfType(name, type);
	}

	public static <T extends Actor> T findActor(String name, Class<T> type) {
		return createActorOfType(name, type);
	}

	private static final Map<String, Actor> sharedActors = new HashMap<String, Actor>();

	/** One shared actor per template name, made on first use. */
	public static <T extends Actor> T find(String name, Class<T> type) {
		Actor actor = sharedActors.get(name);
		if (actor == null) {
			actor = createActorOfType(name, type);
			sharedActors.put(name, actor);
		}
		return type.cast(actor);
	}

	public static <T> T obtain(Class<T> type) {
		return Pools.obtain(type);
	}

	/** A pooled action that goes back to its pool when done. */
	public static <T extends Action> T obtainAction(Class<T> type) {
		return Actions.action(type);
	}

	/** Plays a skeleton animation once at a stage point; it removes itself at the end. */
	public static void playEffect(String skeleton, String animation, float x, float y, Stage stage) {
		SkeletonEffect effect = new SkeletonEffect(skeleton, animation);
		effect.setPosition(x, y);
		stage.addActor(effect);
	}

	public static void playEffectAt(String skeleton, String animation, float x, float y, Stage stage) {
		playEffect(skeleton, animation, x, y, stage);
	}

	public static void showEffect(String skeleton, String animation, float x, float y, Stage stage) {
		playEffect(skeleton, animation, x, y, stage);
	}

	/** game/tips holds one animation per tip ("good", "great", "refresh"...). */
	public static void showTip(String skeleton, String tip, float x, float y, Stage stage) {
		playEffect(skeleton, tip, x, y, stage);
	}

	public static void playEffect(String skeleton, float scale, String skin, String animation, float x, float y, Stage stage) {
		SkeletonEffect effect = new SkeletonEffect(skeleton, scale, skin, animation, null);
		effect.setPosition(x, y);
		stage.addActor(effect);
	}

	public static void playSpineEffect(String skeleton, float scale, String skin, String animation, float x, float y, Stage stage) {
		playEffect(skeleton, scale, skin, animation, x, y, stage);
	}

	public static void playEffect(String skeleton, float scale, String skin, String animation, float x, float y, Group parent, Runnable onComplete) {
		SkeletonEffect effect = new SkeletonEffect(skeleton, scale, skin, animation, onComplete);
		effect.setPosition(x, y);
		parent.addActor(effect);
	}

	/** A particle effect by name at a stage point. */
	public static void playParticle(String name, float x, float y, Stage stage) {
		ParticleActor particle = new ParticleActor(new ParticleCache.PoolKey(name));
		particle.setPosition(x, y);
		stage.addActor(particle);
	}

	/** The explode effects named by Element.showText ("iceExplode", "frozenExplode2"...). */
	public static void showFloatText(String text, float x, float y, Stage stage) {
		playParticle(text, x, y, stage);
	}

	public static void playWaveEffect(String name, float x, float y, Stage stage) {
		playParticle(name, x, y, stage);
	}

	public static void playFlyEffect() {
		SoundPlayer.play("sound.element.collect");
	}

	/** Shows an atlas region in a skeleton slot, in place of what the slot showed. */
	public static void setAttachment(SkeletonActor actor, String slotName, String regionName) {
		Slot slot = actor.skeleton.findSlot(slotName);
		if (slot == null) {
			return;
		}
		TextureRegion region = AssetLoader.getTextureRegion(regionName);
		Attachment old = slot.getAttachment();
		RegionAttachment attachment;
		if (old instanceof RegionAttachment) {
			attachment = (RegionAttachment) old.copy();
		} else {
			attachment = new RegionAttachment(regionName);
			attachment.setWidth(region.getRegionWidth());
			attachment.setHeight(region.getRegionHeight());
		}
		attachment.setPath(regionName);
		attachment.setRegion(region);
		attachment.updateOffset();
		slot.setAttachment(attachment);
	}

	public static void setSlotImage(SkeletonActor actor, String slotName, String regionName) {
		setAttachment(actor, slotName, regionName);
	}

	/** Refreshes the coin, life, star and booster panels on the current screen. */
	public static void updateStatus() {
		VScreen screen = GameHolder.get().getCurrScreen();
		if (screen != null) {
			refreshItems(screen.getStage().getRoot());
		}
	}

	private static void refreshItems(Group group) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof ItemBase) {
				((ItemBase) actor).refresh();
			} else if (actor instanceof Group) {
				refreshItems((Group) actor);
			}
		}
	}

	public static void refresh() {
		updateStatus();
	}

	public static void notifyPurchase() {
		updateStatus();
	}

	/** The bottom buttons must leave room for a cut-out or navigation bar. */
	public static boolean needsSafeArea() {
		return GameConfig.bottomOffset > 0;
	}

	/** The lucky pack and other timed offers are switched on. */
	public static boolean isFeatureEnabled() {
		return true;
	}

	/** The map screen is up: show the banner, unless ads are removed. */
	public static void onScreenReady() {
		updateAdState();
	}

	/** Play and build screens run without the banner. */
	public static void prepareScreen() {
		AdService ads = LorroLix.adService;
		if (ads != null) {
			ads.sendEmptyMessage(2);
		}
	}

	/** A random chest reward: coins, a booster or a short unlimited life. */
	public static Reward createReward() {
		RewardType[] types = {RewardType.coin, RewardType.boosterA, RewardType.boosterB, RewardType.boosterC,
				RewardType.unlimitedLife30Min};
		RewardType type = types[MathUtils.random(types.length - 1)];
		return new Reward(type, type == RewardType.coin ? 50 : 1);
	}

	/** Splits an amount into at most 10 parts, one per flying coin; they add up to the amount. */
	public static List<Integer> splitIntoCoins(int amount) {
		List<Integer> parts = new ArrayList<Integer>();
		if (amount <= 0) {
			return parts;
		}
		int count = Math.min(amount, 10);
		int part = amount / count;
		for (int i = 0; i < count - 1; i++) {
			parts.add(part);
		}
		parts.add(amount - part * (count - 1));
		return parts;
	}

	public static List<Integer> splitCoins(int amount) {
		return splitIntoCoins(amount);
	}

	public static List<Integer> getCoinRewardIds(int amount) {
		return splitIntoCoins(amount);
	}

	/*************************   ads   ***********************************/

	private static boolean isVip() {
		return VipManager.getInstance().isVip();
	}

	/** A rewarded ad is loaded and can be shown now. */
	public static boolean isAdReady() {
		AdService ads = LorroLix.adService;
		return ads != null && ads.isRewardedReady();
	}

	public static boolean hasAd() {
		return isAdReady();
	}

	public static boolean isAdAvailable() {
		return isAdReady();
	}

	/** Shows the rewarded ad; the service reports the result to the callback. */
	public static void showRewardAd(LorroLixCallback callback) {
		AdService ads = LorroLix.adService;
		if (ads != null) {
			ads.setCallback(callback);
			ads.sendEmptyMessage(6);
		}
	}

	public static void showAd(LorroLixCallback callback) {
		showRewardAd(callback);
	}

	public static void showAdDialog(LorroLixCallback callback) {
		showRewardAd(callback);
	}

	/** Full-screen ad between levels; VIP players have ads removed. */
	public static void showInterstitial() {
		AdService ads = LorroLix.adService;
		if (ads != null && !isVip()) {
			ads.sendEmptyMessage(4);
		}
	}

	/** Banner on, or off for a VIP player. */
	public static void updateAdState() {
		AdService ads = LorroLix.adService;
		if (ads != null) {
			ads.sendEmptyMessage(isVip() ? 2 : 1);
		}
	}

	/*************************   login, purchases and cloud   ***********************************/

	public static boolean isLoggedIn() {
		return LorroLix.loginService != null && LorroLix.loginService.isLoggedIn();
	}

	/** Sends the local player record (coins, levels, boosters...) to the cloud when logged in. */
	public static void uploadUserData() {
		GameUser gameUser = PlayerData.getInstance().loadUserInfo();
		if (gameUser.logined && isLoggedIn()) {
			AccountService.updateUser(gameUser.user, null);
		}
	}

	/** Sends the player record to the cloud and reports the answer to the callback. */
	public static void syncCheckIn(final LorroLixCallback callback) {
		SocializeUser user = PlayerData.getInstance().loadUserInfo().user;
		AccountService.updateUser(user, new AccountCallback() {
			@Override
			public void callback(AccountCallbackData data) {
				LorroLixCallback.CallbackData result = new LorroLixCallback.CallbackData();
				result.result = data.success;
				result.msg = data.success ? "vstring/msg_oper_succeed" : "vstring/msg_oper_failed";
				result.data = data.data;
				callback.callback(result);
			}
		});
	}

	/** Keeps a store purchase in the cloud (table Purchase). */
	public static void recordPurchase(BuyCoinType type, String transactionId, AccountCallback callback) {
		Purchase purchase = new Purchase();
		purchase.setUserId(PlayerData.getInstance().loadUserInfo().user.getObjectId());
		purchase.setProductId(type.produceId);
		purchase.setTransactionId(transactionId);
		new BmobPurchaseSevice().savePurchase(purchase, callback);
	}

	public static void handlePurchase(BuyCoinType type, String transactionId, AccountCallback callback) {
		recordPurchase(type, transactionId, callback);
	}

	public static void handleCoinPurchase(BuyCoinType type, String transactionId, AccountCallback callback) {
		recordPurchase(type, transactionId, callback);
	}
}
