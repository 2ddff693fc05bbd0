/*
 * Splits a texture region into a 3x3 grid and tiles it into a mesh. layoutPieces repeats the
 * middle row and column pieces to fill a rectangle and crops partial copies for the remainder.
 * updateVertices then writes position, color and texture coordinates for each piece into one float
 * array for Batch.draw. layoutPieces must run before updateVertices, because it rebuilds the piece
 * list and allocates the vertex array that updateVertices fills. All pieces must share one
 * texture, which is captured on the first fillVertices call.
 */
package app.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class NinePatchMesh
   {
       /**
        * Shared scratch color reused by every updateVertices call to combine the tint and the
        * batch color.
        */
       public static final Color tempColor = new Color();
       /**
        * Sizes of the border columns and rows, and of one middle tile. Set in the constructor and
        * used as tile steps in layoutPieces.
        */
       public float leftWidth;
       public float rightWidth;
       public float middleWidth;
       public float bottomHeight;
       public float topHeight;
       public float middleHeight;
       /**
        * Set from the first region passed to fillVertices and never cleared afterwards.
        */
       public Texture texture;
       /**
        * Null until layoutPieces runs; it then holds 20 floats per piece, in the order of pieces.
        */
       public float vertices[] = null;
       /**
        * Multiplied with the batch color in updateVertices; white leaves the batch color
        * unchanged.
        */
       public final Color tint = new Color(Color.WHITE);
       /**
        * Cleared and refilled on every layoutPieces call.
        */
       public Array<Piece> pieces = new Array();

       public NinePatchMesh(TextureRegion region, int left, int right, int top, int bottom)
       {
           // The region must be wider than left + right and taller than top + bottom. layoutPieces
           // divides by the middle sizes, so they must not be zero.
           int middleWidth = region.getRegionWidth() - left - right;
           int middleHeight = region.getRegionHeight() - top - bottom;
           // Indices follow texture rows from the region's top: 0-2 top, 3-5 middle, 6-8 bottom,
           // each left to right.
           this.regions = new TextureRegion[9];
           this.regions[0] = new TextureRegion(region, 0, 0, left, top);
           this.regions[1] = new TextureRegion(region, left, 0, middleWidth, top);
           this.regions[2] = new TextureRegion(region, left + middleWidth, 0, right, top);
           this.regions[3] = new TextureRegion(region, 0, top, left, middleHeight);
           this.regions[4] = new TextureRegion(region, left, top, middleWidth, middleHeight);
           this.regions[5] = new TextureRegion(region, left + middleWidth, top, right, middleHeight);
           this.regions[6] = new TextureRegion(region, 0, top + middleHeight, left, bottom);
           this.regions[7] = new TextureRegion(region, left, top + middleHeight, middleWidth, bottom);
           this.regions[8] = new TextureRegion(region, left + middleWidth, top + middleHeight, right, bottom);
           // Each column width and row height ends as the largest piece in it. Example: a 30x30
           // region with all insets 10 gives 10 for every width and height.
           this.leftWidth = (float)this.regions[6].getRegionWidth();
           this.rightWidth = (float)this.regions[5].getRegionWidth();
           this.bottomHeight = (float)this.regions[6].getRegionHeight();
           this.bottomHeight = (float)this.regions[7].getRegionHeight();
           if (this.regions[6] != null) {
               this.leftWidth = (float)this.regions[6].getRegionWidth();
               this.bottomHeight = (float)this.regions[6].getRegionHeight();
           }

           if (this.regions[7] != null) {
               this.middleWidth = Math.max(this.middleWidth, (float)this.regions[7].getRegionWidth());
               this.bottomHeight = Math.max(this.bottomHeight, (float)this.regions[7].getRegionHeight());
           }

           if (this.regions[8] != null) {
               this.rightWidth = Math.max(this.rightWidth, (float)this.regions[8].getRegionWidth());
               this.bottomHeight = Math.max(this.bottomHeight, (float)this.regions[8].getRegionHeight());
           }

           if (this.regions[3] != null) {
               this.leftWidth = Math.max(this.leftWidth, (float)this.regions[3].getRegionWidth());
               this.middleHeight = Math.max(this.middleHeight, (float)this.regions[3].getRegionHeight());
           }

           if (this.regions[4] != null) {
               this.middleWidth = Math.max(this.middleWidth, (float)this.regions[4].getRegionWidth());
               this.middleHeight = Math.max(this.middleHeight, (float)this.regions[4].getRegionHeight());
           }

           if (this.regions[5] != null) {
               this.rightWidth = Math.max(this.rightWidth, (float)this.regions[5].getRegionWidth());
               this.middleHeight = Math.max(this.middleHeight, (float)this.regions[5].getRegionHeight());
           }

           if (this.regions[0] != null) {
               this.leftWidth = Math.max(this.leftWidth, (float)this.regions[0].getRegionWidth());
               this.topHeight = Math.max(this.topHeight, (float)this.regions[0].getRegionHeight());
           }

           if (this.regions[1] != null) {
               this.middleWidth = Math.max(this.middleWidth, (float)this.regions[1].getRegionWidth());
               this.topHeight = Math.max(this.topHeight, (float)this.regions[1].getRegionHeight());
           }

           if (this.regions[2] != null) {
               this.rightWidth = Math.max(this.rightWidth, (float)this.regions[2].getRegionWidth());
               this.topHeight = Math.max(this.topHeight, (float)this.regions[2].getRegionHeight());
           }

       }

       /**
        * Writes the packed color and u/v of quad i and leaves x and y to updateVertices; quad i
        * starts at index i*20. The four vertices get (u,v2), (u,v), (u2,v) and (u2,v2), matching
        * the bottom-left, top-left, top-right and bottom-right positions that updateVertices
        * writes.
        */
       public final void fillVertices(int i, TextureRegion region, float color, boolean adjustX, boolean adjustY) {
           if(this.texture == null) {
               this.texture = region.getTexture();
           } else if(this.texture != region.getTexture()) {
               // One texture per mesh, because the whole vertex array is drawn with a single
               // texture.
               throw new IllegalArgumentException("All regions must be from the same texture.");
           }

           float u = region.getU();
           float v2 = region.getV2();
           float u2 = region.getU2();
           float v = region.getV();
           // With linear filtering, the u/v range can be pulled in by half a texel on each side.
           // Example: on a 256-wide texture that is 0.5/256 in u. Both callers here pass false for
           // adjustX and adjustY, so the inset stays off.
           if(this.texture.getMagFilter() == Texture.TextureFilter.Linear || this.texture.getMinFilter() == Texture.TextureFilter.Linear) {
               if(adjustX) {
                   float widthImgInv = 0.5F / (float)this.texture.getWidth();
                   u += widthImgInv;
                   u2 -= widthImgInv;
               }

               if(adjustY) {
                   float heightImgInv = 0.5F / (float)this.texture.getHeight();
                   v2 -= heightImgInv;
                   v += heightImgInv;
               }
           }

           this.vertices[i * 20 + 2] = color;
           this.vertices[i * 20 + 3] = u;
           this.vertices[i * 20 + 4] = v2;
           this.vertices[i * 20 + 7] = color;
           this.vertices[i * 20 + 8] = u;
           this.vertices[i * 20 + 9] = v;
           this.vertices[i * 20 + 12] = color;
           this.vertices[i * 20 + 13] = u2;
           this.vertices[i * 20 + 14] = v;
           this.vertices[i * 20 + 17] = color;
           this.vertices[i * 20 + 18] = u2;
           this.vertices[i * 20 + 19] = v2;
       }

       /**
        * Results of the last layoutPieces: full middle tiles per row and per column, plus the
        * leftover width and height that cropped pieces fill.
        */
       public int midColumns;
       public int midRows;
       public float remainderWidth;
       public float remainderHeight;
       /**
        * The nine source pieces, set in the constructor.
        */
       public TextureRegion[] regions;

       /**
        * Builds pieces row by row from the bottom: the bottom row, each full middle row, an
        * optional cropped middle row, then the top row. Within each row it places the left piece,
        * the full tiles, an optional cropped tile, then the right piece. x and y give the
        * rectangle's bottom-left corner.
        */
       public final void layoutPieces(float x, float y, float width, float height) {
           this.pieces.clear();
           float middleW = width - this.leftWidth - this.rightWidth;
           float middleH = height - this.topHeight - this.bottomHeight;
           // Example: a 30x30 source with insets 10, laid out at 45x30, gives middleW 25, 2
           // columns and remainder 5. middleH is 10, giving 1 row and remainder 0. That is 3 rows
           // of 5 pieces: 15 pieces and 300 floats.
           this.midColumns = (int)(middleW / this.middleWidth);
           this.midRows = (int)(middleH / this.middleHeight);
           this.remainderWidth = middleW % this.middleWidth;
           this.remainderHeight = middleH % this.middleHeight;
           // When width is below leftWidth + rightWidth, middleW is negative. No middle tile or
           // remainder is added, and the left and right pieces overlap.
           float midX = x + this.leftWidth;
           float rightX = x + width - this.rightWidth;
           float midY = y + this.bottomHeight;
           float topY = y + height - this.topHeight;
           this.pieces.add(new NinePatchMesh.Piece(this.regions[6], x, y));

           TextureRegion midRegion;
           int i;
           for(int col = 0; col < this.midColumns; ++col) {
               this.pieces.add(new NinePatchMesh.Piece(this.regions[7], (float)col * this.middleWidth + midX, y));
           }

           if(this.remainderWidth > 0.0F) {
               // Crops from the source piece's own corner, so the remainder shows the piece's
               // first remainderWidth pixels. The int cast drops any fraction of a pixel.
               midRegion = new TextureRegion(this.regions[7], 0, 0, (int)this.remainderWidth, (int)this.bottomHeight);
               this.pieces.add(new NinePatchMesh.Piece(midRegion, (float)this.midColumns * this.middleWidth + midX, y));
           }

           this.pieces.add(new NinePatchMesh.Piece(this.regions[8], rightX, y));

           for(i = 0; i < this.midRows; ++i) {
               this.pieces.add(new NinePatchMesh.Piece(this.regions[3], x, (float)i * this.middleHeight + midY));

               for(int r = 0; r < this.midColumns; ++r) {
                   this.pieces.add(new NinePatchMesh.Piece(this.regions[4], (float)r * this.middleWidth + midX, (float)i * this.middleHeight + midY));
               }

               if(this.remainderWidth > 0.0F) {
                   TextureRegion rowRemainder = new TextureRegion(this.regions[4], 0, 0, (int)this.remainderWidth, (int)this.middleHeight);
                   this.pieces.add(new NinePatchMesh.Piece(rowRemainder, (float)this.midColumns * this.middleWidth + midX, (float)i * this.middleHeight + midY));
               }

               this.pieces.add(new NinePatchMesh.Piece(this.regions[5], rightX, (float)i * this.middleHeight + midY));
           }

           if(this.remainderHeight > 0.0F) {
               // Edge pieces of the cropped row keep the full border width and only cut the
               // height.
               midRegion = new TextureRegion(this.regions[3], 0, 0, (int)this.leftWidth, (int)this.remainderHeight);
               this.pieces.add(new NinePatchMesh.Piece(midRegion, x, (float)this.midRows * this.middleHeight + midY));

               TextureRegion edgeRegion;
               for(i = 0; i < this.midColumns; ++i) {
                   edgeRegion = new TextureRegion(this.regions[4], 0, 0, (int)this.middleWidth, (int)this.remainderHeight);
                   this.pieces.add(new NinePatchMesh.Piece(edgeRegion, (float)i * this.middleWidth + midX, (float)this.midRows * this.middleHeight + midY));
               }

               if(this.remainderWidth > 0.0F) {
                   edgeRegion = new TextureRegion(this.regions[4], 0, 0, (int)this.remainderWidth, (int)this.remainderHeight);
                   this.pieces.add(new NinePatchMesh.Piece(edgeRegion, (float)this.midColumns * this.middleWidth + midX, (float)this.midRows * this.middleHeight + midY));
               }

               edgeRegion = new TextureRegion(this.regions[5], 0, 0, (int)this.rightWidth, (int)this.remainderHeight);
               this.pieces.add(new NinePatchMesh.Piece(edgeRegion, rightX, (float)this.midRows * this.middleHeight + midY));
           }

           this.pieces.add(new NinePatchMesh.Piece(this.regions[0], x, topY));

           for(i = 0; i < this.midColumns; ++i) {
               this.pieces.add(new NinePatchMesh.Piece(this.regions[1], (float)i * this.middleWidth + midX, topY));
           }

           if(this.remainderWidth > 0.0F) {
               midRegion = new TextureRegion(this.regions[1], 0, 0, (int)this.remainderWidth, (int)this.topHeight);
               this.pieces.add(new NinePatchMesh.Piece(midRegion, (float)this.midColumns * this.middleWidth + midX, topY));
           }

           this.pieces.add(new NinePatchMesh.Piece(this.regions[2], rightX, topY));
           // Reallocated on each layout because the piece count depends on the size.
           this.vertices = new float[this.pieces.size * 4 * 5];
           // Fills u/v now with white; updateVertices rewrites the color and positions before
           // anything is drawn.
           float color = Color.WHITE.toFloatBits();

           for(i = 0; i < this.pieces.size; ++i) {
               NinePatchMesh.Piece piece = this.pieces.get(i);
               this.fillVertices(i, piece.region, color, false, false);
           }

       }

       /**
        * Sets each quad's corners from the piece position plus its region size, so cropped pieces
        * keep their cropped size. Writes the tint times the batch color into all four vertices.
        * Reads pieces and vertices, so layoutPieces must have run first.
        */
       public final void updateVertices(Batch batch) {
           // Example: a white tint and a batch color with alpha 0.5 give a packed color with alpha
           // 0.5.
           float color = tempColor.set(this.tint).mul(batch.getColor()).toFloatBits();

           for(int i = 0; i < this.pieces.size; ++i) {
               NinePatchMesh.Piece piece = this.pieces.get(i);
               // Rewrites u/v as well, with the same color that the position loop below writes
               // again.
               this.fillVertices(i, piece.region, color, false, false);
               float x = piece.x;
               float y = piece.y;
               float x2 = x + (float)piece.region.getRegionWidth();
               float y2 = y + (float)piece.region.getRegionHeight();
               this.vertices[i * 20] = x;
               this.vertices[i * 20 + 1] = y;
               this.vertices[i * 20 + 2] = color;
               this.vertices[i * 20 + 5] = x;
               this.vertices[i * 20 + 6] = y2;
               this.vertices[i * 20 + 7] = color;
               this.vertices[i * 20 + 10] = x2;
               this.vertices[i * 20 + 11] = y2;
               this.vertices[i * 20 + 12] = color;
               this.vertices[i * 20 + 15] = x2;
               this.vertices[i * 20 + 16] = y;
               this.vertices[i * 20 + 17] = color;
           }

       }

       /**
        * An inner class, so each Piece keeps a reference to its mesh; it stores a source region
        * and its bottom-left position.
        */
       public class Piece {
           public TextureRegion region;
           public float x;
           public float y;

           public Piece(TextureRegion region, float x, float y) {
               this.region = region;
               this.x = x;
               this.y = y;
           }
       }
   }
