/*
 * Runs the level intro and then hands over to onFinish. The camera either focuses directly or pans
 * through the level's camera targets after repeated inner targets are dropped; both paths end in
 * afterCamera. afterCamera shows the role actors with an enter animation followed by a looping
 * idle, animates the drops and rebuilds the seed markers. Under autoplay it stops there. Otherwise
 * it adds the level's preset extra moves, then one more move for a player whose VIP value is 1,
 * and finally runs onFinish.
 */
package game.board.element;

import app.autoplay.AutoPlayManager;
import app.board.layers.DropFlowLayer;
import app.game.effect.OwnerShowRunnable;
import app.game.effect.RoleProgressActor;
import app.match.level.model.CameraTarget;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvabex.bmob.entity.SocializeUser;
import game.dailyreward.PlayerData;
import match3.game.board.ui.BoardGroup;
import match3.game.board.ui.ResultRunnable;
import match3.game.board.ui.RoleView;

import java.util.ArrayList;
import java.util.List;

public class LevelStartAction implements Runnable {

    public final LevelController controller;
    public final Runnable onFinish;

    public LevelStartAction(LevelController controller ,Runnable onFinish){
        this.controller=controller;
        this.onFinish=onFinish;
    }

    @Override
    public void run() {
        // startAction is built and run straight away.
        Runnable startAction = new Runnable() {
            @Override
            public void run() {
                BoardGroup passView = controller.passView;
                // Shared continuation for both camera paths; on the pan path it is wrapped in a
                // ResultRunnable and passed to moveThroughTargets.
                Runnable afterCamera = new Runnable() {
                    @Override
                    public void run() {

                        RoleView roleView = controller.roleView;
                        if (roleView.actorsByCode.size() > 0) {
                            for (RoleProgressActor role : roleView.actorsByCode.values()) {
                                role.setVisible(true);
                                // Each role plays enter once on track 0, with an OwnerShowRunnable
                                // for that role as the listener, and idle is queued after it to
                                // loop with no delay.
                                role.roleActor.setAnimationWithListener(0, "enter", false, new OwnerShowRunnable(role));
                                role.roleActor.addAnimation(0, "idle", true, 0f);
                            }
                        }

                        DropFlowLayer dropLayer = controller.passView.dropLayer;
                        if (dropLayer != null) {
                            dropLayer.animateDrops();
                        }
                        //组
                        BoardGroup pass=controller.passView;
                        Group seedLayer = pass.pointSeedLayer;
                        // The seed layer is emptied before drop markers are added again, so
                        // markers from an earlier pass do not remain.
                        if(seedLayer!=null){
                            seedLayer.clear();
                            pass.pointSeedLayer.addDropMarkers();
                        }
                        // Under autoplay this path adds no moves and does not run onFinish.
                        if (AutoPlayManager.enabled)
                            return;

                        SocializeUser user = PlayerData.getInstance().loadUserInfo().user;
                        // Gold VIP requires a non-null VIP value equal to 1; null or any other
                        // value counts as not VIP.
                        boolean goldVip = user.getVip() != null && user.getVip() == 1;
                        // With preset 2 and gold VIP, 2 moves are added and then 1 more before
                        // onFinish; without VIP only the 2 are added. With preset 0, only the VIP
                        // move is added.
                        if (controller.board.levelData.getPreAddMoves() > 0) {

                            controller.passView.addMovesThen(controller.board.levelData.getPreAddMoves(),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (goldVip){
                                                controller.passView.addMovesThen(1,onFinish);
                                            }
                                            else
                                                onFinish.run();
                                        }
                                    });
                        } else {
                            if (goldVip){
                                controller.passView.addMovesThen(1,onFinish);
                            }
                            else
                                onFinish.run();
                        }
                    }
                };
                BoardState board = passView.model;
                // && binds before ||, so the board focuses directly when it fits in 9 by 9, when
                // the targets are null, or when there is at most one target. A 10 by 8 board with
                // three targets pans.
                if (board.sizeX <= 9 && board.sizeY <= 9 || board.levelData.getCameraTargets() == null
                        || passView.model.levelData.getCameraTargets().size() <= 1) {
                    passView.focusCamera();
                    // Under autoplay the level starts right after focusing, before afterCamera
                    // runs.
                    if (AutoPlayManager.enabled) {
                        passView.startLevel();
                    }
                    afterCamera.run();
                } else {
                    // Targets are copied into a new list, so removing repeats leaves the level
                    // data's list untouched.
                    ArrayList<CameraTarget> targets = new ArrayList<>();
                    List<CameraTarget> cameraTargets = passView.model.levelData.getCameraTargets();
                    if (cameraTargets != null && cameraTargets.size() > 1) {
                        for (int i = 0; i < cameraTargets.size(); i++) {
                            targets.add(cameraTargets.get(i));
                        }
                        // 去掉与前一个目标相同的中间目标
                        ArrayList<CameraTarget> repeated = new ArrayList<>();
                        // The first and last targets are always kept. Only inner targets whose key
                        // equals the previous one's are collected for removal.
                        for (int i = 1; i < targets.size() - 1; i++) {
                            CameraTarget current = targets.get(i);
                            CameraTarget previous = targets.get(i - 1);
                            // For positions (1,1), (1,1), (4,2), (4,2), only index 1 is collected;
                            // the last target is kept even though it repeats.
                            if (current.posX == previous.posX && current.posY == previous.posY) {
                                repeated.add(current);
                            }
                        }
                        if (repeated.size() > 0) {
                            targets.removeAll(repeated);
                        }
                    }
                    passView.resetLayerVisibility();
                    passView.moveThroughTargets(targets, new ResultRunnable(passView, afterCamera));
                }
            }
        };
        startAction.run();
    }
}
