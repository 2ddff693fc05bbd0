/*
 * Per-explosion state: counters, the element and magic types to create, three related-element
 * lists, a move target and boolean marks. explodeTimes starts at 1 and enabled at true; every
 * other flag starts false, counters start at zero, and moveTo and the type fields start null.
 */
package app.match.level.model;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import game.board.element.Element;
import game.board.element.MagicElement;

import java.util.ArrayList;
import java.util.List;

/**
 *引爆相关的上下文
 */
public class ExplodeContext {

	/** 引爆次数 */
	public int explodeTimes=1;

	/** 额外次数 */
	public int extraTimes = 0;
	/** 创建元素的元素类型 */
	public ElementType createElementType;
	/** 创建元素的魔法棋子类型 */
	public MagicType createMagicType;
	/** 相关的魔法棋子 */
	public List<MagicElement> relatedMagics;
	/** 相邻的元素 */
	public List<Element> nearbyRelatedElements;
	/** 相关的魔法元素 */
	public List<Element> magicRelatedElements;
	/** 移动目标点 */
	public GridPoint2 moveTo;
	/** 是否强制引爆 */
	public boolean forceExplode;
	/** 是否为道具使用的引爆 */
	public boolean boosterExplode;
	/** 禁止相邻选择鸡 */
	public boolean cannotNearbySelectChickElement;
	/** 引爆时生成格子 */
	public boolean genTileWhenExplode;
	/** 来源元素类型，连锁消除时传给下一个元素 */
	public ElementType sourceType;
	/** 奖励分，闪电传给目标元素 */
	public int bonus;
	/** 标记：计分时参与的元素 */
	public boolean active;
	/** 标记：已被合成/引爆选中 */
	public boolean marked;
	/** 标记：大炸弹已触发 */
	public boolean triggered;
	/** 标记：已被帮手高亮 */
	public boolean highlighted;
	/** 是否可用（终点处的目标元素引爆后为false） */
	public boolean enabled = true;
	/** 标记：超级元素已使用 */
	public boolean consumed;
	/** 标记：在玩家交换的消除中 */
	public boolean inMatch;

	/**
	 * The three lists are allocated empty here so callers can add to them without null checks.
	 */
	public ExplodeContext(){
		relatedMagics = new ArrayList<MagicElement>();
		nearbyRelatedElements = new ArrayList<Element>();
		magicRelatedElements = new ArrayList<Element>();
	}

	@Override
	public String toString() {
		// Prints the counters, creation types, moveTo, the three lists and four explode flags;
		// extraTimes, sourceType, bonus and the marking flags are not printed.
		return "ExplodeContext{" +
				"explodeTimes=" + explodeTimes +
				", createElementType=" + createElementType +
				", createMagicType=" + createMagicType +
				", moveTo=" + moveTo +
				", nearbyRelatedElements=" + nearbyRelatedElements +
				", magicRelatedElements=" + magicRelatedElements +
				", relatedMagics=" + relatedMagics +
				", forceExplode=" + forceExplode +
				", boosterExplode=" + boosterExplode +
				", cannotNearbySelectChickElement=" + cannotNearbySelectChickElement +
				", genTileWhenExplode=" + genTileWhenExplode +
				'}';
	}
}
