/*
 * A progress bar that stretches a background region over its bounds. It draws a cropped part of
 * the fill region whose size follows getPercent, so the fill is revealed rather than stretched.
 */
package app.ui2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fenvabex.common.scene2d.ui.actors.BaseProgressBar;

/**
 * 贴图条
 * 
 *
 */
public class RegionProgressBar extends BaseProgressBar
{
	public TextureRegion background;

	public TextureRegion fill;

	public RegionProgressBar(float v, TextureRegion background, TextureRegion fill)
	{
		super(v);
		this.background = background;
		this.fill = fill;
	}


	@Override
	public void drawBackground(Batch batch,float parentAlpha)
	{
		if(background != null)
		{
			batch.draw(background, getX(), getY(), getWidth(), getHeight());
		}
	}
	
	@Override
	public void drawHorizontal(Batch batch, float parentAlpha)
	{
		// Screen width and source width both scale by the same percent, from the left edge.
		// Example: percent 0.5 with a 100-pixel region on a 200-wide bar draws 100 wide from the
		// region's left 50 pixels.
		batch.draw(fill.getTexture(), 
				getX(), 
				getY(), 
				getPercent() * getWidth(), 
				getHeight(),
				fill.getRegionX(),
	            fill.getRegionY(),
	            (int)(getPercent() * fill.getRegionWidth()),
	            fill.getRegionHeight(),
	            false,
	            false
	            );
	}

	@Override
	public void drawVertical(Batch batch, float parentAlpha)
	{
		// Texture y grows downward, so the source start moves down by (1 - percent) of the height
		// to take the bottom part. Example: percent 0.25 and height 40 start 30 rows down and take
		// 10.
		batch.draw(fill.getTexture(), 
				getX(), 
				getY(), 
				getWidth(), 
				getPercent() * getHeight(),
				fill.getRegionX(),
	            fill.getRegionY() + (int) ((1 - getPercent()) * fill.getRegionHeight()),
	            fill.getRegionWidth(),
	            (int)(getPercent() * fill.getRegionHeight()),
	            false,
	            false
	            );
	}
}
