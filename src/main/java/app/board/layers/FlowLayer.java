/*
 * Builds one static image per entry in the board spawner's flow map, showing how the flow passes
 * through that cell. For each point it takes the flow stored there and the first flow in the map
 * whose own point has the same coordinates. It then picks a texture, rotation and horizontal flip
 * from the two direction strings. Each image is centered in its 76-unit cell and also stored in
 * actorsByKey under an "x,y" key.
 */
package app.board.layers;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import framework.util.AssetLoader;

import game.board.element.BoardState;
import app.match.level.model.MoveFlow;
import app.match.level.model.MoveFlowHolder;
import match3.game.board.ui.BoardGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FlowLayer extends Group {
	public BoardState level;
	public MoveFlowHolder grid;
	public Map<String, Actor> actorsByKey = new HashMap<String, Actor>();
	public FlowLayer(BoardGroup board) {
		new ArrayList<Actor>();
		level = board.model;
		this.grid = level.spawner;
		setSize(level.sizeX*76.0F,level.sizeY*76.0F);
		// With transform off, the layer's position still shifts its children when drawn, but its
		// rotation and scale are not applied.
		setTransform(false);
		// A missing spawner or an empty flow map leaves the layer with no children.
		if(grid!=null && grid.flows.size()>0) {
			for(GridPoint2 point:grid.flows.keySet()){
				MoveFlow f = level.spawner.flows.get(point);
				MoveFlow f2 = null;
				// This linear scan runs once per flow, so building the layer takes time
				// proportional to the square of the flow count.
				for(GridPoint2 p:level.spawner.flows.keySet()){
					MoveFlow _f2 = level.spawner.flows.get(p);
					if(_f2.point.x==point.x&&_f2.point.y==point.y){
						f2=_f2;
						break;
					}
				}
				// texture name, rotation and flip depend on the incoming and outgoing flow directions
				String region = null;
				float angle=0;boolean flipX=false;
				// Values with and without the B_ prefix are handled alike. For example, f UP with
				// f2 LEFT gives flowRightDown rotated 180, while f2 RIGHT gives the same image
				// mirrored horizontally.
				if("UP".equals(f.direct) || "B_UP".equals(f.direct)){// top
					if("UP".equals(f2.direct) || "B_UP".equals(f2.direct)){
						region = "game/flowRight";
						angle=90;
					}else if("LEFT".equals(f2.direct) || "B_LEFT".equals(f2.direct)){
						region = "game/flowRightDown";
						angle=180;
					}else if("RIGHT".equals(f2.direct) || "B_RIGHT".equals(f2.direct)){
						region = "game/flowRightDown";
						angle=180;flipX=true;
					}else{
						region = "game/flowThrough";
						angle=0;
					}
				}else if("LEFT".equals(f.direct) || "B_LEFT".equals(f.direct)){
					if("UP".equals(f2.direct) || "B_UP".equals(f2.direct)){
						region = "game/flowRightDown";
						angle=270;flipX=true;
					}else if("DOWN".equals(f2.direct) || "B_DOWN".equals(f2.direct)){
						region = "game/flowRightDown";
						angle=270;
					}else if("LEFT".equals(f2.direct) || "B_LEFT".equals(f2.direct)){
						region = "game/flowRight";
						angle=180;
					}else{
						region = "game/flowThrough";
						angle=0;
					}
				}else if("DOWN".equals(f.direct) || "B_DOWN".equals(f.direct)){// bottom
					if("DOWN".equals(f2.direct) || "B_DOWN".equals(f2.direct)){
						region = "game/flowRight";
						angle=270;
					}else if("LEFT".equals(f2.direct) || "B_LEFT".equals(f2.direct)){
						region = "game/flowRightDown";
						angle=0;flipX=true;
					}else if("RIGHT".equals(f2.direct) || "B_RIGHT".equals(f2.direct)){
						region = "game/flowRightDown";
						angle=0;
					}else{
						region = "game/flowThrough";
						angle=0;
					}
				}else if("RIGHT".equals(f.direct)|| "B_RIGHT".equals(f.direct)){
					if("UP".equals(f2.direct) || "B_UP".equals(f2.direct)){
						region = "game/flowRightDown";
						angle=90;
					}else if("DOWN".equals(f2.direct) || "B_DOWN".equals(f2.direct)){
						region = "game/flowRightDown";
						angle=90;flipX=true;
					}else if("RIGHT".equals(f2.direct) || "B_RIGHT".equals(f2.direct)){
						region = "game/flowRight";
						angle=0;
					}else{
						region = "game/flowThrough";
						angle=0;
					}
				}else if("THROUGH".equals(f.direct)|| "B_THROUGH".equals(f.direct)){
					region = "game/flowThrough";
					angle=0;
				}

				Actor actor = AssetLoader.loadImageFlipped(region, flipX, false);
				actor.setSize(76.0F,76.0F);
				actor.setRotation(angle);
				AssetLoader.applyDefaults(actor);
				// Alignment value 1 is Align.center in libGDX, so the image's center lands on the
				// middle of the cell.
				actor.setPosition(point.x*76.0F+38.0F, point.y*76.0F+38.0F,1);
				addActor(actor);

				actorsByKey.put(point.x+","+point.y, actor);
			}
		}
	}
}
