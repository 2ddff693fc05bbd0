/*
 * Holds all mutable state for one level: sizes, flags, element and actor maps, pending move lists,
 * score and the pass condition. The constructor copies level data, stamps start times, then builds
 * the drop, swap, conveyor and road graphs, the level stats and finally the MatchFinder
 * controller. Lookups go through gridCells, nodesByKey, comboTracker and marksByCell; none of
 * these is filled here. Several list fields are second names for the same list object.
 */
package game.board.element;

import app.element.barrier.LinkedElement;
import app.element.barrier.LinkedElement2;
import app.element.barrier.UnionBarrier;
import app.level.parse.ConveyorGraphBuilder;
import app.level.parse.DropGraphBuilder;
import app.level.parse.DropPointFinder;
import app.level.parse.RoadBuilder;
import app.match.level.model.CameraTarget;
import app.match.level.model.ExplodeInformation;
import app.match.level.model.GridBounds;
import app.match.level.model.GridCells;
import app.match.level.model.GridLayout;
import app.match.level.model.LevelStats;
import app.match.level.model.LevelStatistics;
import app.match.level.model.MoveFlowHolder;
import app.match.level.model.MoveFlowRegistry;
import app.match.level.model.TargetGrid;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.help.HelpContainer;
import com.badlogic.gdx.math.GridPoint2;
import app.util.CellUtil;
import common.util.GameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 游戏主控制器：管理游戏状态与玩法流程
public class BoardState {

	public int level; // 当前关卡
	public LevelDataDefinition levelData; // 关卡数据定义 
	public int sizeX; // 棋盘宽度定义 
	public int sizeY; // 棋盘高度定义
	public boolean isInited;  //是否已初始化
	public boolean hasHint;   //是否有提示
	public boolean isFrozen;  // 是否冻结
	public boolean isShuffling;  //是否正在洗牌
	public MatchFinder controller; // 游戏控制器
	public LevelStatistics moveQueue = new LevelStatistics(); // 关卡统计信息
	public Map<GridPoint2, Element> gridCells;   //格子映射
	public GridCells comboTracker; //每个格子映射的图片组件
	public Map<GridPoint2, HiddenObject> marksByCell, hiddenObjectsByCell;   //隐藏的格子信息
	public Map<String, FloorTile> nodesByKey;   //地板等映射
	public Map<ElementGroup, Element> cellMap;  //每个分组对应的移动元素
	public List<GridPoint2> matchPoints;  //坐标列表
	public List<ExplodeInformation> swapList = new ArrayList<ExplodeInformation>(); 
	public List<ExplodeInformation> removeList = new ArrayList<ExplodeInformation>(); 
	public List<Element> cellsToRefill = new ArrayList<Element>();
	/**
	 * Same list as cellsToRefill, so any change through one name shows through the other; the same
	 * holds for each later pair assigned from a field above.
	 */
	public List<Element> elementList = cellsToRefill;
	public List<TileActor> tileList = new ArrayList<TileActor>();  //放置卡片的格子列表
	public List<FenceActor> specialList, fences;  //栅栏等表现
	public List<ElementGroup> targetCellList = new ArrayList<ElementGroup>(); //目标格子列表
	public List<ElementGroup> actorGroups = targetCellList;
	public List<UnionBarrier> walkers = new ArrayList<UnionBarrier>();   // 角色列表
	public List<UnionBarrier> explodingUnionBarriers = walkers;
	public List<LinkedElement2> jumpers = new ArrayList<LinkedElement2>();   // 角色列表
	public List<LinkedElement2> chainedElements = jumpers;
	public List<LinkedElement> fillers = new ArrayList<LinkedElement>();   // 角色列表
	public List<Element> pendingCells = new ArrayList<Element>();   // 待执行信息
	public List<Element> preparedElements = pendingCells;
	public List<Element> blockedCells = new ArrayList<Element>();   // 阻挡格子
	public List<Element> skippedElements = blockedCells;
	public List<String> roleCodes = new ArrayList<String>();
	public List<String> collectedCodes = roleCodes;  //文本标签集合列表
	public Map<Integer,Float> floatScores = new HashMap<Integer, Float>();   //浮动得分列表
	public int moveIndex = 0; // 移动索引 
	public boolean movesLocked; // 移动锁定
	public boolean isLocked = false; // 游戏是否锁定
	public boolean isPaused = false; // 游戏是否暂停
	public boolean bonusPending;
	public boolean gameOver; // 游戏是否结束
	public boolean levelFinished; // 游戏是否完成
	public boolean isWon = false; // 游戏是否胜利
	public boolean animating; // 是否正在动画
	public boolean cascading; // 是否正在连续消除
	public CameraTarget fallRule;  //相机目标
	public int score; // 分数
	public int multiplier; // 加成
	public int boardWidth; // 棋盘宽度
	public int boardHeight; // 棋盘高度
	public int cursorX; // 光标 x 坐标
	public int cursorY; // 光标 y 坐标
	public Element selectedCell; // 当前选中的可交换元素
	public Element swapCell; // 交换的可交换元素
	public int stepCount; // 回合数  
	public int targetCount; // 目标数 
	public long startTime;// 游戏开始时间
	public long lastTime;// 游戏最后时间
	public GridLayout gravityRule;// 重力规则
	public GridLayout swapRule;// 交换规则
	public TargetGrid gridInfo;// 格子数据
	public MoveFlowHolder spawner;// 格子元素生成器
	/**
	 * Both names are set to the single road registry built in the constructor.
	 */
	public MoveFlowRegistry scanner, cellIndex;// 道路配置
	public HelpContainer helpContainer;//帮助模块

	// 游戏规则
	public PassCondition passCondition, levelConfig; 
	// 关卡状态
	public LevelStats levelState;

	/**
	 * The graph builders are handed this object mid-construction; at that point passCondition,
	 * levelState and controller are still null.
	 */
	public BoardState(BoardHost container, LevelDataDefinition level) {
		// 初始化数据
		this.levelData = level;
		this.level = this.levelData.getLevel();
		sizeX = this.levelData.getSizeX();
		sizeY = this.levelData.getSizeY();
		cursorX = 0;
		cursorY = 0;
		// The visible board is capped at 9: a level 12 wide gives boardWidth 9, one 7 wide keeps
		// 7.
		boardWidth = sizeX > 9 ? 9 : sizeX;
		boardHeight = sizeY > 9 ? 9 : sizeY;

		isInited = false;
		hasHint = false;
		isShuffling = false;
		isFrozen = false;

		// 当前移动索引
		moveIndex = 0;

		// 分数加成
		multiplier = 1;

		// 开始游戏时间
		startTime = System.currentTimeMillis();
		lastTime = System.currentTimeMillis();

		// The statistics object keeps its own start time, separate from startTime above.
		moveQueue.startTime = System.currentTimeMillis();
		// 清空之前添加的元素
		cellsToRefill.clear();
		swapList.clear();
		removeList.clear();

		// 落子规则
		gravityRule = new DropGraphBuilder(this).dropGraph;
		// 交互规则
		swapRule = new DropPointFinder(this).dropGraph;
		// 目标格子
		gridInfo = gravityRule.targetGrid;
		// 生成器
		spawner = new ConveyorGraphBuilder(this).conveyorGraph;
		// 移动路径
		scanner = cellIndex = RoadBuilder.buildRoads(this.levelData);

		// 通关条件
		passCondition = levelConfig = this.levelData.getPassCondition();

		// Moves start at the pass condition's move limit; targets are copied into a new ArrayList,
		// so adding or removing entries in levelState.targets leaves the pass condition's list
		// unchanged.
		levelState = new LevelStats();
		levelState.level = level.getLevel();
		levelState.score = 0;
		levelState.moves = passCondition.getMoveLimit();
		levelState.targets = new ArrayList<>(passCondition.getTargets());

		//棋盘移动控制器
		controller = new MatchFinder(this);
	}

	//返回建造格子信息
	public static Element findCell(Map<GridPoint2, Element> items, int x, int y) {
		// Delegates to CellUtil and casts the result to Element.
		return (Element) CellUtil.getAt(x, y, items);
	}

	//范围返回格子信息
	public static Element findCellInRange(Map<GridPoint2, Element> map, int col, int row, int minCol, int maxCol, int minRow, int maxRow) {
		// Minimum bounds are inclusive and maximum bounds exclusive: with maxCol 9, column 9
		// returns null while column 8 is looked up.
		if(col >= minCol && row >= minRow && col < maxCol && row < maxRow) {
			return (Element) CellUtil.getAt(col, row, map);
		}
		return null;
	}

	/**
	 * Records both elements and, for each non-null one, a fresh copy of its grid position; the
	 * nested match lists are stored as given and also flattened. The move is appended to swapList,
	 * which isInMove later scans.
	 */
	public ExplodeInformation createMove(Element from, Element to, List<List<Element>> elements, boolean isAuto) {
		ExplodeInformation move = new ExplodeInformation();
		move.firstElement = from;
		move.secondElement = to;
		if (from != null) {
			move.firstGridPoint = new GridPoint2(from.posX, from.posY);
		}
		if (to != null) {
			move.secondGridPoint = new GridPoint2(to.posX, to.posY);
		}
		move.currMatchElements = elements;
		move.currMatchElementsInFlat = GameUtils.flatten(elements);
		move.auto = isAuto;
		swapList.add(move);
		return move;
	}

	//相机范围,游戏内固定9x9格子范围
	public GridBounds getBounds(CameraTarget target) {
		int CAMERA_WIDTH = 9;
		int CAMERA_HEIGHT = 9;

		int px = target.posX;
		int py = target.posY;

		// The window spans px minus 4 to px plus 5 exclusive, nine columns; the even-size
		// correction adds nothing for 9.
		int minColor = px - CAMERA_WIDTH / 2 + (CAMERA_WIDTH % 2 == 0 ? 1 : 0);
		int maxColor = px + CAMERA_WIDTH / 2 + 1;
		int minRow = py - CAMERA_HEIGHT / 2 + (CAMERA_HEIGHT % 2 == 0 ? 1 : 0);
		int maxRow = py + CAMERA_HEIGHT / 2 + 1;

		// Edges are clamped instead of shifting the window: px 2 gives minX -2 clamped to 0 and
		// maxX 7; px 10 on a 12-wide board gives minX 6 and maxX 15 clamped to 12.
		minColor = minColor < 0 ? 0 : minColor;
		maxColor = maxColor > sizeX ? sizeX : maxColor;
		minRow = minRow < 0 ? 0 : minRow;
		maxRow = maxRow > sizeY ? sizeY : maxRow;

		GridBounds bounds = new GridBounds();
		bounds.minX = minColor;
		bounds.maxX = maxColor;
		bounds.minY = minRow;
		bounds.maxY = maxRow;

		return bounds;
	}

	//坐标获取格子信息
	public Element getCell(int col, int row) {
		// gridCells is not assigned in the constructor, so it must be set before any lookup.
		return findCell(gridCells, col, row);
	}

	public Element getElement(int col, int row) {
		return getCell(col, row);
	}

	//坐标获取地板等格子信息
	public FloorTile getNode(int col, int row) {
		// Floor keys are "col,row" strings, so nodesByKey must be filled with exactly that format.
		return nodesByKey.get(col + "," + row);
	}

	//坐标获取格子的图片组件
	public BoardCell getActorAt(int col, int row) {

		// 未定义图片组件映射时返回空
		if (comboTracker == null) {
			// Without the actor map there is nothing to look up, so null is returned.
			return null;
		}

		// The shared position is reused as the lookup key, so no GridPoint2 is allocated per
		// call.
		return comboTracker.cells.get(comboTracker.position.set(col, row));
	}

	//坐标获取隐藏掉的格子
	public HiddenObject getMarkAt(int col, int row) {
		// A missing mark map yields null rather than a lookup.
		return marksByCell != null ? (HiddenObject) CellUtil.getAt(col, row, marksByCell) : null;
	}

	public HiddenObject getHiddenObject(int col, int row) {
		return getMarkAt(col, row);
	}

	//判断元素是否已包含在某次消除中
	public boolean isInMove(Element cell) {
		// Linear scan over every recorded move, matching against each move's animation elements
		// rather than its match lists.
		for (ExplodeInformation move : swapList) {
			if (move.animationElements.contains(cell)) {
				return true;
			}
		}
		return false;
	}

	//添加建造的格子
	public void putCell(int col, int row, Element cell) {
		// GridPoint2 compares by coordinates, so putting a cell at an occupied position replaces
		// the earlier one.
		gridCells.put(new GridPoint2(col, row), cell);
	}

	//添加格子的图片组件
	public void putActor(int col, int row, BoardCell cell) {
		// This is silently ignored until comboTracker exists.
		if (comboTracker == null) {
			return;
		}
		// A new key is allocated per call; an existing actor at the same position is replaced.
		comboTracker.cells.put(new GridPoint2(col, row), cell);
	}

}
