package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;

import common.util.GameUtils;
import framework.util.UiLoader;

/**
 * Offered when coins run short: buy coins in the coin shop, or watch an ad for a free lottery
 * spin. While the lottery is open this dialog is hidden; it comes back when the lottery closes.
 */
public class SpinDialog extends BaseDialog2 {

    public ResultDialog result;

    public SpinDialog(boolean modal) {
        super(modal);
    }

    @Override
    public void bindUI() {
        result = new ResultDialog(this);
        UiLoader.load(result, "ui/dialog/spin_dialog.xml");
        addActor(result);
        setSize(result.getWidth(), result.getHeight());
    }

    @Override
    public void addListeners() {
        findActor("buy").addListener(new ConfirmClickListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                close();
                BuyCoinDialog buyCoinDialog = new BuyCoinDialog(false);
                buyCoinDialog.showOn(getStage());
                buyCoinDialog.onCloseAction = new CloseDialogRunnable(result);
            }
        }));
        findActor("spin").addListener(new ConfirmClickListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                if (GameUtils.isAdReady()) {
                    GameUtils.showRewardAd(new RewardCallback(result));
                }
            }
        }));
    }

    /** Hides this dialog while another one is open over it. */
    public void close() {
        setVisible(false);
    }

    /** Shows this dialog again. */
    public void reset() {
        setVisible(true);
    }

    /** The dialog's content, loaded from its layout. */
    public static class ResultDialog extends Group {
        public final SpinDialog spinDialog;

        public ResultDialog(SpinDialog spinDialog) {
            this.spinDialog = spinDialog;
        }
    }

    public interface DialogCallback {
        void onConfirm();
    }
}
