/*
 * A scene2d drawable backed by a NinePatchMesh. Every draw lays out the mesh pieces for the
 * requested rectangle, writes their vertices with the batch color, and submits them as one
 * textured vertex array. The transformed draw also moves those vertices about the origin before
 * submitting them.
 */
package app.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

import app.util.CellUtil;

public class NinePatchDrawable extends BaseDrawable implements TransformDrawable {
	   public NinePatchMesh patch;

	   public NinePatchDrawable(NinePatchMesh patch) {
	       this.patch = patch;
	       // Minimum size is one copy of each column and row added together; the padding matches
	       // the border pieces.
	       this.setMinWidth(patch.leftWidth + patch.middleWidth + patch.rightWidth);
	       this.setMinHeight(patch.topHeight + patch.middleHeight + patch.bottomHeight);
	       this.setTopHeight(patch.topHeight);
	       this.setRightWidth(patch.rightWidth);
	       this.setBottomHeight(patch.bottomHeight);
	       this.setLeftWidth(patch.leftWidth);
	   }

	   @Override
	   public void draw(Batch batch, float x, float y, float width, float height) {
	       NinePatchMesh patch = this.patch;
	       patch.layoutPieces(x, y, width, height);
	       patch.updateVertices(batch);
	       // Each piece is a quad of 4 vertices with 5 floats each: x, y, packed color, u, v.
	       batch.draw(patch.texture, patch.vertices, 0, patch.pieces.size * 4 * 5);
	   }

	   @Override
	   public void draw(Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
	       NinePatchMesh patch = this.patch;
	       patch.layoutPieces(x, y, width, height);
	       patch.updateVertices(batch);
	       float worldOriginX = x + originX;
	       float worldOriginY = y + originY;
	       int n = patch.pieces.size * 4 * 5;
	       float[] vertices = patch.vertices;
	       int i;
	       float cos;
	       float sin;
	       // Only x and y of each 5-float vertex are moved, about the world origin (x + originX, y
	       // + originY). With a rotation, scale is applied inside the rotation branch; without
	       // one, vertices move only when a scale differs from 1.
	       if(rotation != 0.0F) {
	           for(i = 0; i < n; i += 5) {
	               cos = (vertices[i] - worldOriginX) * scaleX;
	               sin = (vertices[i + 1] - worldOriginY) * scaleY;
	               float cosDeg = MathUtils.cosDeg(rotation);
	               float sinDeg = MathUtils.sinDeg(rotation);
	               // Example: rotation 90 gives cos 0 and sin 1, so a vertex 10 right of the
	               // origin at scale 1 ends with x equal to the origin x.
	               vertices[i] = cosDeg * cos - sinDeg * sin + worldOriginX;
	               vertices[i + 1] = CellUtil.rotateY(cosDeg, sin, sinDeg * cos, worldOriginY);
	           }
	       } else if(scaleX != 1.0F || scaleY != 1.0F) {
	           for(i = 0; i < n; i += 5) {
	               vertices[i] = CellUtil.scaleAround(vertices[i], worldOriginX, scaleX, worldOriginX);
	               vertices[i + 1] = CellUtil.scaleAround(vertices[i + 1], worldOriginY, scaleY, worldOriginY);
	           }
	       }

	       batch.draw(patch.texture, vertices, 0, n);
	   }
}
