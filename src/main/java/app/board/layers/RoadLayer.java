/*
 * Draws road images from the move flows in the level's scanner, plus a start piece under each
 * destination element. For every flow point in every direction key, it picks a texture, rotation
 * and flip from the point's own flow direction and the flow returned by findMoveFlowByPoint, then
 * creates the image through addImage. The images are not children of any group: they sit in the
 * actors array, and draw paints them by hand, offset by this actor's position.
 */
package app.board.layers;

import cn.lorrolix.match3.core.enums.ElementType;

import app.match.level.model.MoveFlow;
import app.match.level.model.MoveFlowRegistry;
import game.board.element.BoardState;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import framework.util.AssetLoader;

import java.util.Map;
import match3.game.board.ui.BoardGroup;

public class RoadLayer extends Actor{
	/**
	 * Road images in the order they were added, each named by imageKey.
	 */
	public Array<Actor> actors = new Array<Actor>();
	
	public BoardState lvl;
	public MoveFlowRegistry pathGrid;
	
	public RoadLayer(BoardGroup context){
		lvl = context.model;
		pathGrid = lvl.scanner;
		this.setTouchable(Touchable.disabled);
		this.setSize(76.0F*lvl.sizeX, 76.0F*lvl.sizeY);
		
		if(pathGrid != null){
			if(pathGrid.moveFlowsByDirection != null && pathGrid.moveFlowsByDirection.size() > 0){
				for(String direction:pathGrid.moveFlowsByDirection.keySet()){
					Map<GridPoint2, MoveFlow> flows = pathGrid.moveFlowsByDirection.get(direction);
					for(GridPoint2 point:flows.keySet()){
						MoveFlow startFlow = pathGrid.getMoveFlow(direction, point);
						// When this is null the point gets the roadRightStart piece; otherwise its
						// direction picks between a straight piece and a corner piece.
						MoveFlow endFlow = pathGrid.findMoveFlowByPoint(direction, point);
						
						ImageSpec image = null;
						
						// One straight texture and one corner texture cover all cases by rotation:
						// roadRight is 0 for RIGHT, 90 for UP, 180 for LEFT and 270 for DOWN. A
						// turn uses roadRightDown, and the flip picks which way it bends; for
						// example, UP then RIGHT is 180 flipped, while UP then LEFT is 180
						// unflipped. Any other pairing falls back to flowThrough at 0.
						if("UP".equals(startFlow.direct)){
							if(endFlow == null){
								image = new ImageSpec();
								image.textureName = "element/roadRightStart";
								image.rotation = 90;
								image.flipped = false;
							}else{
								image = new ImageSpec();
								if("UP".equals(endFlow.direct)){
									image.textureName = "element/roadRight";
									image.rotation = 90;
								}else {
									if("LEFT".equals(endFlow.direct)){
										image.textureName = "element/roadRightDown";
										image.rotation = 180;
									}else if("RIGHT".equals(endFlow.direct)){
										image.textureName = "element/roadRightDown";
										image.rotation = 180;
										image.flipped= true;
									}else{
										image.textureName = "game/flowThrough";
										image.rotation = 0;
									}
								}
							}
						}else if("DOWN".equals(startFlow.direct)){
							if(endFlow == null){
								image = new ImageSpec();
								image.textureName = "element/roadRightStart";
								image.rotation = 270;
								image.flipped = false;
							}else{
								image = new ImageSpec();
								if("DOWN".equals(endFlow.direct)){
									image.textureName = "element/roadRight";
									image.rotation = 270;
								}else {
									if("LEFT".equals(endFlow.direct)){
										image.textureName = "element/roadRightDown";
										image.rotation = 0;
										image.flipped = true;
									}else if("RIGHT".equals(endFlow.direct)){
										image.textureName = "element/roadRightDown";
										image.rotation = 0;
									}else{
										image.textureName = "game/flowThrough";
										image.rotation = 0;
									}
								}
							}
						}else if("LEFT".equals(startFlow.direct)){
							if(endFlow == null){
								image = new ImageSpec();
								image.textureName = "element/roadRightStart";
								image.rotation = 180;
								image.flipped = false;
							}else{
								image = new ImageSpec();
								if("UP".equals(endFlow.direct)){
									image.textureName = "element/roadRightDown";
									image.rotation = 270;
									image.flipped= true;
								}else if("DOWN".equals(endFlow.direct)){
									image.textureName = "element/roadRightDown";
									image.rotation = 270;
								}else if("LEFT".equals(endFlow.direct)){
									image.textureName = "element/roadRight";
									image.rotation = 180;
								}else{
									image.textureName = "game/flowThrough";
									image.rotation = 0;
								}
							}
						}else if("RIGHT".equals(startFlow.direct)){
							if(endFlow == null){
								image = new ImageSpec();
								image.textureName = "element/roadRightStart";
								image.rotation = 0;
								image.flipped = false;
							}else{
								image = new ImageSpec();
								if("UP".equals(endFlow.direct)){
									image.textureName = "element/roadRightDown";
									image.rotation = 90;
								}else if("DOWN".equals(endFlow.direct)){
									image.textureName = "element/roadRightDown";
									image.rotation = 90;
									image.flipped = true;
								}else if("RIGHT".equals(endFlow.direct)){
									image.textureName = "element/roadRight";
									image.rotation = 0;
								}else{
									image.textureName = "game/flowThrough";
									image.rotation = 0;
								}
							}
						}else if("".equals(startFlow.direct)){
							// An empty direction gets the flowThrough image.
							image = new ImageSpec();
							image.textureName = "game/flowThrough";
							image.rotation = 0;
						}else{
							// unknown direction: the image is still added, without a texture name
							image = new ImageSpec();
							image.textureName = null;
							image.rotation = 0;
						}
						
						int x = point.x;
						int y = point.y;
						
						addImage(image,x,y,direction);
					}
				}
			}
		}
		
		for(int y=0;y<lvl.sizeY;y++){
			for(int x=0;x<lvl.sizeX;x++){
				String value = lvl.levelData.getLayerValue(x, y, "elements");
				if(value != null){
					if(ElementType.destination.code.equals(value)){
						//尝试添加路牌底图
						ImageSpec image = null;
						String direction = null;
						
						// Takes the first direction key, in the map's iteration order, whose flows
						// cover this cell.
						for(String key:lvl.scanner.moveFlowsByDirection.keySet()){
							MoveFlow flow = lvl.scanner.findMoveFlowByPoint(key, new GridPoint2(x,y));
							if(flow == null) continue;
							
							direction = key;
							break;
						}
						
						if(direction != null){
							MoveFlow flow = lvl.scanner.findMoveFlowByPoint(direction, new GridPoint2(x,y));
							if(flow != null){
								float rotation = 0;
								
								// These rotations run opposite to the start pieces above: a RIGHT
								// flow gives 180 here but 0 there, and UP gives 270 instead of 90.
								if("UP".equals(flow.direct)){
									rotation = 270;
								}else if("DOWN".equals(flow.direct)){
									rotation = 90;
								}else if("LEFT".equals(flow.direct)){
									rotation = 0;
								}else if("RIGHT".equals(flow.direct)){
									rotation = 180;
								}
								
								image = new ImageSpec();
								image.textureName = "element/roadRightStart";
								image.rotation = rotation;
								image.flipped = false;
							}
							addImage(image, x, y, direction);
						}
					}
				}
			}
		}
	}
	
	/**
	 * For direction "UP" and cell (3,4) the key is "UP_3_4".
	 */
	public final String imageKey(String direction,int x,int y){
		return direction+"_"+x+"_"+y;
	}
	
	/**
	 * The image is 76 by 76 with its origin centered, so rotation turns it in place; cell (1,2) is
	 * centered at (114, 190).
	 */
	public final void addImage(ImageSpec image, int x, int y, String direction){
		Actor road = AssetLoader.createImage(image.textureName,image.flipped,false);
		road.setSize(76.0F, 76.0F);
		road.setRotation(image.rotation);
		AssetLoader.centerOrigin(road);
		road.setPosition(76.0F*x+38.0F, 76.0F*y+38.0F,Align.center);
		actors.add(road);
		
		String key = imageKey(direction, x, y);
		road.setName(key);
		
		System.out.println("addImage="+key);
	}
	
	/**
	 * Scans the array and returns the first image with the matching name, or null; if the same key
	 * was added twice, the earlier image wins.
	 */
	public final Actor findImage(String direction,int x,int y){
		Actor item = null;
		String key = imageKey(direction, x, y);
		
		for(Actor image:actors){
			if(key.equals(image.getName())){
				item = image;
				break;
			}
		}
		
		return item;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Road images have no parent, so their positions are local to this layer. Each one is
		// shifted by the layer position only for its draw call and then moved back, so the offset
		// does not pile up across frames. Hidden images are skipped.
		for(Actor actor:actors){
			if(!actor.isVisible()){
				continue;
			}
			float x = actor.getX();
			float y = actor.getY();
			
			actor.setX(x+getX());
			actor.setY(y+getY());
			actor.draw(batch, parentAlpha);
			actor.setX(x);
			actor.setY(y);
		}
	}
	
	/**
	 * Texture name, rotation in degrees and the flip flag passed to AssetLoader.createImage for
	 * one road piece.
	 */
	public class ImageSpec{
		public String textureName;
		public float rotation;
		public boolean flipped;
	}
}
