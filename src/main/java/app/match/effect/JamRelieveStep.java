package app.match.effect;

import cn.lorrolix.match3.core.enums.PassConditionType;

import java.util.Map;

import support.gdx.core.listener.ActionListener;
import game.board.element.FloorTile;
import app.match.level.model.TargetPair;
import match3.game.board.ui.BoardGroup;

/**
 * Relieves the jam goal when there are too few free tiles left to reach it: the missing cells count
 * as done.
 */
public class JamRelieveStep extends ActionStep {
    public JamRelieveStep(BoardGroup group) {
        super(group);
        priority = 20;
    }

    @Override
    public void execute(Map<String, Object> params, ActionListener callback) {
        // A fillJam target is preferred; dropJam is used only when there is none.
        TargetPair dropJamGoal = this.board.levelData.getPassCondition().getTarget(PassConditionType.fillJam.type);
        if (dropJamGoal == null) {
            dropJamGoal = this.board.levelData.getPassCondition().getTarget(PassConditionType.dropJam.type);
        }
        if (dropJamGoal != null && !dropJamGoal.isCompleted()) {
            int remaining = dropJamGoal.targetCount - dropJamGoal.finishedCount;
            int freeJamTiles = 0;
            for (int row = 0; row < this.board.sizeY; row++) {
                for (int col = 0; col < this.board.sizeX; col++) {
                    FloorTile node = this.board.getNode(col, row);
                    // Counts real, non-blank nodes with no actor on them.
                    if (!(node == null || node.isBlank || this.board.getActorAt(col, row) != null)) {
                        freeJamTiles++;
                    }
                }
            }
            // With 10 remaining and 6 free tiles, 4 count as done (goal steps and the panel). With
            // enough free tiles, nothing changes.
            int extra = remaining - freeJamTiles;
            if (extra > 0) {
                this.context.screen.hud.increaseTarget(extra);
                this.context.screen.hud.increaseRemaining(extra);
            }
        }
        callback.onComplete(params);
    }
}
