/*
 * Binds one element to a magic type through two public, mutable fields set by the constructor.
 */
package app.match.level.model;

import cn.lorrolix.match3.core.enums.MagicType;

import game.board.element.Element;

public class ElementMagicPair {
	public Element element;
	public MagicType magicType;
	
	public ElementMagicPair(Element element, MagicType magicType){
		this.element = element;
		this.magicType = magicType;
	}
}
