/*
 * Mutable integer point; the constructor leaves index at 0.
 */
package app.match.level.model;

public class IntPoint {
	public int x;
	public int y;
	public int index;

	public IntPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
