/*
 * Second-star effect for the success dialog: plays its sound, spawns a starLight particle at the
 * centre of the star image in the star group, and adds a lucky count when owner.gems is at least
 * 2.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import app.effect.ParticleActor;
import app.effect.ParticleCache;
import framework.util.SoundPlayer;

public class Star2EffectRunnable implements Runnable {

    public final SuccessDialog owner;
    public final Image image;

    public Star2EffectRunnable(SuccessDialog owner, Image image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void run() {
        SoundPlayer.play("sound.get.star2");

        /*
         * star particle effect
         */
        ParticleActor actor = new ParticleActor(new ParticleCache.PoolKey("starLight"));
        actor.setPosition(image.getX(Align.center), image.getY(Align.center));
        owner.ui.starGroup.addActor(actor);

        if (owner.gems >= 2)
            SuccessDialog.addLuckyCount(owner, image);
    }
}
