package app.util;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.coin.fly.Toast;
import app.match.level.model.ElementPair;
import app.match.level.model.MagicGroup;
import game.board.element.Element;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Small static helpers: grid cells and positions, text building, number labels, toasts, and the
 * printing of the level scans.
 */
public class CellUtil {

	/*************************   cells   ***********************************/

	public static void addPoint(int x, int y, List<GridPoint2> points) {
		points.add(new GridPoint2(x, y));
	}

	public static void addCell(int x, int y, List<GridPoint2> points) {
		addPoint(x, y, points);
	}

	/** The value kept for a grid position, or null. */
	public static Object getAt(int x, int y, Map<GridPoint2, ?> map) {
		return map.get(new GridPoint2(x, y));
	}

	public static Object getElement(int x, int y, Map<GridPoint2, ?> map) {
		return getAt(x, y, map);
	}

	public static Object getValue(int x, int y, Map<GridPoint2, ?> map) {
		return getAt(x, y, map);
	}

	public static Element getElementAt(int x, int y, Map<GridPoint2, Element> map) {
		return map.get(new GridPoint2(x, y));
	}

	/** A new modifiable list of the elements. */
	public static List<Element> listOf(Element... elements) {
		return new ArrayList<Element>(Arrays.asList(elements));
	}

	/** Adds a plain swap group (no magic type) of the pair and its elements. */
	public static void addGroup(ElementPair pair, List<Element> elements, List<MagicGroup> groups) {
		groups.add(new MagicGroup(pair, elements));
	}

	/** (size - start) / parts + offset: the middle column or row of a board for parts 2. */
	public static int centerOf(int size, int start, int parts, int offset) {
		return (size - start) / parts + offset;
	}

	/** a * b + c + d: the y of a rotated vertex. */
	public static float rotateY(float a, float b, float c, float d) {
		return a * b + c + d;
	}

	/** Scales v around origin and moves it to origin2. */
	public static float scaleAround(float v, float origin, float scale, float origin2) {
		return (v - origin) * scale + origin2;
	}

	/*************************   text   ***********************************/

	public static StringBuilder newBuilder(String text) {
		return new StringBuilder(text);
	}

	public static StringBuilder builder(String text) {
		return newBuilder(text);
	}

	public static StringBuilder createBuilder(String text) {
		return newBuilder(text);
	}

	public static StringBuilder createText(String text) {
		return newBuilder(text);
	}

	public static StringBuilder of(String text) {
		return newBuilder(text);
	}

	public static String concat(String a, String b) {
		return a + b;
	}

	public static String concat(String prefix, int n, String suffix) {
		return prefix + n + suffix;
	}

	public static String appendSuffix(String text, String suffix) {
		return text + suffix;
	}

	public static String joinPath(String dir, String name) {
		return dir + name;
	}

	public static String buildName(String name, int n) {
		return name + n;
	}

	public static String animationName(String name, int n) {
		return name + n;
	}

	public static String format(String prefix, int n) {
		return prefix + n;
	}

	/** Shows prefix + n in the label. */
	public static void setNumberText(StringBuilder prefix, int n, Label label) {
		label.setText(prefix.append(n).toString());
	}

	public static void setLabelNumber(StringBuilder prefix, int n, Label label) {
		setNumberText(prefix, n, label);
	}

	public static void setCountText(StringBuilder prefix, int n, Label label) {
		setNumberText(prefix, n, label);
	}

	/*************************   toasts   ***********************************/

	public static Toast createToast(String message) {
		return new Toast().setMessage(message);
	}

	public static Toast makeToast(String message) {
		return createToast(message);
	}

	public static Toast showToast(String message) {
		return createToast(message);
	}

	public static Toast toast(String message) {
		return createToast(message);
	}

	public static Toast createTip(String message) {
		return createToast(message);
	}

	/*************************   level scans (LevelDataReaderTest)   ***********************************/

	/** Prints the separator line and gives an empty list for the level ids found. */
	public static List<Integer> startList(PrintStream out, String separator) {
		out.println(separator);
		return new ArrayList<Integer>();
	}

	public static StringBuilder levelPrefix(int levelId, String separator) {
		return new StringBuilder().append(levelId).append(separator);
	}

	public static StringBuilder levelLine(String prefix, int levelId, String separator) {
		return new StringBuilder(prefix).append(levelId).append(separator);
	}

	public static StringBuilder sizeHeader(String text) {
		return new StringBuilder(text);
	}

	public static void appendFields(StringBuilder builder, Object... fields) {
		for (Object field : fields) {
			builder.append(field);
		}
	}

	public static void printList(String title, List<Integer> levelIds, PrintStream out) {
		out.println(title + levelIds);
	}

	public static void printSummary(List<Integer> levelIds, StringBuilder header, String separator, PrintStream out) {
		out.println(header.append(levelIds.size()).append(separator).toString());
	}
}
