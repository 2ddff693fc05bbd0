/*
 * Refreshes the success dialog's fifth panel when it exists, then runs the optional follow-up
 * task; a null panel or a null task is simply skipped.
 */
package app.dialog;

public class CloseThenRunnable implements Runnable {

    public final SuccessDialog dialog;
    public final Runnable postTask;

    public CloseThenRunnable(SuccessDialog dialog, Runnable postTask) {
        this.dialog = dialog;
        this.postTask = postTask;
    }

    @Override
    public void run() {
        if(dialog.fifthPanel!=null){
            dialog.fifthPanel.refresh();
        }

        if(postTask!=null){
            postTask.run();
        }
    }

}
