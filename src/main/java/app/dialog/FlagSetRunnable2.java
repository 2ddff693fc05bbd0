/*
 * Runnable that, when run, sets refreshFlag on the given DailyChallengeDialog.
 */
package app.dialog;

public class FlagSetRunnable2 implements java.lang.Runnable
{
      public final  DailyChallengeDialog target;

    public FlagSetRunnable2(DailyChallengeDialog target)
    {
        super();
        this.target = target;
    }

    @Override
    public void run ()
    {
        target.refreshFlag = true;
    }


}
