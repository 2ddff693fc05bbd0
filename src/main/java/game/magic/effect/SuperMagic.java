/*
 * Declares the super magic, which holds an element type and a target element. createMagic copies
 * only elementType, so a copy starts with no target.
 */
package game.magic.effect;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import game.board.element.Element;
import game.board.element.MagicElement;

public class SuperMagic extends MagicElement{
    public ElementType elementType;
    public Element target;

    @Override
    public MagicElement createMagic() {
        SuperMagic magic = new SuperMagic();
        magic.elementType = this.elementType;
        return magic;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.Super;
    }
}
