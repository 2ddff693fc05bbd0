/*
 * Redeem dialog built on PanelDialog. initUI binds the code label, the redeem button and the
 * status groups, hides the success group, clears the label, shows only the coin panel and slides
 * in. Tapping the label opens the platform text input through NameInputListener. Tapping redeem
 * with a non-empty code hides the button and asks BmobClient.RedeemApi to find the code, with
 * RedeemCodeVerifyCallback handling the reply. Failures go through handleFailure. CoinTarget gives
 * the coin panel's icon centre as the destination for flying coins.
 */
package app.dialog;

import app.ui.panel2.ItemBase;
import app.ui2.LabeledButton;
import backend.BmobClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import framework.util.SoundPlayer;
import framework.util.UiLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Redeem a code (the code's objectId) for coins. nameLabel holds the typed code; the coins fly
 * into the coin panel at the top.
 */
public class RedeemDialog extends PanelDialog {

    public Views views = new Views();
    public Ui ui = new Ui();
    public ItemBase coinItem;
    public CoinTarget coinTarget = new CoinTarget();
    /** Format of a public code's startTime and endTime. */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RedeemDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/redeem_dialog.xml");
    }

    @Override
    public void initUI() {
        views.redeemButton = findActor("redeem");
        views.nameLabel = findActor("nameLabel");
        ui.successGroup = findActor("successGroup");
        ui.pendingGroup = findActor("pendingGroup");
        ui.label = findActor("label");
        ui.successGroup.setVisible(false);
        views.nameLabel.setText("");

        layoutPanels(false, false, true, false, false, false);
        // coinItem keeps the coin panel so that CoinTarget can read its icon centre whenever coins
        // fly.
        coinItem = secondPanel;
        slideInAndFade();
    }

    @Override
    public void addListeners() {
        addClickListener(views.nameLabel, new Runnable() {
            @Override
            public void run() {
                // The label's current text is passed as the input's initial text, so an earlier
                // entry can be edited instead of being typed again.
                Gdx.input.getTextInput(new NameInputListener(RedeemDialog.this), "", views.nameLabel.getText().toString(), "");
            }
        });
        addClickListener(views.redeemButton, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                String code = views.nameLabel.getText().toString();
                // An empty code sends no request and leaves the button visible.
                if (code.length() == 0) {
                    return;
                }
                // Hidden while the request runs; the error paths show it again.
                views.redeemButton.setVisible(false);
                BmobClient.RedeemApi.findRedeemCode(code, new RedeemCodeVerifyCallback(RedeemDialog.this, code));
            }
        });
    }

    /** A request failed: the button comes back and a warning shows. */
    public static void handleFailure(final RedeemDialog dialog) {
        // Posting keeps the button and toast changes on the render thread, whatever thread the
        // failing request callback runs on.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                dialog.views.redeemButton.setVisible(true);
                new OperFailedToast(dialog).run();
            }
        });
    }

    public static class Views {
        public LabeledButton redeemButton;
        public Label nameLabel;
    }

    public static class Ui {
        public Group successGroup;
        public Group pendingGroup;
        public Label label;
    }

    public class CoinTarget {
        public Vector2 getCoinPosition() {
            // The position is computed on each call rather than stored, so it follows the coin
            // panel wherever it is at that moment.
            return coinItem.iconCenter();
        }
    }
}
