/*
 * Holds the result of one match pass: matched groups both nested and flattened, one-time
 * explosions, matched fences, an automatic-match flag, and the first and second operated elements
 * with their grid points. Only animationElements is allocated at construction; the other lists
 * start null until assigned.
 */
package app.match.level.model;

import com.badlogic.gdx.math.GridPoint2;

import game.board.element.Element;
import game.board.element.FenceActor;

import java.util.ArrayList;
import java.util.List;

/**
 *和爆炸相关的信息
 */
public class ExplodeInformation {
	/**当前匹配的元素，可能有多组*/
	public List<List<Element>> currMatchElements;
	/**和{@link #currMatchElements}中的元素相对应，不过做成了一个一维数组*/
	public List<Element> currMatchElementsInFlat;
	/** 一次性爆炸的棋子 */
	public List<Element> oneTimeExplodeElements;
	/** 当前爆炸匹配到的栅栏 */
	public List<FenceActor> currMatchFences;
	/**是否是自动匹配*/
	public boolean auto;
	/**第一操作的元素*/
	public Element firstElement;
	/**第二操作的元素*/
	public Element secondElement;
	/**第一个操作的点位坐标*/
	public GridPoint2 firstGridPoint;
	/**第二个操作的点位坐标*/
	public GridPoint2 secondGridPoint;

	/** 动画使用的元素 */
	public List<Element> animationElements = new ArrayList<Element>();


	/**
	 * Prints every field; the lists print through their own toString, so large matches produce
	 * long output.
	 */
	public String toString() {
		return "ExplodeInformation{" +
				"auto=" + auto +
				", firstElement=" + firstElement +
				", secondElement=" + secondElement +
				", firstGridPoint=" + firstGridPoint +
				", secondGridPoint=" + secondGridPoint +
				", currMatchElements=" + currMatchElements +
				", currMatchElementsInFlat=" + currMatchElementsInFlat +
				", oneTimeExplodeElements=" + oneTimeExplodeElements +
				", currMatchFences=" + currMatchFences +
				", animationElements=" + animationElements +
				'}';
	}
}
