/*
 * Bundles an element type, a magic type and an element as three public fields with no logic.
 */
package app.match.level.model;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import game.board.element.Element;

public class SpawnInfo {

	public ElementType elementType;
	public MagicType magicType;
	public Element element;
}
