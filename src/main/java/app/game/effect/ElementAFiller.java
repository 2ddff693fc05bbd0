/*
 * Role skill that fills board tiles with element A carrying a random vertical or horizontal magic.
 * It passes element A's code, the max value and the board to the base skill, scores element-A
 * tiles higher than the base, picks two tiles per use and spawns from a fixed local point
 * converted to stage coordinates.
 */
package app.game.effect;

import game.board.element.Element;
import board.element.input.ElementFactory;
import match3.game.board.ui.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.List;

/**
 * 元素A角色技能：生成带横向或纵向魔法的元素A
 */
public class ElementAFiller extends RoleSkillBase {

	public ElementAFiller(int maxValue,BoardGroup stage) {
		super(ElementType.eleA.code, maxValue, stage);
	}

	@Override
	public int scoreNeighbors(Element ele) {
		int score = super.scoreNeighbors(ele);
		if(ele.type==ElementType.eleA){
			// An element-A tile adds 200 to the base score; e.g. a base score of 50 becomes 250.
			score += 200;
		}
		return score;
	}

	@Override
	public Element createTile(int column, int row) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("elements", ElementType.eleA.code);
		MagicType magic;
		// A coin flip picks the magic, so vertical and horizontal are equally likely.
		if (MathUtils.randomBoolean()) {
			magic = MagicType.vertical;
		} else {
			magic = MagicType.horizontal;
		}
		values.put("magics", magic.code);
		Element ele = ElementFactory.createElement(column, row, values, screen);
		return ele;
	}

	@Override
	public List<Element> chooseTiles() {
		return pickTiles(2);
	}

	@Override
	public Vector2 getSpawnPosition() {
		return localToStageCoordinates(new Vector2(210, 280));
	}

}
