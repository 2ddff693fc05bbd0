/*
 * Full-screen room picker: a vertically scrolling panel holds one RoomButton per room group.
 * Tapping a room closes the picker when that room is already currentRoom; otherwise it switches to
 * that room's screen through GameHolder. The stage passed in sets the scroll sizes and the close
 * button's alignment. A new-room marker stays visible until any room is tapped, which stores false
 * under its settings key. Closing removes the dialog at once and runs the optional follow-up
 * straight after.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.RoomAScreen;
import cn.lorrolix.screens.RoomBScreen;
import cn.lorrolix.screens.RoomCScreen;
import cn.lorrolix.screens.RoomDScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.GroupButtonHudPanel;
import game.dailyreward.PlayerData;
import app.data.RoomButton;
import common.util.GameUtils;
import framework.util.AssetLoader;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

public class RoomSelectDialog extends BaseDialog {

	public GroupButtonHudPanel roomSelectView = new GroupButtonHudPanel();

	public Stage stage;
	/**
	 * Name of the room already on screen, compared against the "roomA" to "roomD" tags; when it is
	 * null, every room tap changes screen.
	 */
	public String currentRoom;
	public ScrollPane scrollPane;

	public RoomSelectDialog(Stage stage) {
		super(true);
		this.stage = stage;
	}

	@Override
	public void bindUI() {
		UiLoader.loadXml(this, "ui/dialog/select_room_dialog.xml");
	}

	@Override
	public void initUI() {
		Group bgGroup = findActor("bgGropu");
		roomSelectView.contentGroup = findActor("contentGroup");
		roomSelectView.roomAGroup = findActor("roomAGroup");
		roomSelectView.roomBGroup = findActor("roomBGroup");
		roomSelectView.roomCGroup = findActor("roomCGroup");
		roomSelectView.roomDGroup = findActor("roomDGroup");
		roomSelectView.scrollGroup = findActor("scrollGroup");
		roomSelectView.newRoomRemind = findActor("newRoomRemind");
		roomSelectView.closeButton = findActor("close");

		ImageButton lock5 = findActor("lock5");
		ImageButton lock6 = findActor("lock6");
		ImageButton lock7 = findActor("lock7");
		ImageButton lock8 = findActor("lock8");

		//close button as right aligned
		float closeX = roomSelectView.closeButton.getParent().getWidth() - roomSelectView.closeButton.getX(Align.right);
		roomSelectView.scrollGroup.setWidth(stage.getWidth());
		AssetLoader.centerInParent(roomSelectView.scrollGroup);
		roomSelectView.closeButton.setX(roomSelectView.closeButton.getParent().getWidth() - roomSelectView.closeButton.getWidth() - closeX);

		//init scroll pane
		Group scrollContentGroup = new Group();
		scrollContentGroup.setSize(stage.getWidth(), roomSelectView.contentGroup.getHeight());

		scrollPane = new ScrollPane(scrollContentGroup);
		scrollPane.setScrollingDisabled(true, false);
		// With cancellation off, children keep their touch focus when a scroll begins; horizontal
		// scrolling is disabled, so only vertical drags move the panel.
		scrollPane.setCancelTouchFocus(false);
		scrollPane.setSize(stage.getWidth(), stage.getHeight());
		scrollPane.setSmoothScrolling(false);
		// Inserted at index 0 so the pane is drawn beneath any other children already in the
		// scroll group.
		roomSelectView.scrollGroup.addActorAt(0, scrollPane);
		AssetLoader.centerInParent(scrollPane);

		//content group
		scrollContentGroup.addActor(roomSelectView.contentGroup);
		AssetLoader.centerInParent(roomSelectView.contentGroup);

		RoomButton roomA = new RoomButton("roomA");
		RoomButton roomB = new RoomButton("roomB");
		RoomButton roomC = new RoomButton("roomC");
		RoomButton roomD = new RoomButton("roomD");

		//add room buttons
		roomSelectView.roomAGroup.addActor(roomA);
		roomSelectView.roomBGroup.addActor(roomB);
		roomSelectView.roomCGroup.addActor(roomC);
		roomSelectView.roomDGroup.addActor(roomD);

		//scroll to the start once laid out
		scrollPane.addAction(Actions.delay(0.01f, Actions.run(new Runnable() {
			@Override
			public void run() {
				scrollPane.scrollTo(0, 0, scrollPane.getWidth(), scrollPane.getHeight());
			}
		})));

		//new room remind
		boolean needRemindShown = GameUtils.getBoolean(PlayerData.getInstance().settings, "new_buildRoomD_01", true);
		roomSelectView.newRoomRemind.setVisible(needRemindShown);
	}

	@Override
	public void addListeners() {
		roomSelectView.roomAGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				// Any room tap, including a tap on the current room, clears the new-room marker
				// before closing or switching screens.
				markNewRoomSeen();
				if ("roomA".equals(currentRoom)) {
					closeThen(null);
				}
				else {
					GameHolder.get().goScreen(RoomAScreen.class);
				}
			}
		});
		roomSelectView.roomBGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				markNewRoomSeen();
				if ("roomB".equals(currentRoom)) {
					closeThen(null);
				}
				else {
					GameHolder.get().goScreen(RoomBScreen.class);
				}
			}
		});
		roomSelectView.roomCGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				markNewRoomSeen();
				if ("roomC".equals(currentRoom)) {
					closeThen(null);
				}
				else {
					GameHolder.get().goScreen(RoomCScreen.class);
				}
			}
		});
		roomSelectView.roomDGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				markNewRoomSeen();
				if ("roomD".equals(currentRoom)) {
					closeThen(null);
				}
				else {
					GameHolder.get().goScreen(RoomDScreen.class);
				}
			}
		});

		roomSelectView.closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				closeThen(null);
			}
		});
	}

	@Override
	public void closeThen(final Runnable runnable) {
		// Removes the dialog from the stage at once, then runs the follow-up in the same call when
		// it is not null.
		remove();
		if (runnable != null) {
			runnable.run();
		}
	}

	@Override
	public void onBuilt() {
		AssetLoader.alignToStage(roomSelectView.closeButton, stage, 18);
	}

	@Override
	public void playShowAnimation() {
		// Starts fully transparent and fades to opaque over 0.2 seconds.
		setColor(Color.CLEAR);
		addAction(Actions.alpha(1, 0.2f));
	}

	private void markNewRoomSeen() {
		GameUtils.putBoolean(PlayerData.getInstance().settings, "new_buildRoomD_01", false, true);
		roomSelectView.newRoomRemind.setVisible(false);
	}

}
