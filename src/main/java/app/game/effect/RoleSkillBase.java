/*
 * Base for role skills that, at round end, replace board tiles with newly created ones. onRoundEnd
 * asks the subclass to choose tiles (usually through pickTiles, which ranks candidates with
 * scoreNeighbors). It then builds one replacement per tile, flies each from the subclass spawn
 * point to its cell, and hands the final placement to a PartnerPopRunnable. The round callback
 * runs once: at once if no tile is chosen, otherwise from the runnable of the last tile.
 */
package app.game.effect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import common.util.GameUtils;
import game.board.element.BoardState;
import game.board.element.Element;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class RoleSkillBase extends RoleProgressActor {

    public RoleSkillBase(String type, int index, BoardGroup level) {
        super(type, index, level);
    }

    @Override
    public void onRoundEnd(Runnable callback) {
        super.onRoundEnd(callback);
        // Tiles are chosen before the animation runs, so subclass state set in chooseTiles (such
        // as a mode) is in place when createTile is called.
        final List tiles = chooseTiles();
        if (tiles != null && tiles.size() > 0) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    for (int i=0; i< tiles.size(); i++) {
                        Element h = (Element) tiles.get(i);
                        Element nh = createTile(h.posX, h.posY);
                        nh.posX = h.posX;
                        nh.posY = h.posY;
                        Vector2 from = getSpawnPosition();
                        Vector2 to = screen.cellCornerOnStage(nh.posX, nh.posY);
                        nh.setPosition(from.x, from.y, Align.center);
                        screen.getStage().addActor(nh);
                        // The grid slot is emptied while the new tile is in flight;
                        // PartnerPopRunnable puts the tile back into the model when it runs.
                        screen.model.putCell(nh.posX, nh.posY, null);
                        // 76 is the cell size in pixels, so column 3 becomes x 228; these
                        // layer-local coordinates are where PartnerPopRunnable places the tile.
                        float toTileX = nh.posX * 76;
                        float toTileY = nh.posY * 76;
                        // The old tile stays visible for 0.4 s, fades out over 0.2 s and then
                        // leaves the stage.
                        h.addAction(Actions.sequence(Actions.delay(0.4f), Actions.alpha(0, 0.2f), Actions.removeActor()));
                        PartnerPopRunnable r = new PartnerPopRunnable(RoleSkillBase.this, h, nh, toTileX, toTileY, i, tiles, callback);
                        HashMap<String, Object> settings = new HashMap<>();
                        settings.put("pmt.x", to.x);
                        settings.put("pmt.y", to.y);
                        settings.put("r.runnable", r);
                        GameUtils.addEffect(nh, "ElePartnerPop", settings);
                    }
                }
            };

            playUseAnimation(runnable);

        } else {
            // With nothing to replace, the use animation plays without a follow-up action and the
            // round continues immediately.
            playUseAnimation(null);

            callback.run();

        }
    }

    public abstract Vector2 getSpawnPosition();

    public abstract List<Element> chooseTiles();

    public List<Element> pickTiles(int count) {
        List<Element> heroCells = new ArrayList<>();
        // Only cells inside the window from cursorX/cursorY up to boardWidth/boardHeight are
        // scanned.
        for (int y = level.cursorY; y < level.boardHeight; y++) {
            for (int x = level.cursorX; x < level.boardWidth; x++) {
                Element h3 = level.getCell(x, y);
                // refreshLabels is called for every non-null cell before the isRocket check, and
                // isRocket is evaluated only when refreshLabels returns true.
                if (h3 != null && h3.refreshLabels() && h3.isRocket()) {
                    if (h3.magic == null) {
                        heroCells.add(h3);
                    }
                }
            }
        }
        // Shuffling before the stable sort makes the order of equally scored tiles random.
        Collections.shuffle(heroCells);
        List<ScoredTile> stiles = new ArrayList<>();
        for (Element h1 : heroCells) {
            ScoredTile stile = new ScoredTile();
            stile.tile = h1;
            stile.score = scoreNeighbors(h1);
            stiles.add(stile);
        }
        Collections.sort(stiles);
        List<Element> tiles = new ArrayList<>();
        // Takes the highest-scored tiles; if fewer candidates exist than count, all of them are
        // returned, and none yields an empty list.
        for (int i = 0; i < count; i++) {
            if (i >= stiles.size()) {
                break;
            }
            tiles.add(stiles.get(i).tile);
        }
        return tiles;
    }

    // 20 points for each direct neighbour that already carries a magic
    public int scoreNeighbors(Element h1) {
        int x = h1.posX;
        int y = h1.posY;
        // Neighbours are looked up only inside the cursor window; a null result adds nothing, so
        // the sum runs from 0 to 80.
        Element upCell = BoardState.findCellInRange(level.gridCells, x, y + 1,
                level.cursorX, level.boardWidth, level.cursorY, level.boardHeight);
        Element downCell = BoardState.findCellInRange(level.gridCells, x, y - 1,
                level.cursorX, level.boardWidth, level.cursorY, level.boardHeight);
        Element leftCell = BoardState.findCellInRange(level.gridCells, x - 1, y,
                level.cursorX, level.boardWidth, level.cursorY, level.boardHeight);
        Element rightCell = BoardState.findCellInRange(level.gridCells, x + 1, y,
                level.cursorX, level.boardWidth, level.cursorY, level.boardHeight);
        int up = upCell != null && upCell.magic != null ? 20 : 0;
        int down = downCell != null && downCell.magic != null ? 20 : 0;
        int left = leftCell != null && leftCell.magic != null ? 20 : 0;
        int right = rightCell != null && rightCell.magic != null ? 20 : 0;
        return up + down + left + right;
    }

    public abstract Element createTile(int x, int y);

    /**
     * Orders tiles by descending score, so sorting puts the best candidates first.
     */
    public static class ScoredTile implements Comparable {
        public Element tile;
        public int score;

        @Override
        public int compareTo(Object o) {
            int v;
            // Returns 1 when the other score is larger, so this tile sorts after it; for scores 20
            // and 60, the 60 tile comes first.
            v = ((ScoredTile) o).score > score ? 1 : (((ScoredTile) o).score < score ? -1 : 0);
            return v;
        }
    }
}
