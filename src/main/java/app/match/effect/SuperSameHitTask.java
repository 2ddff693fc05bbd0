/*
 * Replaces tile with a new element built by ElementFactory from params at the tile's grid
 * position, after playing the hit sound and the tinted spine effect. If the old tile carries
 * magic, a copy of params gets a "magics" entry with that magic type's code, so the caller's map
 * stays unchanged. The new element is added to the element layer and put in the board cell before
 * the old tile is removed. onFinish runs last if it is set.
 */
package app.match.effect;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;

import game.board.element.Element;
import board.element.input.ElementFactory;
import framework.util.SoundPlayer;
import common.util.GameUtils;

/**
 * 超级万能
 */
public class SuperSameHitTask implements Runnable {
    public final SuperElementHandler owner;
    public final ElementType element;
    public final Vector2 position;
    public final Map params;
    public final Element tile;
    public final Runnable onFinish;

    public SuperSameHitTask(SuperElementHandler handler, ElementType type, Vector2 vector2, Map map, Element tile, Runnable runnable) {
        owner = handler;
        this.element = type;
        this.position = vector2;
        this.params = map;
        this.tile = tile;
        this.onFinish = runnable;
    }

    @Override
    public void run() {
        SoundPlayer.play("sound.helper.hit");
        GameUtils.playSpineEffect("game/eleSuperSame",
                1.0f, element.code, "tint", position.x, position.y,
                owner.context.getStage());
        Map into = params;
        if (this.tile.magic != null) {
            into = new HashMap(params);
            into.put("magics", this.tile.magic.getMagicType().code);
        }
        Element newElement = ElementFactory.createElement(this.tile.posX, this.tile.posY, into, owner.context);
        owner.context.elementLayer.addElement(newElement);

        // posX and posY are read from the old tile while it is still attached, so the replacement
        // takes the same cell.
        owner.board.putCell(this.tile.posX, this.tile.posY, newElement);
        this.tile.remove();
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
