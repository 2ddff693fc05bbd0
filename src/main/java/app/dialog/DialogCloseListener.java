/*
 * Click listener for the share-image dialog that plays the close sound, hides the grey backdrop
 * and dispatches a DialogHide event carrying an ActorRemoveRunnable under "r.runnable".
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import common.util.GameUtils;
import framework.util.SoundPlayer;

import java.util.HashMap;

public class DialogCloseListener extends ClickListener
{
      public final  ShareImageDialog dialog;

    public DialogCloseListener(ShareImageDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void clicked (InputEvent event, float x, float y)
    {
        SoundPlayer.play("sound.button.close");
        dialog.grayBackground.setVisible(false);
        HashMap<String, java.lang.Object> map = new HashMap<String, java.lang.Object>();
        // A null follow-up means the runnable only removes the dialog.
        map.put("r.runnable", new ActorRemoveRunnable(dialog,null));
        GameUtils.dispatchEvent(dialog, "DialogHide", map);
        super.clicked(event, x, y);
    }


}
