/*
 * Runnable that does nothing; the dialog argument is ignored.
 */
package app.dialog;

public class EmptyRunnable implements java.lang.Runnable
{

    public EmptyRunnable(DailyChallengeDialog dialog)
    {
        super();
    }

    @Override
    public void run ()
    {
    }


}
