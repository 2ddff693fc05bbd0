/*
 * Routes clicks on an item. Nothing happens unless the item is clickable; otherwise onTap runs, if
 * set, and then the item's open.
 */
package app.ui.panel2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ItemClickListener extends ClickListener {

	public final ItemBase item;

	public ItemClickListener(ItemBase item) {
		this.item = item;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (!item.clickable) {
			return;
		}
		if (item.onTap != null) {
			item.onTap.run();
		}
		item.open();
	}

}
