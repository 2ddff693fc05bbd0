/*
 * A group that clips its children to its own bounds with a scissor rectangle and ignores hits
 * outside those bounds.
 */
package app.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class ScissorGroup extends Group
{
	public Rectangle scissorBounds = new Rectangle();
	public Rectangle clipArea = new Rectangle();
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isTransform()) applyTransform(batch, computeTransform());
		boolean pushed = false;
		if (!getChildren().isEmpty()) {
			// The group must be on a stage when it has children. The local rectangle 0, 0, width,
			// height is mapped to screen space through the batch transform.
			ScissorStack.calculateScissors(getStage().getCamera(), batch.getTransformMatrix(),clipArea.set(0, 0, getWidth(), getHeight()),scissorBounds);
			// Returns false when the clipped area is empty; the children are then skipped.
			pushed = ScissorStack.pushScissors(scissorBounds);
		}
		if (getChildren().isEmpty() || pushed) drawChildren(batch, parentAlpha);
		// Flushes so the children's batched sprites are drawn while the scissor is still active;
		// otherwise they would render after the pop, unclipped.
		batch.flush();
		// Pops only when a push happened above.
		if (pushed) ScissorStack.popScissors();
		if (isTransform()) resetTransform(batch);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// 只在自身范围内响应点击
		if(x >= 0 && x < getWidth() && y >= 0 && y < getHeight())
		{
			return super.hit(x, y, touchable);
		}
		return null;
	}
}
