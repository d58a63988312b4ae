/*
 * Runs the game activity for a fixed stretch of main-looper time and saves what its view draws, so
 * a run can be looked at frame by frame. A temporary SecurityManager turns the game's own
 * System.exit into an exception this method catches. That manager is removed in finally however
 * the run ends.
 */
package com.ixdero.slotsaga;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start (not a test: surefire runs it only when named): launches CerberusGame in Robolectric
 * on a 480x800 screen, gives it window focus and runs its frames on the main looper's clock for
 * -Dseconds (default 10), writing a PNG of the game view after the first frame and then every
 * half second into -Dframes (default target/frames). Real pixels need -Drobolectric.graphicsMode=NATIVE (x86 only).
 * It ends when the game ends, which the game does itself once loaded (AppHelper.closeApp calls
 * System.exit), or when the time is up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameStart {

    /** Thrown in place of System.exit, so that the game's own close ends the start cleanly. */
    static class Closed extends SecurityException {
    }

    @Test
    public void start() throws IOException {
        int seconds = Integer.parseInt(System.getProperty("seconds", "10"));
        File folder = new File(System.getProperty("frames", "target/frames"));
        folder.mkdirs();
        // checkPermission does nothing, so every other permission passes, including setting the
        // manager back to null in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Closed is unchecked, so it climbs out of System.exit through the game's code to
                // the catch below.
                throw new Closed();
            }
        });
        int shots = 0;
        try {
            ActivityController<CerberusGame> game = Robolectric.buildActivity(CerberusGame.class).setup();
            game.windowFocusChanged(true);
            // The first frame has run; a picture, then half a second of frames, until the end.
            while (true) {
                GameActivity.GameView view = game.get().view;
                // A new ARGB_8888 bitmap at the view's own size for each shot.
                Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(shot));
                // Names are zero-padded to three digits, such as frame000.png and frame001.png, so
                // they sort in order.
                try (OutputStream out = new FileOutputStream(new File(folder, String.format("frame%03d.png", shots)))) {
                    shot.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // shots counts the PNGs written; with the default 10 seconds the loop stops after
                // index 20, giving 21 PNGs: the first frame plus 20 half-second steps.
                if (shots++ == seconds * 2 || game.get().isFinishing()) {
                    break;
                }
                // Advances the looper's clock by 500 ms, running every frame posted within that
                // span.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            System.out.println(game.get().isFinishing() ? "The game ended." : "Time is up: " + seconds + " s.");
        } catch (Closed e) {
            // shots × 500 is only an estimate, one PNG per half-second step.
            System.out.println("The game closed itself (System.exit) within " + shots * 500 + " ms.");
        } finally {
            System.setSecurityManager(null);
            System.out.println(shots + " PNGs in " + folder);
        }
    }
}
