package app.match.level.model;

/**
 * 网格的坐标范围
 */
public class GridBounds {
	/** 列（X）坐标的范围 */
	public int minX, maxX;
	/** 行（y）坐标的范围 */
	public int minY, maxY;

	/**
	 * 获取X坐标中值
	 * 
	 * @return int x中心点坐标
	 */
	public int getCenterX() {
		// Integer division truncates. For example, 0 to 5 gives 2.
		return (minX + maxX) / 2;
	}

	/**
	 * 获取Y坐标中值
	 * 
	 * @return int y中心点坐标
	 */
	public int getCenterY() {
		return (minY + maxY) / 2;
	}
}
