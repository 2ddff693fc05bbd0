/*
 * Closes the rate dialog with no follow-up and, on platforms other than iOS, opens the configured
 * gp_url value.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.fenvabex.common.LorroLix;
import app.util.ConfigManager;

public class OpenStoreRunnable implements Runnable {

    public final RateDialog dialog;

    public OpenStoreRunnable(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.closeThen(null);

        if (LorroLix.platform == LorroLix.Platform.ios) {
            // nothing is opened on iOS
        } else {
            String packageName = (String) ConfigManager.getInstance().values.get("gp_url");
            // A missing or empty gp_url opens nothing.
            if (packageName != null && !"".equals(packageName)) {
                Gdx.net.openURI(packageName);
            }
        }
    }
}
