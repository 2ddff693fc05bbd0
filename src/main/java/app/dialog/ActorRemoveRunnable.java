/*
 * Runnable that runs the optional follow-up callback, skipped when null, and then removes the
 * given share dialog from its parent.
 */
package app.dialog;

public class ActorRemoveRunnable implements java.lang.Runnable
{
      public final  ShareImageDialog dialog;
      public final  Runnable onDone;

    public ActorRemoveRunnable(ShareImageDialog dialog, Runnable onDone)
    {
        super();
        this.dialog = dialog;
        this.onDone = onDone;
    }

    @Override
    public void run ()
    {
        if ( onDone != null )
            onDone.run();
        dialog.remove();
    }


}
