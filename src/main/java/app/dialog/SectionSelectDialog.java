/*
 * Lists level sections of 30 levels each in a vertical scroll pane, with the highest section on
 * top; each row marks whether it is the current section and whether it is unlocked. prepare2 must
 * run before initUI, because it sets maxSection and unlockedSection, which the row loop reads.
 * Each SectionItem shows its level range and the stars earned in it, taken from PlayerData, and
 * gets a LevelSelectListener.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.ui.GroupHolder;
import app.ui.LabelImageFivePanel;
import game.dailyreward.PlayerData;
import app.match.level.model.LevelData;
import common.GameConfig;
import app.ui2.GroupContainer;
import framework.util.UiLoader;

public class SectionSelectDialog extends BaseDialog2 {

	public GroupHolder sectionView = new GroupHolder();

	public int currentSection;
	public int unlockedSection;

	public int maxSection;

	public SectionSelectDialog(int currentSection) {
		super(true);
		this.currentSection = currentSection;
	}

	@Override
	public void bindUI() {
		UiLoader.loadXml(this, "ui/dialog/select_section_dialog.xml");
	}

	@Override
	public void initUI() {
		sectionView.contentGroup = (Group) findActor("contentGroup");

		ImageButton closeButton = (ImageButton) findActor("close");

		//init scroll pane
		Table scrollContentGroup = new Table();

		ScrollPane scrollPane = new ScrollPane(scrollContentGroup);
		scrollPane.setSmoothScrolling(false);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(sectionView.contentGroup.getWidth(), sectionView.contentGroup.getHeight());
		scrollPane.setPosition(0, 0);
		sectionView.contentGroup.addActor(scrollPane);

		float rowHeight = 0;
		// Rows are added from maxSection down to 1, so section 1 is the bottom row; if maxSection
		// is still 0, no rows are built.
		for (int i = maxSection; i >= 1; i--) {
			SectionItem actor = new SectionItem(i, i == this.currentSection, i <= this.unlockedSection);
			scrollContentGroup.row();
			scrollContentGroup.add(actor);
			// The height of the last row built is used as the height of every row in the offset
			// below.
			rowHeight = actor.getHeight();
		}

		// Aims the current section at the middle of the pane: with currentSection 10, rows 100
		// high and a pane 800 high, offsetY = 10 * 100 - 800 / 2 = 600.
		final float offsetY = currentSection * rowHeight - scrollPane.getHeight() / 2;
		scrollPane.addAction(Actions.delay(0.01f, Actions.run(new Runnable() {
			@Override
			public void run() {
				scrollPane.scrollTo(0, offsetY, scrollPane.getWidth(), scrollPane.getHeight());
			}
		})));
	}

	public class SectionItem extends GroupContainer {
		public LabelImageFivePanel itemView = new LabelImageFivePanel();

		public SectionSelectDialog outer = SectionSelectDialog.this;
		public int sectionNumber;
		public boolean isCurrent;
		public boolean isUnlocked;
		public int firstLevel;
		public int lastLevel;

		public SectionItem(int sectionNumber, boolean isCurrent, boolean isUnlocked) {
			this.sectionNumber = sectionNumber;
			this.isCurrent = isCurrent;
			this.isUnlocked = isUnlocked;

			UiLoader.loadTemplate(this, "sectionItem");
			itemView.levelLabel = (Label) findActor("levelLabel");
			itemView.sectionLabel = (Label) findActor("sectionLabel");
			itemView.starLabel = (Label) findActor("starLabel");
			itemView.arrow = (Image) findActor("arrow");
			itemView.location = (Image) findActor("location");

			itemView.location.setVisible(isCurrent);
			itemView.arrow.setVisible(isUnlocked);

			itemView.sectionLabel.setText(sectionNumber + "");

			//30 levels per section, capped at the last level
			firstLevel = (sectionNumber - 1) * 30 + 1;
			lastLevel = sectionNumber * 30;
			if (lastLevel > 2340) {
				lastLevel = 2340;
			}

			itemView.levelLabel.setText(new StringBuilder().append(firstLevel).append("~").append(lastLevel).toString());

			int level = PlayerData.getInstance().getPassLevel();

			int starNumTotal = 0;
			int starNumFull = (lastLevel - firstLevel + 1) * 3;
			for (int i = firstLevel; i <= lastLevel; i++) {
				// Passed levels count their recorded stars, or the full 3 when there is no record,
				// and levels past the pass level count 0; with pass level 25, section 1 shows at
				// most 75/90.
				int starNum = 3;
				if (i <= level) {
					LevelData levelData = PlayerData.getInstance().getLevelRecord(i);
					if (levelData != null) {
						starNum = levelData.starNum;
					}
				}
				else {
					starNum = 0;
				}

				starNumTotal += starNum;
			}

			itemView.starLabel.setText(new StringBuilder().append(starNumTotal).append("/").append(starNumFull).toString());

			this.addListener(new LevelSelectListener(this));
		}
	}

	@Override
	public void prepare2() {
		this.maxSection = 78;
		// Integer division unlocks the next section only after a full 30 levels: pass level 59
		// gives 59 / 30 + 1 = 2, pass level 60 gives 3, and the result is capped at maxSection.
		this.unlockedSection = PlayerData.getInstance().getPassLevel() / 30 + 1;
		if (GameConfig.debugMode) {
			this.unlockedSection = maxSection;
		}
		if (unlockedSection > maxSection) {
			unlockedSection = maxSection;
		}
	}

}
