/*
 * Chooses a target cell by scoring each hint-finder cell as though it held smallCross magic, then
 * returns the pop groups of the cells that blast would reach. getPathCells records the target's
 * stage centre in targetPosition, which getStartPosition then returns. The flight runs from that
 * centre to a fixed point of this actor, and onArrive shakes the board, plays a sound and shows an
 * explosion at the arrival point.
 */
package app.game.effect;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import common.util.GameUtils;
import game.board.element.Element;
import game.board.element.MagicElement;
import app.scoring.MoveSearcher;
import app.match.level.model.ElementMagicPair;
import match3.game.board.ui.BoardGroup;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoleElementDAlt extends PopEffect {

    /**
     * getPathCells sets this value and getStartPosition returns it, so calling getStartPosition
     * before getPathCells yields the zero vector.
     */
    public Vector2 targetPosition = new Vector2();


    public RoleElementDAlt(int index, BoardGroup level) {
        super(ElementType.eleD.code, index, level);
    }

    @Override
    public List<List<Element>> getPathCells() {
        List<Element> candidates = screen.hintFinder.getCells();
        List<PopEffectItem> pecs = new ArrayList<>();
        for (Element h1 : candidates) {
            PopEffectItem pec = new PopEffectItem();
            pecs.add(pec);
            pec.item = new ElementMagicPair(h1, MagicType.smallCross);
            // The scorer is reached through a cast, so hintFinder must be a MoveSearcher or this
            // line throws ClassCastException.
            pec.priority = ((MoveSearcher) screen.hintFinder).scorer.scoreGroup(pec.item);
        }
        if (pecs.isEmpty()) {
            return null;
        }
        // The shuffle followed by a stable sort keeps equally ordered items in random order, so
        // the first element differs between runs when priorities tie.
        Collections.shuffle(pecs);
        Collections.sort(pecs);
        PopEffectItem pec = pecs.get(0);
        Element cell = pec.item.element;
        targetPosition = screen.cellCenterOnStage(cell.posX, cell.posY);
        MagicElement magic = GameUtils.createMagicElement(MagicType.smallCross);
        List<GridPoint2> affectedPositions = magic.getAffectedPositions(level.gridCells, cell, level);
        List<Element> highlightCells = new ArrayList<>();
        // The contains check below keeps the list free of duplicates, with the chosen cell always
        // at index 0.
        highlightCells.add(cell);
        if (affectedPositions != null && affectedPositions.size() > 0) {
            for (GridPoint2 position : affectedPositions) {
                Element h2 = level.getCell(position.x, position.y);
                if (h2 == null) {
                    continue;
                }
                if (h2.hasAnyEffect()) {
                    if (!highlightCells.contains(h2)) {
                        highlightCells.add(h2);
                    }
                }
            }
        }
        List<List<Element>> pathCells = new ArrayList<>();
        for (Element h2 : highlightCells) {
            // Cells without any effect contribute no group. This includes the chosen cell itself,
            // so an empty list is possible while null is reserved for the no-candidates case.
            if (h2.hasAnyEffect()) {
                List<Element> cells = GameUtils.collectPopCells(h2);
                pathCells.add(cells);
            }
        }
        return pathCells;
    }

    @Override
    public Actor createPopActor() {
        Image img = AssetLoader.loadImage("game/imgRoleHelpD");
        img.setAlign(Align.center);
        return img;
    }

    @Override
    public Vector2 getStartPosition() {
        return targetPosition;
    }

    @Override
    public Vector2 getEndPosition() {
        return localToStageCoordinates(new Vector2(340, 372));
    }

    @Override
    public void onArrive(Vector2 targetPos) {
        screen.shakeContainer();
        SoundPlayer.play("sound.eliminate.grid");
        String effect = "game/smallCross";
        String animation = "explode";
        GameUtils.playEffectAt(effect, animation, targetPos.x, targetPos.y, getStage());
    }

}
