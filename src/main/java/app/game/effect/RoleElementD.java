/*
 * A pop effect that picks a board cell by scoring each hint-finder cell as if a smallCross magic
 * sat there, then gathers the cells that a smallCross blast from that cell would pop. getPathCells
 * stores the chosen cell's stage centre, and getStartPosition returns it, so the flight starts
 * there and ends at a fixed point of this actor. onArrive plays the shake, sound and explosion at
 * the arrival point.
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

public class RoleElementD extends PopEffect {
    /**
     * Written by getPathCells and read by getStartPosition, so getPathCells must run first or the
     * start position stays at the origin (0,0).
     */
    public Vector2 targetPosition = new Vector2();

    public RoleElementD(int index, BoardGroup level) {
        super(ElementType.eleD.code, index, level);
    }

    @Override
    public List<List<Element>> getPathCells() {
        // The hint finder must be a MoveSearcher, because the cast in the loop below reads its
        // scorer.
        List<Element> candidates = screen.hintFinder.getCells();

        List<PopEffectItem> pecs = new ArrayList<>();
        for (Element h1 : candidates) {
            PopEffectItem pec = new PopEffectItem();
            pecs.add(pec);
            pec.item = new ElementMagicPair(h1, MagicType.smallCross);
            pec.priority = ((MoveSearcher) screen.hintFinder).scorer.scoreGroup(pec.item);
        }
        if (pecs.isEmpty()) {
            // With no candidates there is nothing to pop, and null is returned instead of an empty
            // list.
            return null;
        }
        // Collections.sort is stable, so items that compare equal keep the random order from the
        // shuffle, and the pick among ties changes from run to run.
        Collections.shuffle(pecs);
        Collections.sort(pecs);
        PopEffectItem pec = pecs.get(0);
        Element cell = pec.item.element;
        targetPosition = screen.cellCenterOnStage(cell.posX, cell.posY);
        MagicElement magic = GameUtils.createMagicElement(MagicType.smallCross);
        List<GridPoint2> affectedPositions = magic.getAffectedPositions(level.gridCells, cell, level);
        List<Element> highlightCells = new ArrayList<>();
        // The chosen cell goes first and the contains check removes duplicates, so each cell
        // appears at most once.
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
            // Only cells that have an effect produce a pop group, so the chosen cell adds no group
            // unless it has an effect too, and the result can be an empty list.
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
