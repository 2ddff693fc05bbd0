/*
 * A role skill that replaces up to three chosen tiles with eleB elements carrying help magic. The
 * new tiles fly from a fixed point of this actor, and eleB tiles are favoured when choosing.
 */
package app.game.effect;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;

import game.board.element.Element;
import board.element.input.ElementFactory;
import match3.game.board.ui.BoardGroup;

import java.util.HashMap;
import java.util.List;

public class RoleElementB extends RoleSkillBase {

    public RoleElementB(int index, BoardGroup level) {
        super(ElementType.eleB.code, index, level);
    }

    @Override
    public Vector2 getSpawnPosition() {
        return localToStageCoordinates(new Vector2(100, 552));
    }

    @Override
    public List<Element> chooseTiles() {
        return pickTiles(3);
    }

    @Override
    public int scoreNeighbors(Element h1) {
        int score = super.scoreNeighbors(h1);
        // A matching tile with no magic neighbours scores 200, which still beats a non-matching
        // tile with all four neighbours magic (80).
        if (h1.type == ElementType.eleB) {
            score += 200;
        }
        return score;
    }

    @Override
    public Element createTile(int x, int y) {
        HashMap<String, String> settings = new HashMap<>();
        settings.put("elements", ElementType.eleB.code);
        settings.put("magics", MagicType.help.code);
        return ElementFactory.createElement(x, y, settings, screen);
    }
}
