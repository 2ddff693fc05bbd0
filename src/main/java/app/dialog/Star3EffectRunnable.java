/*
 * Third-star effect for the success dialog: plays its own sound, spawns a starLight particle at
 * the image centre, and adds a lucky count only when owner.gems is at least 3.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import app.effect.ParticleActor;
import app.effect.ParticleCache;
import framework.util.SoundPlayer;

public class Star3EffectRunnable implements Runnable {

    public final SuccessDialog owner;
    public final Image image;

    public Star3EffectRunnable(SuccessDialog owner, Image image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void run() {
        SoundPlayer.play("sound.get.star3");

        ParticleActor actor = new ParticleActor(new ParticleCache.PoolKey("starLight"));
        actor.setPosition(image.getX(Align.center), image.getY(Align.center));
        owner.ui.starGroup.addActor(actor);

        // Example: with gems at 2 the second star adds a lucky count, but this one does not.
        if (owner.gems >= 3)
            SuccessDialog.addLuckyCount(owner, image);
    }
}
