package app.level.parse;

import app.element.barrier.ChainedElement;
import app.element.barrier.UnionBarrier;
import game.board.element.BoardState;
import game.board.element.Element;
import game.board.element.ElementSettleAction;
import match3.game.board.ui.BoardGroup;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * Joins the board's multi-cell pieces after the level is laid out: chained elements that touch
 * become one chain (the first cell in scan order is its head), union barriers of one group that
 * touch become one union. It also settles elements that a refill has moved (scan).
 */
public class ElementProcessor {
	private static final int[][] NEIGHBOURS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

	public BoardGroup screen;
	public BoardState model;

	public ElementProcessor(BoardGroup screen) {
		this.screen = screen;
		this.model = screen.model;
	}

	/** Links every group of touching chained elements of the given class (same concrete class). */
	public void linkByType(Class<? extends Element> type) {
		for (int y = 0; y < model.sizeY; y++) {
			for (int x = 0; x < model.sizeX; x++) {
				Element e = model.getCell(x, y);
				if (e instanceof ChainedElement && type.isInstance(e)) {
					ChainedElement head = (ChainedElement) e;
					if (head.isLinked) {
						continue;
					}
					ArrayList<Element> found = new ArrayList<Element>();
					found.add(head);
					for (int i = 0; i < found.size(); i++) {
						Element cur = found.get(i);
						for (int[] d : NEIGHBOURS) {
							Element n = model.getCell(cur.posX + d[0], cur.posY + d[1]);
							if (n != null && n.getClass() == head.getClass() && !((ChainedElement) n).isLinked && !found.contains(n)) {
								found.add(n);
							}
						}
					}
					head.isLinked = true;
					head.isMainCell = true;
					head.linkedList = new Array<Element>();
					for (int i = 1; i < found.size(); i++) {
						ChainedElement member = (ChainedElement) found.get(i);
						member.isLinked = true;
						member.linked = head;
						member.linkedList = head.linkedList;
						head.linkedList.add(member);
					}
				}
			}
		}
	}

	/** Adds to group every union barrier of start's group that touches it, directly or through others. */
	public void collectLinked(ArrayList<UnionBarrier> group, UnionBarrier start) {
		for (int[] d : NEIGHBOURS) {
			Element n = model.getCell(start.posX + d[0], start.posY + d[1]);
			if (n instanceof UnionBarrier && !group.contains(n)
					&& ((UnionBarrier) n).groupId != null && ((UnionBarrier) n).groupId.equals(start.groupId)) {
				group.add((UnionBarrier) n);
				collectLinked(group, (UnionBarrier) n);
			}
		}
	}

	/** An element has reached its cell after a refill move: it settles and the board is told. */
	public void scan(Element element) {
		new ElementSettleAction(element).run();
	}
}
