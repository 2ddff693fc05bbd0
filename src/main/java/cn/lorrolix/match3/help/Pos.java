package cn.lorrolix.match3.help;

/** A cell of a help tip, relative to the play area. */
public class Pos {
	public int posX;
	public int posY;

	public Pos(int posX, int posY) {
		this.posX = posX;
		this.posY = posY;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}
}
