/*
 * Reuses VipDialog's behaviour but builds its widgets from the buy_vip2_dialog layout.
 */
package app.dialog;

import framework.util.UiLoader;

public class BuyVipDialog extends VipDialog {

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_vip2_dialog.xml");
    }

}
