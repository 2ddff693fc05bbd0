/*
 * Draws a moves-bonus element as a 76-unit square texture picked by its moves count. The four
 * textures are loaded once in the constructor.
 */
package app.match.element.view;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.board.element.Element;
import app.element.barrier.Add5MovesElement;
import framework.util.AssetLoader;

public class AddFiveMovesView extends ElementView {
	public Add5MovesElement add5MovesElement;
	
	public TextureRegion texture1;
	public TextureRegion texture2;
	public TextureRegion texture3;
	public TextureRegion texture4;

	public AddFiveMovesView(Element element) {
		super(element);
		
		add5MovesElement = (Add5MovesElement)element;
		
		texture1 = AssetLoader.getTextureRegion(ElementType.add5Moves.imageName);
		texture2 = AssetLoader.getTextureRegion(ElementType.add5Moves2.imageName);
		texture3 = AssetLoader.getTextureRegion(ElementType.add5Moves3.imageName);
		texture4 = AssetLoader.getTextureRegion(ElementType.add5Moves4.imageName);
	}

	@Override
	public void drawTexture(Batch batch, float parentAlpha) {
		// A moves count of 1, or any value outside 2 to 6, falls back to the first texture. Counts
		// of 5 and 6 draw nothing.
		TextureRegion t = texture1;
		if(add5MovesElement.moves==2){
			t = texture2;
		}else if(add5MovesElement.moves==3){
			t = texture3;
		}else if(add5MovesElement.moves==4){
			t = texture4;
		}else if(add5MovesElement.moves==5 || add5MovesElement.moves==6){
			t = null;
		}
		
		if(t!=null){
			// The size is fixed at 76 by 76, while position, origin, scale and rotation follow the
			// actor.
			batch.draw(t, getX(), getY(), 
					getOriginX(), getOriginY(),
					76.0F, 76.0F, getScaleX(), getScaleY(), getRotation());
			
		}
	}
}
