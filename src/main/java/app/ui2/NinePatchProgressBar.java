/*
 * A progress bar that draws its fill and background as libGDX NinePatches built from the inherited
 * regions, so the fill stretches without distorting its borders. The constructor sets the padding
 * and insets, then createPatches builds the patches. The fill is inset by half the padding on each
 * side and sized by getPercent.
 */
package app.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NinePatchProgressBar extends RegionProgressBar
{

	public NinePatch fillPatch;

	public NinePatch backgroundPatch;

	public int leftInset,rightInset,topInset,bottomInset;

	public float paddingX,paddingY;
	
	public NinePatchProgressBar(float v, TextureRegion background,
			TextureRegion fill, float[] paddings, int[] ninePathInsets)
	{
		super(v, background, fill);
		// paddings needs at least 2 entries, x then y; when it is null both stay 0.
		if(paddings != null)
		{
			float paddingX = paddings[0];
			float paddingY = paddings[1];

			this.paddingX = paddingX;
			this.paddingY = paddingY;
		}
		// Insets are read in the order left, right, top, bottom and used for both patches.
		if(ninePathInsets != null)
		{
			int leftInset = ninePathInsets[0];
			int rightInset = ninePathInsets[1];
			int topInset = ninePathInsets[2];
			int bottomInset = ninePathInsets[3];

			this.leftInset = leftInset;
			this.rightInset = rightInset;
			this.topInset = topInset;
			this.bottomInset = bottomInset;
			createPatches();
		}
		else
		{
			// Without insets, each border is a third of the fill region. Example: a 30x12 fill
			// gives left and right 10, top and bottom 4.
			int defalutLeftInset = fill.getRegionWidth() / 3;
			int defalutRightInset = fill.getRegionWidth() / 3;
			int defalutTopInset = fill.getRegionHeight() / 3;
			int defalutBottomInset = fill.getRegionHeight() / 3;
			
			this.leftInset = defalutLeftInset;
			this.rightInset = defalutRightInset;
			this.topInset = defalutTopInset;
			this.bottomInset = defalutBottomInset;
			
			createPatches();
		}
	}
	
	@Override
	public void drawBackground(Batch batch, float parentAlpha)
	{
		if(backgroundPatch != null)
		{
	        backgroundPatch.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
	}
	
	@Override
	public void drawHorizontal(Batch batch, float parentAlpha)
	{
		float filledBarWidth = (getWidth() - paddingX) * getPercent();
		// The fill is never narrower than the two side insets, so the bar still shows at percent
		// 0. Example: width 200, paddingX 20 and percent 0.05 give 9, which is raised to 20.
		filledBarWidth = filledBarWidth < (leftInset + rightInset) ? (leftInset + rightInset) : filledBarWidth;
		fillPatch.draw(batch, getX() + paddingX / 2, getY() + paddingY / 2, filledBarWidth, getHeight() - paddingY);
	}

	@Override
	public void drawVertical(Batch batch, float parentAlpha)
	{
		float filledBarHeight = (getHeight() - paddingY) * getPercent();
		// Same floor as the horizontal case, using top + bottom.
		filledBarHeight = filledBarHeight < (topInset + bottomInset) ? (topInset + bottomInset) : filledBarHeight;
		fillPatch.draw(batch, getX() + paddingX / 2, getY() + paddingY / 2, getWidth() - paddingX, filledBarHeight);
	}
	
	/**
	 * Must be called again after the insets or regions change, or the old patches keep drawing.
	 */
	public final void createPatches()
	{
		fillPatch = new NinePatch(fill,leftInset,rightInset,topInset,bottomInset);
		if(background != null)
		{
			backgroundPatch = new NinePatch(background,leftInset,rightInset,topInset,bottomInset);
		}
	}
}
