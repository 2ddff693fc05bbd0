/*
 * A role skill that replaces up to two chosen board tiles with newly created elements of type
 * same, with no magic setting. The new tiles fly in from a fixed point on the role's panel.
 */
package app.game.effect;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;

import game.board.element.Element;
import board.element.input.ElementFactory;
import match3.game.board.ui.BoardGroup;

import java.util.HashMap;
import java.util.List;

public class RoleElementA extends RoleSkillBase {

    public RoleElementA(int index, BoardGroup level) {
        super(ElementType.eleA.code, index, level);
    }

    @Override
    public Vector2 getSpawnPosition() {
        return localToStageCoordinates(new Vector2(210, 280));
    }

    @Override
    public List<Element> chooseTiles() {
        return pickTiles(2);
    }

    @Override
    public int scoreNeighbors(Element h1) {
        int score = super.scoreNeighbors(h1);
        // The 200 bonus is above the largest neighbour score of 80, so any eleA candidate outranks
        // every candidate of another type.
        if (h1.type == ElementType.eleA) {
            score += 200;
        }
        return score;
    }

    @Override
    public Element createTile(int x, int y) {
        HashMap<String, String> settings = new HashMap<>();
        settings.put("elements", ElementType.same.code);
        return ElementFactory.createElement(x, y, settings, screen);
    }
}
