/*
 * Pairs a type string with a count; toString prints both.
 */
package app.match.level.model;

public class TypeCount {
	public String type;
	public int count;

	public TypeCount(String type, int count) {
		this.type = type;
		this.count = count;
	}

	@Override
	public String toString() {
		return "TypeCount{" + "type='" + type + '\'' + ", count=" + count
				+ '}';
	}
}
