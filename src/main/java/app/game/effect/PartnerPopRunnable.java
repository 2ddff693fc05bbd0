/*
 * Completes one tile replacement for a role skill. When run, it plays a sound, shakes the board
 * and shows a wave at the old tile's cell, then places the new tile in the element layer and
 * registers it in the board model. One instance is built per chosen tile, and only the instance
 * whose index is last in the shared list runs the completion callback.
 */
package app.game.effect;

import com.badlogic.gdx.math.Vector2;

import common.util.GameUtils;
import game.board.element.Element;
import framework.util.SoundPlayer;

import java.util.List;

public class PartnerPopRunnable implements Runnable {
    public final float toX, toY;
    public final Element fromTile;
    public final Element toTile;
    public final int index;
    public final List tiles;
    public final RoleSkillBase skill;
    public final Runnable onDone;

    public PartnerPopRunnable(RoleSkillBase skill, Element fromTile, Element toTile, float toX, float toY, int index, List tiles, Runnable onDone) {
        this.skill = skill;
        this.fromTile = fromTile;
        this.toTile = toTile;
        this.toX = toX;
        this.toY = toY;
        this.index = index;
        this.tiles = tiles;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        SoundPlayer.play("sound.role.pop.element");
        skill.screen.shakeContainer();
        Vector2 vec = skill.screen.cellCenterOnStage(fromTile.posX, fromTile.posY);
        GameUtils.playWaveEffect("wave", vec.x, vec.y, skill.screen.getStage());
        toTile.setPosition(toX, toY);
        skill.screen.elementLayer.addElement(toTile);
        // Fills the grid slot that the skill set to null when the new tile began flying in, so the
        // model holds the new tile again.
        skill.screen.model.putCell(toTile.posX, toTile.posY, toTile);
        toTile.onCreated();
        // Completion depends on the list position, not on a count of finished runs, so the
        // callback fires when the runnable for the last tile runs.
        if (index == tiles.size() - 1 && onDone != null) {
            onDone.run();
        }
    }

}
