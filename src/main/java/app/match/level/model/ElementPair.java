/*
 * Unordered pair of two elements.
 */
package app.match.level.model;

import game.board.element.Element;

/**
 * 一个二值对象，表示一对元素
 */
public class ElementPair {
	public Element first, second;

	public ElementPair(Element first, Element second) {
		this.first = first;
		this.second = second;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || ElementPair.class != o.getClass()) {
			return false;
		}

		ElementPair p = (ElementPair) o;
		// Order is ignored, so (a, b) equals (b, a); a null first element makes this call throw
		// NullPointerException.
		return (first.equals(p.first) && second.equals(p.second))
				|| (first.equals(p.second) && second.equals(p.first));
	}
}
