/*
 * A 76 by 76 marker that shows up to four seed items on a skeleton pointer animation, anchored at
 * its bottom centre. The number of tags picks the idle animation, and each tag's code picks the
 * image placed in its numbered slot.
 */
package app.game.effect;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.enums.TileType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import common.util.GameUtils;
import app.match.level.model.GridTarget;
import app.ui2.SkeletonActor;

import java.util.List;

public class SeedIndicator extends Group {
    public GridTarget seedInfo;
    public SkeletonActor pointer;

    public SeedIndicator(GridTarget seedInfo) {
        this.seedInfo = seedInfo;
        setSize(76, 76);
        setOrigin(Align.center);

        pointer = new SkeletonActor("game/seedsPointer", 1, false);
        pointer.setPosition(getWidth() / 2, 0);
        addActor(pointer);

        List<String> tags = this.seedInfo.tags;
        // With no tags or more than four, the pointer is still added, but no animation is set and
        // no slot images are placed.
        if (tags.size() > 4 || tags.size() < 1) {
            return;
        }

        // The animation name encodes the tag count, so three tags play idle3.
        String idleAction = new StringBuilder("idle").append(tags.size()).toString();
        pointer.setAnimation(idleAction, true);

        for (int i = 1; i <= tags.size(); i++) {
            String tag = tags.get(i - 1);
            // Any tag that matches none of the codes below keeps this default image.
            String image = "element/eleA";
            //magic
            if (MagicType.horizontal.code.equals(tag)) {
                image = "element/seedHorizontal";
            } else if (MagicType.vertical.code.equals(tag)) {
                image = "element/seedVertical";
            } else if (MagicType.grid.code.equals(tag)) {
                image = "element/seedGrid";
            } else if (MagicType.help.code.equals(tag)) {
                image = "element/seedHelper";
            } else if (MagicType.Super.code.equals(tag)) {
                image = "element/seedSuper";
            } else if (ElementType.same.code.equals(tag)) {
                image = "element/seedSame";
            } else if (ElementType.hardDropableBarrier.code.equals(tag)) {
                image = "element/eleHardDropableBarrier";
            } else if (ElementType.goal.code.equals(tag)) {
                image = "element/seedGoal";
            } else if (TileType.dropJam.code.equals(tag)) {
                image = "element/dropTile";
            }
            // Slots are numbered from 1, so tags [horizontal, grid] fill seed1 with the horizontal
            // image and seed2 with the grid image.
            GameUtils.setSlotImage(pointer, "seed" + i, image);
        }

    }
}
