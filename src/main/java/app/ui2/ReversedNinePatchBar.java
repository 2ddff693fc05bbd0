/*
 * A nine-patch bar whose setValue stores max minus the given value, so the fill shrinks as the
 * value grows. With max 100, setValue(30) stores 70.
 */
package app.ui2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ReversedNinePatchBar extends NinePatchProgressBar
{

	public ReversedNinePatchBar(float value, TextureRegion background,
			TextureRegion fill, float[] paddings, int[] ninePathInsets)
	{
		super(value, background, fill, paddings, ninePathInsets);
	}

	// 反向显示：最大值减去当前值
	@Override
	public void setValue(float value)
	{
		this.value = max - value;
	}
}
