/*
 * Draws a barrier element as a 76-unit square texture picked by its remaining charges, from six
 * textures loaded once at construction.
 */
package app.match.element.view;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.board.element.Element;
import app.element.barrier.BarrierElement;
import framework.util.AssetLoader;

public class BarrierView extends ElementView {
	public BarrierElement barrierElement;
	
	public TextureRegion texture1;
	public TextureRegion texture2;
	public TextureRegion texture3;
	public TextureRegion texture4;
	public TextureRegion texture5;
	public TextureRegion texture6;
	
	public BarrierView(Element element) {
		super(element);
		
		// The cast requires this view to be built only for BarrierElement instances.
		barrierElement = (BarrierElement)element;
		
		texture1 = AssetLoader.getTextureRegion(ElementType.barrier.imageName);
		texture2 = AssetLoader.getTextureRegion(ElementType.barrier2.imageName);
		texture3 = AssetLoader.getTextureRegion(ElementType.barrier3.imageName);
		texture4 = AssetLoader.getTextureRegion(ElementType.barrier4.imageName);
		texture5 = AssetLoader.getTextureRegion(ElementType.barrier5.imageName);
		texture6 = AssetLoader.getTextureRegion(ElementType.barrier6.imageName);
	}

	@Override
	public void drawTexture(Batch batch, float parentAlpha) {
		// Charges 2 to 6 pick the matching texture. A value of 1, 0, a negative or anything above
		// 6 uses the first texture, so t is never null and the null check below always passes.
		TextureRegion t = texture1;
		if(barrierElement.charges==2){
			t = texture2;
		}
		else if(barrierElement.charges==3){
			t = texture3;
		}else if(barrierElement.charges==4){
			t = texture4;
		}else if(barrierElement.charges==5){
			t = texture5;
		}else if(barrierElement.charges==6){
			t = texture6;
		}
		if(t!=null){
			// Drawn at a fixed 76 by 76 size with the actor's origin, scale and rotation.
			batch.draw(t, getX(), getY(), 
					getOriginX(), getOriginY(),
					76.0F, 76.0F, getScaleX(), getScaleY(), getRotation());
		}
	}
}
