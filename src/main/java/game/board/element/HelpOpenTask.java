/*
 * Runs at level start: daily challenges are only marked initialised; other levels show the help
 * dialog when a help file exists for the level number and run the booster prompt when it closes,
 * or run the prompt at once when no file exists.
 */
package game.board.element;

import app.dialog.BaseDialog;
import app.dialog.HelpDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import app.util.CellUtil;

// 打开关卡帮助对话框的任务
public class HelpOpenTask implements Runnable {

    // 关联的游戏控制器
    public final LevelController board;

    // 创建帮助打开任务
    public HelpOpenTask(LevelController levelController) {
        // 保存游戏控制器引用
        this.board = levelController;
    }

    @Override
    public void run() {

        LevelController controller = this.board;
        BoardState state = controller.board;

        // Daily challenges skip both help and prompt, and this is the only place here that sets
        // isInited.
        if (state.levelData.isDailyChallenge()) {
            controller.board.isInited = true;
            return;
        }

		// 创建高级道具提示动作
		BoosterPromptAction promptAction = new BoosterPromptAction(controller);

		// 显示帮助对话框
		int maxPages = HelpDialog.pageCount;
		// The path is built from the level number, so each level needs its own help file to show a
		// dialog.
		String helpImagePath = CellUtil.concat("ui/help/help_", state.level,".xml");
		FileHandle fh = Gdx.files.internal(helpImagePath);
		if(fh.exists()) {
			BaseDialog dialog = new HelpDialog(state.level);
			dialog.showOn(controller.stage);
			// The prompt is attached after showOn, and runs when the dialog closes.
			dialog.onCloseAction = promptAction; 
		}else{
			promptAction.run(); 
		}
    }
}
