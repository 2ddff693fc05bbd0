/*
 * Holds the level controller, its board state and its frame, so that the runnables that leave or
 * retry a level can reach them. goToLevelScreen switches to LevelScreen and passes the current
 * board level as positionLevel.
 */
package match3.game.board.ui;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.screens.LevelScreen;

import game.board.element.BoardState;
import game.board.element.LevelController;

import java.util.HashMap;
import java.util.Map;

public class LevelNavigator {
    public LevelController screen;

    public BoardState gameState;

    public VGame gameHolder;

    public LevelNavigator(LevelController screen) {
        this.screen = screen;
        this.gameState = screen.board;
        this.gameHolder = screen.frame;
    }

    public static void goToLevelScreen(LevelNavigator levelNavigator) {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("positionLevel", levelNavigator.screen.board.level);
        levelNavigator.gameHolder.goScreen(LevelScreen.class, args);
    }
}
