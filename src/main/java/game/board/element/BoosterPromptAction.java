/*
 * Runs when a level begins play. When the board is not paused and its level equals the player's
 * next level, it looks for a booster that unlocks at this level. If one is found and its initial
 * reward has not been granted, an unlock dialog is shown and its close action becomes a
 * BoosterFlyTask that continues with flashAction. Every other case runs flashAction at once.
 * flashAction marks the board as inited and then either starts the level's guide, which shows help
 * when it completes, or shows help directly.
 */
package game.board.element;

import app.board.refill.HelpHandler;
import app.dialog.BaseDialog;
import app.dialog.BoosterUnlockDialog;
import cn.lorrolix.entities.BoosterType;
import framework.util.SoundPlayer;
import game.dailyreward.GuideManager;
import game.dailyreward.PlayerData;

public class BoosterPromptAction implements Runnable {

    public final LevelController controller;

    public BoosterPromptAction(LevelController controller){
        this.controller=controller;
    }
    @Override
    public void run() {

        // flashAction checks the pause state and the next level again each time it runs, not when
        // it is built. The guide key is "game_" plus the level number, so level 7 uses "game_7".
        Runnable flashAction = new Runnable() {
            @Override
            public void run() {
                BoardState board = controller.board;
                if(!board.isPaused&&board.level== PlayerData.getInstance().getNextLevel()){
                    controller.board.isInited=true;
                    String levelName = "game_"+controller.board.level;
                    GuideManager.getInstance().startGuide(levelName, controller.stage.getRoot(), new Runnable() {
                        @Override
                        public void run() {
                            ((HelpHandler)controller.passView.clearHandler).showHelp();
                        }
                    });
                }
                else{
                    ((HelpHandler)controller.passView.clearHandler).showHelp();
                    controller.board.isInited=true;
                }
            }
        };
        if(!controller.board.isPaused&&controller.board.level== PlayerData.getInstance().getNextLevel())
        {
            BoosterType boosterType=null;
            BoosterType[] types = BoosterType.values();
            // Only the first three enum values are examined, in declaration order, and the first
            // whose unlock level matches is used.
            for(int i=0;i<3;i++){
                BoosterType type = types[i];
                if(type.getUnlockedLevel()== controller.board.level){
                    boosterType=type;
                    break;
                }
            }
            if(boosterType!=null&&!PlayerData.getInstance().hasInitReward(boosterType)){
                SoundPlayer.play("sound.panel.in");
                final BaseDialog dialog=new BoosterUnlockDialog(boosterType);
                dialog.showOn(controller.stage);
                dialog.onCloseAction=new BoosterFlyTask(controller,boosterType,flashAction);
            }
            else{
                flashAction.run();
            }
        }
        else{
            flashAction.run();
        }
    }
}
