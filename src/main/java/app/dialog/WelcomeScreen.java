/*
 * RewardDialog variant that wires only an enter button calling onEnter, hides the hint, skip
 * button and logo, and closes with onCloseAction.
 */
package app.dialog;

public class WelcomeScreen extends RewardDialog {

    @Override
    public void addListeners() {

    }

    @Override
    public void initUI() {
        widgets.bind(this);
        widgets.enterButton.onClick("enter",false,new Runnable() {
            @Override
            public void run() {
                onEnter();
            }
        });
        widgets.hintLabel.setVisible(false);
        widgets.skipButton.setVisible(false);
        widgets.logoImage.setVisible(false);
    }

    @Override
    public void closeDialog() {
        closeThen(onCloseAction);
    }
}
