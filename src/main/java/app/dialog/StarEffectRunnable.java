/*
 * Plays a star sound and spawns a starLight particle centred on the given star image inside the
 * success dialog's star group. When the dialog's gems count is at least one, it also hands the
 * star to SuccessDialog.addLuckyCount.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import app.effect.ParticleActor;
import app.effect.ParticleCache;
import framework.util.SoundPlayer;

public class StarEffectRunnable implements Runnable {

    public final SuccessDialog owner;
    public final Image starImage;

    public StarEffectRunnable(SuccessDialog owner, Image starImage) {
        this.owner = owner;
        this.starImage = starImage;
    }

    @Override
    public void run() {
        SoundPlayer.play("sound.get.star1");

        Actor starParticle = new ParticleActor(new ParticleCache.PoolKey("starLight"));
        starParticle.setPosition(starImage.getX(Align.center),starImage.getY(Align.center));
        owner.ui.starGroup.addActor(starParticle);

        if (owner.gems >= 1) {
            SuccessDialog.addLuckyCount(owner, starImage);
        }
    }
}
