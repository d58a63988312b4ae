/*
 * Sets up the game screen by inflating the main layout and binding a GameController to its
 * GameView. It then runs GameConfig setup before starting play. If setup throws, the error is
 * reported and the activity finishes; a missing sink also finishes it.
 */
package com.ixdero.slotsaga;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

public class CerberusGame extends GameActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        view = (GameView) findViewById(R.id.gameView);

        engine = new GameController(this, view);

        try {
            GameConfig.initDefaults();
            GameConfig.startGame();
        } catch (RuntimeException e) {
            engine.reportError(e);
            finish();
            return;
        }

        // A null sink after setup is treated as unusable, so startGame is never reached.
        if (engine.getSink() == null) {
            finish();
            return;
        }

        engine.startGame();
    }

    public static class GameView extends GameActivity.GameView {
        public GameView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
