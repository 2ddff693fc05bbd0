/*
 * Panel that offers extra moves. It loads the "addMovesView" layout, keeps the "bee" skeleton
 * animation in beeHolder, and treats a click anywhere on the group as a request for moves, handled
 * by ExtraMovesClickListener. hide marks the panel inactive at once and hides it only after the
 * "out" animation ends.
 */
package match3.game.board.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.ui.ResourceRefHolder;
import app.ui2.SkeletonActor;
import framework.util.UiLoader;
import game.board.element.BoardState;
import game.board.element.LevelController;

//加步数视图
public class MovesView extends Group {
    public boolean active;//是否显示中
    public ResourceRefHolder beeHolder;//bee实例

    public LevelController screen;
    public BoardState gameState;

    public MovesView(LevelController screen) {
        this.screen = screen;
        gameState = screen.board;

        //ui
        UiLoader.load(this, "addMovesView");

        //动画
        beeHolder = new ResourceRefHolder();
        beeHolder.animation = (SkeletonActor) findActor("bee");

        addListener(new ExtraMovesClickListener(this));
    }

    public void hide() {
        // active turns false before the exit animation finishes, while the panel is still on
        // screen.
        active = false;
        beeHolder.animation.setAnimationWithCallback("out", false, new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        });
    }
}
