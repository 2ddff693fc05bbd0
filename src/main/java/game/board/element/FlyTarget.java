package game.board.element;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

//元素飞行目标
public interface FlyTarget {

	//飞行元素
	Actor getActor();

	//飞行个数
	int getCount();

	//飞行持续时间
	float getDuration();

	//初始位置
	Vector2 getStartPosition();

	//结束位置
	Vector2 getEndPosition();

	//完成回调
	Runnable getCallback();
}
