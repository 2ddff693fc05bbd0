/*
 * A scene2d group that parses a level's help file once, in its constructor, and then hands out
 * tips one at a time. Callers check hasNext before showNext, which advances current and returns
 * that tip's cells. clearCurrHelp and finishHelp both clear the showing flag, and finishHelp also
 * removes the group from its parent. A tap on the group runs skipCallback if one is set.
 */
package cn.lorrolix.match3.help;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.board.element.BoardState;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-level help of a level: a list of tips, each the cells to match, read from
 * help/level_&lt;id&gt;.txt (one tip a line, cells as "x,y" separated by ";"). Tapping it skips the help.
 */
public class HelpContainer extends Group {
	public BoardState board;
	public List<Pos[]> tips = new ArrayList<Pos[]>();
	public int current = -1;
	public boolean showing;
	public Runnable skipCallback;

	public static FileHandle helpFile(int levelId) {
		return Gdx.files.internal("help/level_" + levelId + ".txt");
	}

	public static boolean hasHelp(int levelId) {
		return helpFile(levelId).exists();
	}

	public HelpContainer(BoardState board) {
		this.board = board;
		// readString throws if the file is missing, so check hasHelp first. Lines are split on \n
		// only, and trim then removes any trailing \r.
		for (String line : helpFile(board.levelState.level).readString().split("\n")) {
			if (line.trim().length() == 0) {
				continue;
			}
			String[] cells = line.trim().split(";");
			Pos[] tip = new Pos[cells.length];
			for (int i = 0; i < cells.length; i++) {
				String[] xy = cells[i].trim().split(",");
				// Each cell must be two integers separated by a comma, or parseInt throws; thanks
				// to trim, "3, 4" also parses.
				tip[i] = new Pos(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
			}
			tips.add(tip);
		}
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (skipCallback != null) {
					skipCallback.run();
				}
			}
		});
	}

	public void setSkipCallback(Runnable skipCallback) {
		this.skipCallback = skipCallback;
	}

	public boolean hasNext() {
		return current + 1 < tips.size();
	}

	/**
	 * current moves forward before the get, so calling this past the last tip without checking
	 * hasNext throws IndexOutOfBoundsException.
	 */
	public Pos[] showNext() {
		current++;
		showing = true;
		return tips.get(current);
	}

	public void clearCurrHelp() {
		showing = false;
	}

	public boolean isShowing() {
		return showing;
	}

	public void finishHelp() {
		showing = false;
		remove();
	}
}
