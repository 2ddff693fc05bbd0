/*
 * Couples an element with a HelperMagic through two public fields filled by the constructor.
 */
package app.match.level.model;

import game.board.element.Element;
import game.magic.effect.HelperMagic;

/**
 * 元素和辅助魔法的封装类
 */
public class ElementWithHandler {
	/** 元素 */
	public Element element;
	/** 辅助魔法 */
	public HelperMagic handler;

	public ElementWithHandler(Element element, HelperMagic handler){
		this.element = element;
		this.handler = handler;
	}
}
