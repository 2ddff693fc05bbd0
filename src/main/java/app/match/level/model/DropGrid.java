/*
 * Plain record of a drop cell's grid position and portal flag; the no-argument constructor leaves
 * all three fields at their defaults for later assignment.
 */
package app.match.level.model;

/**
 * 下落格子
 */
public class DropGrid {
	public int posX; // 格子X位置
	public int posY; // 格子Y位置
	public boolean isPortal; // 是否为传送门

	public DropGrid() {
		
	}
	
	public DropGrid(int posX, int posY, boolean isPortal) {
        	super();
        	this.posX = posX;
        	this.posY = posY;
        	this.isPortal = isPortal;
    	}

	@Override
	public String toString() {
		return "DropGrid{" + "posX=" + posX + ", posY=" + posY + ", isPortal="
				+ isPortal + '}';
	}
}
