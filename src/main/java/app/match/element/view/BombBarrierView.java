/*
 * Draws a bomb barrier as a 76-unit square texture picked by its countdown. The four textures are
 * loaded once at construction.
 */
package app.match.element.view;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.board.element.Element;
import app.element.barrier.BombBarrier;
import framework.util.AssetLoader;

public class BombBarrierView extends ElementView {
	public BombBarrier bombBarrier;
	
	public TextureRegion texture1;
	public TextureRegion texture2;
	public TextureRegion texture3;
	public TextureRegion texture4;

	public BombBarrierView(Element element) {
		super(element);
		
		bombBarrier = (BombBarrier)element;
		
		texture1 = AssetLoader.getTextureRegion(ElementType.bombBarrier.imageName);
		texture2 = AssetLoader.getTextureRegion(ElementType.bombBarrier2.imageName);
		texture3 = AssetLoader.getTextureRegion(ElementType.bombBarrier3.imageName);
		texture4 = AssetLoader.getTextureRegion(ElementType.bombBarrier4.imageName);
	}

	@Override
	public void drawTexture(Batch batch, float parentAlpha) {
		// A countdown of 2 to 4 picks its own texture. A countdown of 1, and any other value,
		// shows the first texture, so t never ends up null.
		TextureRegion t = texture1;
		if(bombBarrier.countdown==2){
			t = texture2;
		}
		else if(bombBarrier.countdown==3){
			t = texture3;
		}else if(bombBarrier.countdown==4){
			t = texture4;
		}
		if(t!=null){
			// The size is fixed at 76 by 76, and origin, scale and rotation come from the actor.
			batch.draw(t, getX(), getY(), 
					getOriginX(), getOriginY(),
					76.0F, 76.0F, getScaleX(), getScaleY(), getRotation());
			
		}
	}
}
