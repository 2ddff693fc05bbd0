/*
 * Applies magic to an element as a deferred step. run plays the hit sound and a tinted spine
 * effect, using the element type's code, at position on the owner's stage. It then sets the magic
 * built from magic on tile.
 */
package app.match.effect;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;

import game.board.element.Element;
import framework.util.SoundPlayer;
import common.util.GameUtils;

/**
 * 为元素设置魔法
 */
public class MagicHitTask implements Runnable {
    public final SuperElementHandler owner;
    public final ElementType element;
    public final Vector2 position;
    public final Element tile;
    public final MagicType magic;
    public final Runnable onFinish;

    public MagicHitTask(SuperElementHandler handler, ElementType type, Vector2 vector2, Element tile, MagicType type1, Runnable runnable) {
        owner = handler;
        this.element = type;
        this.position = vector2;
        this.tile = tile;
        this.magic = type1;
        this.onFinish = runnable;
    }

    @Override
    public void run() {
        SoundPlayer.play("sound.helper.hit");
        GameUtils.playSpineEffect("game/eleSuperSame",
                1.0f, element.code, "tint", position.x, position.y,
                owner.context.getStage());
        // The magic type is converted by createMagic before it is set on the tile.
        this.tile.setMagic(GameUtils.createMagic(magic));
        // onFinish may be null; the task then just ends after the magic is set.
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
