/*
 * Groups an element pair and an element list with a magic type; both constructors leave magicType
 * null until setMagicType is called.
 */
package app.match.level.model;

import cn.lorrolix.match3.core.enums.MagicType;

import game.board.element.Element;

import java.util.List;

/**
 * 一对元素、元素列表和魔法类型
 */
public class MagicGroup {

	public MagicType magicType;
	public ElementPair pair;
	public List<Element> elements;

	public void setMagicType(MagicType magicType) {
        	this.magicType = magicType;
    	}

	public MagicGroup(){}

	public MagicGroup(ElementPair pair, List<Element> elements) {
		this.pair = pair;
		this.elements = elements;
	}
	
	
}
