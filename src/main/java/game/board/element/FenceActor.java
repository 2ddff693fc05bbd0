/*
 * A fence sits on the border between two grid cells. It is drawn with an image chosen by how many
 * hits it has left, and it leaves the stage and the board's specialList once those hits run out.
 * The constructor works out both cells and the bar's size from the type's direction. Each
 * `trigger` call uses up one hit.
 */
package game.board.element;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.FenceType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import match3.game.board.ui.BoardGroup;

public class FenceActor extends Actor implements Triggerable{

	public FenceType type;
	public Direction direction;
	public BoardState board;
	public GridPoint2 firstCell;
	public GridPoint2 secondCell;
	public int hitsLeft;
	public int col;
	public int row;
	
	public boolean breakable;
	
	public FenceActor(int col,int row,FenceType type,BoardGroup view){
		this.col = col;
		this.row = row;
		this.type = type;
		this.board = view.model;
		
		this.hitsLeft = type.needExplodeTimes;
		this.direction = type.direction;
		// A hitsLeft of Integer.MAX_VALUE marks a fence that cannot be broken.
		this.breakable = hitsLeft != Integer.MAX_VALUE;
		
		// Top and bottom fences are 76x20 bars, and left and right fences swap to 20x76. Any other
		// direction gives zero size and leaves firstCell and secondCell null.
		float w = 76 ,h = 20;
		// The two cells are the fence's own cell and the neighbour on its side. For example, a top
		// fence at (3,5) separates (3,5) and (3,6), and a bottom fence there separates (3,4) and
		// (3,5).
		if(direction == Direction.top){
			firstCell = new GridPoint2(col,row);
			secondCell = new GridPoint2(this.col,this.row +1);
		}else if(direction == Direction.bottom){
			firstCell = new GridPoint2(col,row-1);
			secondCell = new GridPoint2(this.col,this.row );
		}else if(direction == Direction.left){
			firstCell = new GridPoint2(col-1,row);
			secondCell = new GridPoint2(this.col,this.row );
			w = 20;
			h = 76 ;
		}else if(direction == Direction.right){
			firstCell = new GridPoint2(col,row);
			secondCell = new GridPoint2(this.col+1,this.row );
			w = 20;
			h = 76 ;
		}else{
			w = 0;
			h = 0;
		}
		
		
		this.setWidth(w);
		this.setHeight(h);
		AssetLoader.centerOrigin(this);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		Color color = getColor();  
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		String frameImage = null;
		if(direction == Direction.top || direction ==Direction.bottom){
			// T images are used for horizontal fences and L images for vertical ones. The variant
			// follows hitsLeft, with MAX_VALUE taking variant 0. A hitsLeft outside 1..4 that is
			// not MAX_VALUE leaves frameImage null, so nothing is drawn.
			if(this.hitsLeft == Integer.MAX_VALUE){
				frameImage = FenceType.T0.imageName;
			}else if(this.hitsLeft == 1){
				frameImage = FenceType.T1.imageName;
			}else if(this.hitsLeft == 2){
				frameImage = FenceType.T2.imageName;
			}else if(this.hitsLeft == 3){
				frameImage = FenceType.T3.imageName;
			}else if(this.hitsLeft == 4){
				frameImage = FenceType.T4.imageName;
			}
		}else if(direction == Direction.left || direction ==Direction.right){
			if(this.hitsLeft == Integer.MAX_VALUE){
				frameImage = FenceType.L0.imageName;
			}else if(this.hitsLeft == 1){
				frameImage = FenceType.L1.imageName;
			}else if(this.hitsLeft == 2){
				frameImage = FenceType.L2.imageName;
			}else if(this.hitsLeft == 3){
				frameImage = FenceType.L3.imageName;
			}else if(this.hitsLeft == 4){
				frameImage = FenceType.L4.imageName;
			}
		}
		
		TextureRegion textureRegion = frameImage == null ? null : AssetLoader.getRegion(frameImage);
		if(textureRegion!=null){
			batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0);
		}
	}

	@Override
	public void trigger() {
		SoundPlayer.play("sound.tile.crush");
		// The count is decremented before the test, so a fence with 1 hit left reaches 0 on this
		// call and is removed from both its stage parent and the board's specialList.
		if(--this.hitsLeft<=0){
			remove();
			board.specialList.remove(this);
		}
	}
}
