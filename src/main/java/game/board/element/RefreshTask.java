/*
 * Action wrapper that calls onRefresh on one cell.
 */
package game.board.element;

// 刷新单元格的任务
public class RefreshTask implements Runnable {
	// 要刷新的单元格
	public final BoardCell cell;

	// 创建刷新任务
	public RefreshTask(BoardCell cell) {
		this.cell = cell; 
	}

	@Override
	public void run() {
		// 执行刷新操作
		cell.onRefresh();
	}
}
