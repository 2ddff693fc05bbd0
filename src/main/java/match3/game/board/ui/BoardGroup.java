/*
 * Builds the main match-three board view and routes play through it. The constructor stacks the
 * scroll viewport, the board layers and the elements, then creates the handler objects and numbers
 * the linked barrier groups. Camera moves, swaps, hints, refills and end-of-level checks all read
 * and write the one shared BoardState. Its camera bounds (cursorX, boardWidth, cursorY,
 * boardHeight) limit where matches and hints are searched and which drop starts are shown. One
 * cell is 76 px everywhere, and swaps are serialised through the movesLocked flag.
 */
package match3.game.board.ui;

import cn.lorrolix.match3.core.enums.JudgeResult;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import app.autoplay.AutoPlayHandler;
import app.autoplay.AutoPlayManager;
import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.ElementStartFallAction;
import game.board.element.ElementStartFallOnTargetAction;
import game.board.element.ElementStopFallAction;
import game.board.element.ElementStopFallOnTargetAction;
import game.board.element.FiveMovesBonusAction;
import game.board.element.LevelController;
import game.board.element.NoMovesAction;
import game.board.element.NullSafeRunnable;
import game.board.element.TenMovesBonusAction;
import game.board.element.ThreeMovesBonusAction;
import app.element.barrier.ChainedElement;
import app.element.barrier.LinkedElement;
import app.element.barrier.UnionBarrier;
import board.element.input.ElementFactory;
import app.match.listener.Checkable;
import app.match.listener.DropTag;
import app.match.listener.ElementEventListener;
import app.match.listener.ExplodeTag;
import app.match.listener.HandlerTag;
import app.match.listener.MatchTag;
import app.match.listener.ScoreTag;
import app.board.refill.BoardContext;
import app.board.refill.ElementRefiller;
import app.board.refill.ExplosionHandler;
import app.board.refill.HelpHandler;
import app.board.refill.PostDropHandlerChain;
import app.board.refill.RewardHandler;
import app.board.refill.SaveHandler;
import app.board.refill.ShuffleHandler;
import app.level.parse.ElementProcessor;
import app.match.level.model.CameraTarget;
import app.match.level.model.ExplodeInformation;
import app.match.level.model.GridBounds;
import app.match.level.model.LevelStats;
import app.match.level.model.MagicGroup;
import app.scoring.CellListSupplier;
import app.scoring.MoveScorer;
import app.scoring.MoveSearcher;
import app.board.layers.DropEdgeLayer;
import app.board.layers.DropFlowLayer;
import app.board.layers.DropHintLayer;
import app.board.layers.ElementBorderLayer;
import app.board.layers.ElementGroup;
import app.board.layers.FenceLayer;
import app.board.layers.FlowLayer;
import app.dialog.SupplyDialog;

import common.util.GameUtils;

import common.GameConfig;
import app.ui2.SkeletonActor;
import support.gdx.core.listener.ActionListener;
import framework.util.AssetLoader;
import common.util.Logger;
import framework.util.SoundPlayer;

import com.esotericsoftware.spine.AnimationState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 游戏主界面
 */
public class BoardGroup extends Group {
	
	/**
	 * model and board point to the same BoardState, and screen and game point to the same
	 * LevelController, so a write through either name is seen through the other.
	 */
	public BoardState model, board;
	public LevelController screen, game;

	public ScrollPane scrollPane;
	public Group boardGroup;
	
	public ElementBorderLayer bottomLayer;
	public FlowLayer conveyorLayer;
	public FenceLayer fenceLayer;
	public DropEdgeLayer dropStartLayer;
	public DropFlowLayer dropLayer;
	public ElementGroup elementLayer;
	public DropHintLayer pointSeedLayer;
	
	public boolean shaking;
	/**
	 * Both names are set to one ElementProcessor in the constructor.
	 */
	public ElementProcessor elementProcessor, elementScanner;
	
	/**
	 * The handlers are typed by narrow interfaces, but some methods cast them back to the concrete
	 * classes set in the constructor (PostDropHandlerChain, RewardHandler, MoveSearcher). A
	 * replacement object must keep those classes, or the casts throw.
	 */
	public ElementEventListener hud;
	public ScoreTag resultFlow;
	public MatchTag shuffleHandler;
	public Checkable dropController;
	public HandlerTag cascadeHandler;
	public CellListSupplier hintFinder;
	public ExplodeTag moveHandler;
	public DropTag clearHandler;
	public ExplosionHandler resolveHandler;
	
	public BoardGroup(LevelController screen) {
		this.game = this.screen = screen;
		this.board = this.model = screen.board;

		// initUI has to run first: it fills model.gridCells, and the handlers and the linking
		// loops below read the grid.
		initUI();
		initHudPanel();
		initResolveHandler();
		resultFlow = new RewardHandler(this);
		initDropController();
		shuffleHandler = new ShuffleHandler(this);
		cascadeHandler = new BoardContext(this);
		clearHandler = new HelpHandler(this);
		moveHandler = new SaveHandler(this);
		initHintFinder();
		elementScanner = elementProcessor = new ElementProcessor(this);

		// 先让所有元素准备连接
		for (int y = 0; y < elementProcessor.model.sizeY; y++) {
			for (int x = 0; x < elementProcessor.model.sizeX; x++) {
				Element e = elementProcessor.model.getElement(x, y);
				if (e != null) {
					e.initLinks();
				}
			}
		}
		elementProcessor.linkByType(LinkedElement.class);
		elementProcessor.linkByType(ChainedElement.class);

		// 把相连的元素分组，并给每组编号
		HashSet<Element> visited = new HashSet<>();
		ArrayList<List<UnionBarrier>> groups = new ArrayList<>();
		// Finds connected groups of UnionBarrier elements in row order from y = 0. collectLinked
		// gathers the whole group from its first member, and every member goes into visited, so
		// later cells of the same group are skipped. For example, two separate chains give two
		// groups labelled "1" and "2" by the order they are found.
		for (int y = 0; y < elementProcessor.model.sizeY; y++) {
			for (int x = 0; x < elementProcessor.model.sizeX; x++) {
				Element e = elementProcessor.model.getElement(x, y);
				if (e != null && e instanceof UnionBarrier && !visited.contains(e)) {
					visited.add(e);
					UnionBarrier barrier = (UnionBarrier) e;
					List<UnionBarrier> found = null;
					for (List<UnionBarrier> group : groups) {
						if (group.contains(e)) {
							found = group;
							break;
						}
					}
					if (found == null) {
						ArrayList<UnionBarrier> group = new ArrayList<>();
						group.add(barrier);
						elementProcessor.collectLinked(group, barrier);
						groups.add(group);
						visited.addAll(group);
					}
				}
			}
		}
		for (int i = 0; i < groups.size(); i++) {
			for (UnionBarrier barrier : groups.get(i)) {
				barrier.label = "" + (i + 1);
			}
		}
	}

	/**
	 * Walks the camera through targets from the end of the list toward the front and runs onDone
	 * once the list is empty. The list is changed in place: one entry is removed per step.
	 */
	public void moveThroughTargets(final List<CameraTarget> targets,
			final Runnable onDone) {

		// A null or empty list finishes at once, which also ends the recursion.
		if (targets == null || targets.size() <= 0) {
			if (onDone != null)
				onDone.run();
			return;
		}

		final CameraTarget target = targets.remove(targets.size() - 1);
		
		Runnable r = new Runnable() {
			@Override
			public void run() {
				moveThroughTargets(targets, onDone);
			}
		};
		
		// This is a reference comparison with the current camera target. A match skips the slide
		// and goes straight to the next target.
		if(target==model.fallRule){
			r.run();	//如果就是原来在的位置，不做任何移动操作
		}else slideContainerTo(target, r);
	}

	public void addPointSeedLayer() {
		if (model.levelData.hasLayer("pointSeeds1")) {

			pointSeedLayer = new DropHintLayer(this);
			addActor(pointSeedLayer);
			AssetLoader.register(pointSeedLayer);
		}
	}

	public void addDropStartLayer() {
		if (model.levelData.hasLayer("dropStarts")
				&& model.levelData.hasLayer("dropEnds")) {

			dropStartLayer = new DropEdgeLayer(this);
			dropStartLayer.setPosition(
					boardGroup.getWidth() / 2 - dropStartLayer.getWidth() / 2,
					boardGroup.getHeight() / 2 - dropStartLayer.getHeight() / 2);
			boardGroup.addActor(dropStartLayer);
		}
	}

	public void initHintFinder(){
		hintFinder=new MoveSearcher(model.controller, new MoveScorer(model));
	}
	
	/**
	 * The slide offset is current cell minus target cell, times 76 px, so the board moves against
	 * the camera direction at 400 px per second. Example: current (4,2), target (2,3) gives dx=2,
	 * dy=-1, move (152,-76), distance about 169.9 px and duration about 0.42 s.
	 */
	public final void slideContainerTo(final CameraTarget target, final Runnable onDone) {
		int x1=target.posX, y1=target.posY;
		
		CameraTarget ft=model.fallRule;
		int dx = ft.posX - x1;
		int dy = ft.posY - y1;

		float duration = 0;
		float moveX = 0;
		float moveY = 0;
		if(dx!=0){
			moveX = dx * 76f;
		}
		if(dy!=0){
			moveY = dy * 76f;
		}
		duration = Math.abs((float) Math.sqrt(moveX * moveX + moveY * moveY)) / 400;

		Map context = new HashMap();
		context.put("mb.x", moveX);
		context.put("mb.y", moveY);
		context.put("mb.duration", duration);
		context.put("r.runnable", new Runnable() {
			@Override
			public void run() {
				// The camera bounds change only after the slide animation ends, so searches during
				// the slide still use the old region.
				setCameraCell(target);
				if(onDone!=null){
					onDone.run();
				}
			}
		});

		GameUtils.runEffect(boardGroup, "GameContainerMove", context);
	}

	public void addMovesThen(int mvCount,final Runnable onDone) {
		
		playAddMovesEffect(mvCount, new Runnable() {
			@Override
			public void run() {
				// Clearing hasHint lets act() start showing hints again after the bonus moves
				// arrive.
				model.hasHint=false;
				if(onDone!=null)onDone.run();
			}
		});
	}

	public void addMoves(int mvCount, Runnable onDone) {
		addMovesThen(mvCount, onDone);
	}

	public void onMagicEffect() {
		shakeContainer();
	}

	public boolean open() {
		return checkGameState();
	}

	public final void markActivity(){
		model.moveQueue.lastActivityTime=System.currentTimeMillis();
	}
	
	public void decrementMoves(){
		LevelStats ls=screen.topPanel.levelStats;
		// The count is clamped at zero, so an extra call never makes it negative.
		ls.moves=Math.max(ls.moves-1, 0);
		screen.topPanel.board.moveLabel.setText(ls.moves + "");
	}
	
	public final void setCameraCell(CameraTarget target){
		
		// boardWidth and boardHeight get the upper bounds maxX and maxY. Other code uses them as
		// exclusive limits, as in x < boardWidth.
		model.fallRule=target;
		GridBounds g = model.getBounds(target);
		
		model.cursorX=g.minX;
		model.boardWidth=g.maxX;
		model.cursorY=g.minY;
		model.boardHeight=g.maxY;
	}
	
	public void shakeContainer() {
		
		// The shaking flag drops any request that comes while a shake is playing. The effect's
		// runnable clears the flag when the shake ends.
		if(shaking)return;
		
		shaking=true;

		Map context = new HashMap();
		context.put("r.runnable", new Runnable() {
			@Override
			public void run() {
				shaking=false;
			}
		});

		GameUtils.runEffect(this, "GameContainerShake", context);
	}

	public void startLevel(){
		// isInited turns on hint scanning in act(). markActivity resets the idle timer before
		// auto-play starts.
		model.isInited = true;
		markActivity();

		new AutoPlayHandler(this).execute(null, new ActionListener());
	}

	/**
	 * 交换两个元素，提供动画
	 */
	public void swapElements(final Element a, final Element b, final boolean commit) {

		// While one swap is animating, any other swap request is dropped.
		if(model.movesLocked){
			Logger.info("swap() - 正在交换中 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			return;
		}

		// When the controller returns an actor for this pair, no swap happens. The actor pulses,
		// and both elements snap to their cells and nudge 30 px toward each other and back over
		// 0.2 s.
		Actor mb = model.controller.findPairAt(a.posX, a.posY, b.posX, b.posY);
		if (null != mb) {
			mb.clearActions();
			mb.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f),
					Actions.scaleTo(1, 1, 0.1f)));

			a.clearActions();
			a.setPosition(
					a.posX * 76f,
					a.posY * 76f);
			b.clearActions();
			b.setPosition(
					b.posX * 76f,
					b.posY * 76f);

			float disX = 30f;
			float disY = 30f;
			if (a.posX == b.posX) {

				if (a.posY < b.posY) { // a在b上面
					a.addAction(Actions.sequence(Actions.moveBy(0, disY, 0.1f),
							Actions.moveBy(0, -disY, 0.1f)));
					b.addAction(Actions.sequence(Actions.moveBy(0, -disY, 0.1f),
							Actions.moveBy(0, disY, 0.1f)));

				} else {// a在b下面
					a.addAction(Actions.sequence(Actions.moveBy(0, -disY, 0.1f),
							Actions.moveBy(0, disY, 0.1f)));
					b.addAction(Actions.sequence(Actions.moveBy(0, disY, 0.1f),
							Actions.moveBy(0, -disY, 0.1f)));
				}

			} else if (a.posY == b.posY) {
				if (a.posX < b.posX) {// a在b左边
					a.addAction(Actions.sequence(Actions.moveBy(disX, 0, 0.1f),
							Actions.moveBy(-disX, 0, 0.1f)));
					b.addAction(Actions.sequence(Actions.moveBy(-disX, 0, 0.1f),
							Actions.moveBy(disX, 0, 0.1f)));
				} else {// a在b右边
					a.addAction(Actions.sequence(Actions.moveBy(-disX, 0, 0.1f),
							Actions.moveBy(disX, 0, 0.1f)));
					b.addAction(Actions.sequence(Actions.moveBy(disX, 0, 0.1f),
							Actions.moveBy(-disX, 0, 0.1f)));
				}
			}
		} else {

			// The lock is held until r2 runs at the end of the swap animation.
			model.movesLocked = true;

			final Runnable r2 = new Runnable() {
				@Override
				public void run() {

					model.movesLocked = false;

					// Only a committed swap is checked for matches, inside the current camera
					// bounds. When none is found, the same call swaps back with commit false, so
					// the swap-back never triggers another check or swap-back.
					if (commit) { // 提交

						// 检测是否可以消除
						List<List<Element>> matches;
						matches = model.controller.findSwapMatches(model.gridCells,
								a, b, model.cursorX, model.boardWidth,
								model.cursorY, model.boardHeight);

						if (GameUtils.hasMatches(matches )) {

							// animating is set before the explosion starts, so other code can tell
							// a cascade is running.
							model.animating = true;
							ExplodeInformation ei;
							ei = model.createMove(a, b, matches, false);
							resolveHandler.explode2(ei);

						} else {
							// 将元素交换回来
							swapElements(b, a, false);

						}
					}
				}
			};

			/**
			 * 两个元素都不在下落中时，播放交换动画
			 */
			if (!a.falling && !b.falling) {
				a.clearActions();
				a.setPosition(
						a.posX * 76f,
						a.posY * 76f);
				b.clearActions();
				b.setPosition(
						b.posX * 76f,
						b.posY * 76f);

				// Coordinates and grid cells are exchanged before the animation starts, so the
				// model already holds the new layout while the actors are still sliding. atxx and
				// atyy keep a's old pixel spot as b's target.
				int atx = a.posX, aty = a.posY;
				float atxx = a.posX * 76f;
				float atyy = a.posY * 76f;
				int btx = b.posX, bty = b.posY;
				a.posX = btx;
				a.posY = bty;
				b.posX = atx;
				b.posY = aty;

				a.level.putCell(atx, aty, b);
				a.level.putCell(btx, bty, a);

				RunnableAction ba = Actions.run(new ElementStartFallAction(a));
				RunnableAction ca = Actions.run(new ElementStopFallAction(a));
				Action da = Actions.parallel(Actions.moveTo(btx
						* 76f, bty
						* 76f, 0.2f), Actions.sequence(ba,
						Actions.scaleTo(1.5f, 1.5f, 0.1f), Actions.scaleTo(1f,
								1f, 0.1f), ca));
				RunnableAction bb = Actions.run(new ElementStartFallOnTargetAction(a,b));
				RunnableAction cb = Actions.run(new ElementStopFallOnTargetAction(a,b));
				Action db = Actions.sequence(Actions.parallel(Actions.moveTo(
						atxx, atyy, 0.2f), Actions.sequence(bb, Actions
						.scaleTo(1.5f, 1.5f, 0.1f), Actions.scaleTo(1f, 1f,
						0.1f), cb)), Actions.run(new NullSafeRunnable(a, r2)));

				a.addAction(da);
				b.addAction(db);

			} else {// 有元素在下落中，直接处理结果
				// If either element is falling, there is no animation and no position exchange,
				// and r2 runs at once.
				r2.run();
			}
		}
	}

	@Override
	public void act(float delta) {
		// Hints show only when the level has started, no hint is blocked, no help panel is up and
		// auto-play is off, and only from 4 s after the level start.
		if(model.isInited && !model.hasHint && !(model.helpContainer!=null && model.helpContainer.isShowing())
				&& !AutoPlayManager.enabled
				&& System.currentTimeMillis()-model.startTime>=4000L){ //开局要有loading时间
		
			//显示提示
			long t=System.currentTimeMillis();
			// Hints repeat at most every 2 s. lastTime moves on only when a swap is found, so with
			// none found the search runs again on the next frame.
			if(t-model.lastTime>=2000){
				
				MagicGroup mg=((MoveSearcher) hintFinder).bestSwap(model.gridCells, 
						model.cursorX, model.boardWidth, model.cursorY, model.boardHeight);
				if(mg!=null){
					if(mg.elements!=null && mg.elements.size()>0){
						for(Element c: mg.elements){
							// Each element of the suggested swap pulses twice, for 0.8 s in total.
							c.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),
									Actions.scaleTo(1, 1, 0.2f),
									Actions.scaleTo(1.2f, 1.2f, 0.2f),
									Actions.scaleTo(1, 1, 0.2f)));
						}
					}
					model.lastTime=System.currentTimeMillis();
				}
			}
		}
		
		// An exception from a child action is printed and swallowed, so one bad action does not
		// stop the rest of the frame.
		try {
			super.act(delta);
		} catch (Exception e) {
			// 继续运行
			e.printStackTrace();
		}
	}

	public void focusCamera() {
		BoardState b = model;
		
		float centerX = b.sizeX / 2.0f;
		float centerY = b.sizeY / 2.0f;
		
		// The camera starts on the last target, which is also the first one moveThroughTargets
		// visits.
		List<CameraTarget> t = b.levelData.getCameraTargets();
		if (t != null && t.size() > 0) {
			CameraTarget c = t.get(t.size() - 1);
			int x = c.posX;
			int y = c.posY;
			centerX = x + 0.5f;
			centerY = y + 0.5f;
			
			//更新所有的坐标
			setCameraCell(c);
		}

		
		float sw = scrollPane.getWidth() / 2;
		float sh = scrollPane.getHeight() / 2;
		// Places the chosen cell centre at the viewport centre. Example: a viewport 693.12 wide
		// gives sw = 346.56; with centerX 4.5 the board x is 346.56 - 342 = 4.56.
		float x = sw - (centerX) * 76f;
		float y = sh - (centerY) * 76f;

		boardGroup.setPosition(x,y);
	}
	
	public Element createElement(int cellX,int cellY,Map<String, String> context){
		
		Element e=ElementFactory.createElement(cellX, cellY, context, BoardGroup.this);
		// The new element goes into the model grid and is added to the element layer, so it is
		// part of both matching and drawing.
		model.gridCells.put(new GridPoint2(cellX, cellY), e);
		elementLayer.addElement(e);
		return e;
	}

	/**
	 * The order matters. The scroll area creates boardGroup, which the layers centre on;
	 * addElementLayer must come before initElements2, which fills it; focusCamera needs
	 * scrollPane.
	 */
	public void initUI(){
		//滚动
		initScrollArea();
		// 背景层
		addBottomLayer();
		// 传送带层
		addConveyorLayer();
		// 主游戏元素
		addElementLayer();
		// 元素
		initElements2();
		//隔板
		addFenceLayer();
		// 初始化出生点
		addDropStartLayer();
		// 掉落点
		addDropLayer();
		// 掉落提示点
		addPointSeedLayer();
		// 自动聚焦
		focusCamera();
	}
	
	public void updateVisibility() {
		if (pointSeedLayer != null) {
			pointSeedLayer.addDropMarkers();
		}
		if(dropStartLayer!=null){
			// 只显示当前镜头范围内的出生点
			for (int y = 0; y < dropStartLayer.lvl.sizeY; y++) {
				for (int x = 0; x < dropStartLayer.lvl.sizeX; x++) {
					Actor edge = dropStartLayer.edgeActors.get(x + "," + y);
					if (edge != null) {
						BoardState state = dropStartLayer.lvl;
						if (x >= state.cursorX && x < state.boardWidth
								&& y >= state.cursorY && y < state.boardHeight) {
							edge.setVisible(true);
						} else {
							edge.setVisible(false);
						}
					}
				}
			}
		}
	}

	/**
	 * This undoes updateVisibility: it clears the seed markers and shows every drop-start actor
	 * again.
	 */
	public void resetLayerVisibility() {
		if (pointSeedLayer != null) {
			pointSeedLayer.clear();
		}
		if(dropStartLayer!=null){

			for(Actor toVis: dropStartLayer.edgeActors.values()){
				toVis.setVisible(true);
			}
		}
	}
	public boolean checkGameState() {

		// A finished level always counts as decided, and the checks below are skipped.
		if (model.levelFinished) {
			return true;
		}

		JudgeResult r= JudgeResult.goOn;
		LevelStats g=model.levelState;
		
		// Outcomes: no moves left with the target met gives success, and without it gives fail.
		// Moves left with the target met gives reward, and otherwise the level goes on.
		if (g.moves <= 0) {
			r= GameUtils.isTargetMet(g) ? JudgeResult.success : JudgeResult.fail;
		} else if (GameUtils.isTargetMet(g)) {
			r= JudgeResult.reward;
		} 

		// 显示失败提示的dialog
		if (r== JudgeResult.fail) {

			// hasHint is set to true to stop hint pulses while the supply dialog is open. Each
			// dialog button gets its own action: the ad reward gives three moves, the two
			// purchases give five and ten, and closing runs the no-moves action.
			model.hasHint=true;

			SupplyDialog dialog = (SupplyDialog) new SupplyDialog(screen).showOn(screen.stage);
			SoundPlayer.play("sound.nomore.moves");
			NoMovesAction noMoves = new NoMovesAction(screen);
			ThreeMovesBonusAction threeMoves = new ThreeMovesBonusAction(screen);
			FiveMovesBonusAction fiveMoves = new FiveMovesBonusAction(screen);
			TenMovesBonusAction tenMoves = new TenMovesBonusAction(screen);
			dialog.onAdReward = threeMoves;
			dialog.onSmallPurchase = fiveMoves;
			dialog.onLargePurchase = tenMoves;
			dialog.onCloseAction = noMoves;
			
		} else if (r==JudgeResult.success) {
			model.gameOver = true;

			// isFrozen picks the path. When it is clear, the reward sequence starts; when it is
			// set, success is reported straight away.
			if(!model.isFrozen){
				((RewardHandler)resultFlow).beginReward();
			}else{
				model.hasHint=true;
				screen.onSuccess();
			}
		} else if (r==JudgeResult.reward) {
			model.gameOver = true;

			if(!model.isFrozen){
				((RewardHandler)resultFlow).beginReward();
			}else{
				((RewardHandler)resultFlow).continueReward();
			}
		} 

		// Returns true for any outcome other than goOn.
		return r!= JudgeResult.goOn;
	}
	
	public boolean dropElements2(boolean normalCall) {
		// isInited is cleared while the board refills, which stops hint scanning until startLevel
		// sets it again.
		model.isInited = false;
		dropController.reset();
		
		boolean ret=dropController.isReady();
		
		Logger.info("dropElements() - notify="+normalCall+",ret="+ret);
		
		// A normal call with nothing left to drop hands over to the post-drop chain to check for
		// pending drops.
		if (normalCall&&!ret) {
			// 可能是全部掉落完成了
			((PostDropHandlerChain)hud).checkPendingDrops();
		}
		
		return ret;
	}

	public Vector2 cellCenterOnStage(int cellX, int cellY){
		//取舞台坐标
		return elementLayer.localToStageCoordinates(new Vector2((cellX+0.5f)*76f, (cellY+0.5f)*76f));
	}
	
	public Vector2 cellCornerOnStage(int cellX, int cellY){
		//取舞台坐标
		return elementLayer.localToStageCoordinates(new Vector2(cellX*76f, cellY*76f));
	}

	public void playAddMovesEffect(final int move, final Runnable onDone) {
		SoundPlayer.play("sound.add.moves");

		String skinName="1";
		// Only 1, 3, 4, 5 and 10 have their own skin. Any other count falls back to skin "1",
		// though the real count is still passed to addComboScore.
		switch(move){
		case 1:skinName="1";break;
		case 3:skinName="3";break;
		case 4:skinName="4";break;
		case 5:skinName="5";break;
		case 10:skinName="10";break;
		}
		Vector2 startPos = new Vector2(GameConfig.worldWidth / 2.0f,
				GameConfig.worldHeight / 2.0f);

		final SkeletonActor skeleton = new SkeletonActor("game/addMoves", 1, false);
		skeleton.setSkin(skinName);
		skeleton.setPosition(startPos.x, startPos.y);

		getStage().addActor(skeleton);
		
		// Plays enter, then idle, then out with a 0.6 s delay. The move actions below run on their
		// own timeline.
		skeleton.setAnimation("enter", false);
		skeleton.addAnimation(0, "idle", false,0);
		AnimationState.TrackEntry e=skeleton.addAnimation(0, "out", false, 0.6f);
		
		Vector2 endPos=screen.topPanel.board.moveLabel.localToStageCoordinates(
				screen.topPanel.tmpPoint.set(
						screen.topPanel.board.moveLabel.getWidth()/2, 
						screen.topPanel.board.moveLabel.getHeight()/2));
		
		// After 0.9 s the effect flies to the centre of the move label over 0.6 s and then credits
		// the moves.
		skeleton.addAction(Actions.sequence(
				Actions.delay(0.9f),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						SoundPlayer.play("sound.step.to.line");
					}
				}),	
				Actions.moveTo(endPos.x, endPos.y, 0.6f,Interpolation.pow2),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						screen.topPanel.addComboScore(move);
						
						// The move counter gets its bounce, and the overlay is hidden, only when
						// more than five moves remain after the credit.
						if(model.levelState.moves>5){
							screen.overlayView.hide();
							LevelProgressView panel = screen.topPanel;
							panel.board.moveGroup.clearActions();
							panel.board.moveGroup.setScale(1f);
							panel.board.moveGroup.addAction(Actions.sequence(Actions.scaleTo(2f, 2f, 0.2f),
									Actions.scaleTo(1f, 1f, 0.15f)));
						}
					}
				})
				));
		
		// onDone runs only when the "out" animation completes, after the skeleton is removed.
		e.setListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				skeleton.remove();
				if(onDone!=null){
					onDone.run();
				}
			}
		});
	}
	
	public void initScrollArea() {
		// The view is a fixed 720 x 1280 area, and boardGroup is sized to the whole grid.
		setSize(720, 1280);

		boardGroup = new Group();
		boardGroup.setSize(model.sizeX*76f, model.sizeY*76f);
		boardGroup.setTransform(false);

		Group g = new Group();
		g.setSize(693.12f, 693.12f);

		scrollPane = new ScrollPane(g);
		// Scrolling is turned off in both directions. The visible region changes only when
		// boardGroup is repositioned.
		scrollPane.setScrollingDisabled(true, true);
		scrollPane.setSize(g.getWidth(), g.getHeight());
		scrollPane.setSmoothScrolling(false);
		// The square viewport is centred on (360, 480) of this group.
		scrollPane.setPosition(360f - scrollPane.getWidth() / 2,
				480f - scrollPane.getHeight() / 2);

		addActor(scrollPane);
		g.addActor(boardGroup);
	}

	public void initHudPanel() {

		hud = new PostDropHandlerChain(this);
	}
	
	public void addConveyorLayer() {
		// This layer exists only when the level data has a "conveyors" layer, so conveyorLayer can
		// be null.
		if (model.levelData.hasLayer("conveyors")) {
			conveyorLayer = new FlowLayer(this);
			conveyorLayer.setPosition(
					boardGroup.getWidth() / 2 - conveyorLayer.getWidth() / 2,
					boardGroup.getHeight() / 2 - conveyorLayer.getHeight() / 2);
			boardGroup.addActor(conveyorLayer);
		}
	}

	public void addDropLayer() {
		// This layer exists only when the level data has a "drops" layer, so dropLayer can be
		// null.
		if (model.levelData.hasLayer("drops")) {
			dropLayer = new DropFlowLayer(this);
			dropLayer.setPosition(
					boardGroup.getWidth() / 2 - dropLayer.getWidth() / 2,
					boardGroup.getHeight() / 2 - dropLayer.getHeight() / 2);
			boardGroup.addActor(dropLayer);
		}
	}

	public void initDropController() {
		dropController = new ElementRefiller(this);
	}
	
	/**添加元素层
	 */
	public void addElementLayer() {
		// The layer is centred in boardGroup, like the other layers.
		elementLayer = new ElementGroup(this);
		elementLayer.setPosition(
				boardGroup.getWidth() / 2 - elementLayer.getWidth() / 2,
				boardGroup.getHeight() / 2 - elementLayer.getHeight() / 2);
		boardGroup.addActor(elementLayer);
	}

	/**填充元素
	 */
	public void initElements2() {
		ElementGroup layer = elementLayer;
		BoardGroup owner = layer.context;
		GridBounds bounds;
		// Uses the first camera target's bounds, which may differ from the last target that
		// focusCamera picks. A level without targets uses the full grid.
		if (owner.model.levelData.getCameraTargets() != null && owner.model.levelData.getCameraTargets().size() > 0) {
			CameraTarget target = owner.model.levelData.getCameraTargets().get(0);
			bounds = owner.model.getBounds(target);
		} else {
			bounds = new GridBounds();
			bounds.minX = 0;
			BoardState state = owner.model;
			bounds.maxX = state.sizeX;
			bounds.minY = 0;
			bounds.maxY = state.sizeY;
		}
		int startX = bounds.minX;
		int endX = bounds.maxX;
		int startY = bounds.minY;
		int endY = bounds.maxY;
		Logger.debug("initElements() - startX=" + startX + ",endX=" + endX + ",startY=" + startY + ",endY=" + endY);
		// 重新生成，直到开局没有可消除的组合且至少有一步可走
		do {
			// Rebuilds the whole grid until no match already exists inside the bounds and at least
			// one region group is found. Each pass writes over the entries of the one map.
			for (int y = 0; y < layer.lvl.sizeY; y++) {
				for (int x = 0; x < layer.lvl.sizeX; x++) {
					Element e = ElementFactory.createElement(x, y, layer.lvl.levelData.getContext(x, y), layer.context);
					if (e != null) {
						layer.elementMap.put(new GridPoint2(x, y), e);
					}
				}
			}
		} while (GameUtils.hasMatches(layer.lvl.controller.findMatches(layer.elementMap, startX, endX, startY, endY))
				|| GameUtils.isEmpty(layer.lvl.controller.collectRegionGroups(layer.elementMap, startX, endX, startY, endY)));
		layer.normalElements = new Group();
		layer.normalElements.setTransform(false);
		layer.normalElements.setSize(layer.lvl.sizeX * 76f, layer.lvl.sizeY * 76f);
		layer.topElements = new Group();
		layer.topElements.setTransform(false);
		// With childrenOnly, the top group lets touches reach its children but takes none itself.
		layer.topElements.setTouchable(Touchable.childrenOnly);
		// Elements are added from the top row down. Later children draw on top, so lower rows
		// overlap higher ones.
		for (int y = layer.lvl.sizeY - 1; y >= 0; y--) {
			for (int x = 0; x < layer.lvl.sizeX; x++) {
				Element e = layer.elementMap.get(new GridPoint2(x, y));
				if (e != null) {
					layer.addElement(e);
				}
			}
		}
		layer.addActor(layer.normalElements);
		layer.addActor(layer.topElements);
		// The model grid and the element layer share this one map.
		model.gridCells = elementLayer.elementMap;
	}

	public void initResolveHandler() {
		resolveHandler=new ExplosionHandler(this);
	}

	public void addFenceLayer() {
		if (model.levelData.hasLayer("fences")) {

			fenceLayer=new FenceLayer(this);
			// specialList and fences both point to the fence layer's collection. Without a
			// "fences" layer they are left unset here.
			model.specialList = model.fences = fenceLayer.fences;
			fenceLayer.setPosition(
					boardGroup.getWidth() / 2 - fenceLayer.getWidth() / 2,
					boardGroup.getHeight() / 2 - fenceLayer.getHeight() / 2);
			boardGroup.addActor(fenceLayer);
		}
	}

	public void addBottomLayer() {
		// The bottom layer is always created. nodesByKey points to its cell map.
		bottomLayer=new ElementBorderLayer(this);
		model.nodesByKey = bottomLayer.cells;
		bottomLayer.setPosition(
				boardGroup.getWidth() / 2 - bottomLayer.getWidth() / 2,
				boardGroup.getHeight() / 2 - bottomLayer.getHeight() / 2);
		boardGroup.addActor(bottomLayer);
	}
}
