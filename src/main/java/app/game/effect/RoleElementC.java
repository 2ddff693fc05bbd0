/*
 * A role skill that replaces one chosen tile with an eleC element carrying grid magic, spawned
 * from a fixed local point. Existing eleC tiles are preferred as the tile to replace.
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

public class RoleElementC extends RoleSkillBase {

    public RoleElementC(int index, BoardGroup level) {
        super(ElementType.eleC.code, index, level);
    }

    @Override
    public Vector2 getSpawnPosition() {
        return localToStageCoordinates(new Vector2(50, 560));
    }

    @Override
    public List<Element> chooseTiles() {
        return pickTiles(1);
    }

    @Override
    public int scoreNeighbors(Element h1) {
        int score = super.scoreNeighbors(h1);
        // The 200 bonus is above the neighbour maximum of 80, so eleC candidates always sort ahead
        // of other types.
        if (h1.type == ElementType.eleC) {
            score += 200;
        }
        return score;
    }

    @Override
    public Element createTile(int x, int y) {
        HashMap<String, String> settings = new HashMap<>();
        settings.put("elements", ElementType.eleC.code);
        settings.put("magics", MagicType.grid.code);
        return ElementFactory.createElement(x, y, settings, screen);
    }

}
