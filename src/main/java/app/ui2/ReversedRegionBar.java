/*
 * A region bar with the same inversion: setValue stores max minus the given value instead of the
 * value.
 */
package app.ui2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ReversedRegionBar extends RegionProgressBar
{

	public ReversedRegionBar(float value, TextureRegion background,
			TextureRegion fill)
	{
		super(value, background, fill);
	}
	
	// 反向显示：最大值减去当前值
	@Override
	public void setValue(float value)
	{
		this.value = max - value;
	}
}
