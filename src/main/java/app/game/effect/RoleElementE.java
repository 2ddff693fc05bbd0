/*
 * A role skill that, on each use, randomly picks one of two modes. Mode 1 turns four chosen tiles
 * into eleE elements with help magic. Mode 2 turns two tiles into eleE elements, each given
 * horizontal, vertical or grid magic at random. The mode is chosen in chooseTiles and read later
 * by createTile.
 */
package app.game.effect;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.board.element.Element;
import board.element.input.ElementFactory;
import match3.game.board.ui.BoardGroup;

import java.util.HashMap;
import java.util.List;

public class RoleElementE extends RoleSkillBase {
    /**
     * Shared between chooseTiles and createTile, so tiles are created in the mode set by the most
     * recent chooseTiles call, which onRoundEnd makes before any tile is built.
     */
    public int mode = 1;

    public RoleElementE(int index, BoardGroup level) {
        super(ElementType.eleE.code, index, level);
    }

    @Override
    public Vector2 getSpawnPosition() {
        return localToStageCoordinates(new Vector2(112, 338));
    }

    @Override
    public List<Element> chooseTiles() {
        // Each mode is picked with even odds, so on average half the uses replace four tiles and
        // half replace two.
        if(MathUtils.randomBoolean()){
            mode = 1;
        }else{
            mode = 2;
        }
        int pickCount =  mode == 1 ? 4 : 2;
        return pickTiles(pickCount);
    }

    @Override
    public int scoreNeighbors(Element h1) {
        int score = super.scoreNeighbors(h1);
        if (h1.type == ElementType.eleE) {
            score += 200;
        }
        return score;
    }

    @Override
    public Element createTile(int x, int y) {
        if (mode == 1) {
            HashMap<String, String> settings = new HashMap<>();
            settings.put("elements", ElementType.eleE.code);
            settings.put("magics", MagicType.help.code);
            return ElementFactory.createElement(x, y, settings, screen);
        } else {
            HashMap<String, String> settings = new HashMap<>();
            settings.put("elements", ElementType.eleE.code);
            // random(1, 3) includes both ends, so each magic type has a one-in-three chance for
            // every tile.
            int mt = MathUtils.random(1, 3);
            String magicType =
                    mt==1 ? MagicType.horizontal.code : mt==2 ? MagicType.vertical.code : MagicType.grid.code;
            settings.put("magics", magicType);
            return ElementFactory.createElement(x, y, settings, screen);
        }
    }
}
