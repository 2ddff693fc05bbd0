/*
 * Declares the same-colour magic, which has no area or effects of its own here. createMagic
 * returns a fresh instance without the element field.
 */
package game.magic.effect;

import cn.lorrolix.match3.core.enums.MagicType;

import game.board.element.Element;
import game.board.element.MagicElement;

/**
 * 同色魔法类
 */
public class SameMagic extends MagicElement {
	public Element element;

	@Override
	public MagicElement createMagic() {
		return new SameMagic();
	}

	@Override
	public MagicType getMagicType() {
		return MagicType.same;
	}

}
