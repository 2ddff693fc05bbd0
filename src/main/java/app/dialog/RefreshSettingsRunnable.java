/*
 * Updates the profile dialog's head picture by calling refreshHeadPic on it when run.
 */
package app.dialog;

public class RefreshSettingsRunnable implements Runnable{
    public final ProfileDialog dialog;
    public RefreshSettingsRunnable(ProfileDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        dialog.refreshHeadPic();
    }
}
