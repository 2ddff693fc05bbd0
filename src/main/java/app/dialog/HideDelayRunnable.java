/*
 * Runnable that waits 0.5 seconds through a scene2d action on the coin dialog, then disposes its
 * components, uploads user data and clears its loading state. Because the delay is an action, it
 * only advances while the dialog is acting.
 */
package app.dialog;

import common.util.GameUtils;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class HideDelayRunnable implements java.lang.Runnable
{
      public final  BuyCoinDialog dialog;

    public HideDelayRunnable(BuyCoinDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run ()
    {
        dialog.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new java.lang.Runnable() {
            @Override
            public void run ()
            {
                dialog.disposeComponents();
                GameUtils.uploadUserData();
                BuyCoinDialog.hideLoading(dialog);
            }

        })));
    }


}
