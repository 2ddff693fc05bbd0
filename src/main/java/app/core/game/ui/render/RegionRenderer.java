package app.core.game.ui.render;

import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * The renderer skeleton actors draw with.
 */
public class RegionRenderer extends SkeletonRenderer {
}
