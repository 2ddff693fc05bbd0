/*
 * Click listener that settles a level when pressed: it ends the board, turns leftover moves into
 * score, removes its group from the stage and asks the game to check completion.
 */
package app.board.refill;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.board.element.BoardState;

public class ClaimClickListener extends ClickListener {
	/** 所属的处理对象 */
	public final RewardHandler handler;
	/** 组 */
	public final Group group;

	public ClaimClickListener(RewardHandler host, Group group) {
		handler = host;
		this.group = group;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		/** 游戏状态信息 */
		BoardState gameBoardState = handler.board;
		// The levelFinished flag makes this body run once; later clicks do nothing.
		if (!gameBoardState.levelFinished) {
			// 设置游戏关卡已经完成
			gameBoardState.levelFinished = true;
			// 设置有提示
			gameBoardState.hasHint = true;
			int remain = gameBoardState.levelState.moves;
			// Example: 3 moves left add 30000 points; zero or negative moves add nothing.
			if (remain > 0) {
				// 大于0时按10000倍累加得分
				handler.controller.game.scoreBoard.addScore(10000 * remain);
			}
			// 将组从舞台上删除
			group.remove();
			// 检测是否完成
			handler.controller.game.checkFinish();
		}
	}
}
