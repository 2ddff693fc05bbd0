/*
 * Dialog for controlling autoplay over a level range. The constructor seeds the start and end
 * fields from one level id. initUI builds a vertically scrolling pane inside contentGroup that
 * holds two editable property lines, shows the level list, and sets the start and stop buttons
 * from the global AutoPlayManager.enabled flag. Start closes the dialog and runs onClose, stop
 * clears the flag in place and shows a toast, and tapping the level list opens a text prompt
 * handled by TestLevelsInput.
 */
package app.dialog;

import app.autoplay.AutoPlayManager;
import app.coin.fly.Toast;
import app.ui.LabelGroupSlotsPanel;
import app.ui.panel2.PropertyLine;
import app.ui2.LabeledButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import framework.util.SoundPlayer;
import framework.util.UiLoader;
import app.util.CellUtil;

import java.util.List;

public class AutoplayDialog extends BaseDialog2 {

    public int startLevel, endLevel,initialLevel;
    public List<Integer> levels;
    public PropertyLine startField,endField;
    public Runnable onClose;
    public LabelGroupSlotsPanel widgets = new LabelGroupSlotsPanel();

    /**
     * All three level fields start at levelId, and levels starts null, so the level label stays
     * empty until something assigns a list.
     */
    public AutoplayDialog( final int levelId) {
        super(true);
        initialLevel=levelId;
        startLevel=levelId;
        endLevel=levelId;
        levels=null;
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/autoplay_dialog.xml");
    }

    @Override
    public void initUI() {
        widgets.levelsLabel = (Label) findActor("levelsLabel");
        widgets.contentGroup = (Group) findActor("contentGroup");
        Image close = (Image) findActor("close");
        widgets.startButton = (LabeledButton) findActor("start");
        widgets.stopButton = (LabeledButton) findActor("stop");

        Table table = new Table();
        final ScrollPane scrollPane = new ScrollPane(table);
        // Horizontal scrolling is off and vertical scrolling is on, so the property lines stack
        // downward and scroll within contentGroup.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(this.widgets.contentGroup.getWidth(), widgets.contentGroup.getHeight());
        scrollPane.setPosition(0, 0);
        widgets.contentGroup.addActor(scrollPane);

        this.widgets.levelsLabel.setText(formatLevels(levels));
        // text fields
        startField = new PropertyLine("start", CellUtil.newBuilder("").append(startLevel).toString());
        endField = new PropertyLine("end",CellUtil.newBuilder("").append(endLevel).toString());
        table.row();
        table.add(startField);
        table.row();
        table.add(endField);
        // Exactly one of start and stop is visible, matching the flag as it reads when the UI is
        // built.
        this.widgets.startButton.setVisible(!AutoPlayManager.enabled);
        this.widgets.stopButton.setVisible(AutoPlayManager.enabled);
    }

    /**
     * Joins entries with commas and no spaces, e.g. [3, 7, 12] gives 3,7,12. A null or empty list
     * gives an empty string.
     */
    public final String formatLevels(List<Integer> levels) {
        StringBuffer buffer=new StringBuffer();
        if(levels!=null && levels.size()>0){
            for(int i=0;i<levels.size();i++){
                buffer.append(levels.get(i));
                if(i<levels.size()-1) buffer.append(",");
            }
        }
        return buffer.toString();
    }

    @Override
    public void addListeners() {
        addClickListener(this.widgets.startButton, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                closeThen(onClose);
            }
        });
        addClickListener(this.widgets.stopButton, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                // Visibility is reapplied after clearing the flag, so start replaces stop without
                // reopening the dialog.
                AutoPlayManager.enabled=false;
                widgets.startButton.setVisible(!AutoPlayManager.enabled);
                widgets.stopButton.setVisible(AutoPlayManager.enabled);
                Toast t=new Toast();
                t.setMessage("Autoplay stoped!");
                t.show(getStage());
            }
        });
        this.widgets.levelsLabel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TestLevelsInput clicker=new TestLevelsInput(AutoplayDialog.this);
                // The prompt is prefilled with the current list in the same comma format and has
                // an empty hint.
                String input=formatLevels(levels);
                Gdx.input.getTextInput(clicker, "Test Levels", input, "");
                super.clicked(event, x, y);
            }
        });
    }
}
