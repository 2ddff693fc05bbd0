package game.board.element;

// 棋盘宿主接口
public interface BoardHost {

}
