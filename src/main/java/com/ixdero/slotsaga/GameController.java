/*
 * Adds nothing of its own: the constructor only hands the activity and view to ActivityProvider.
 */
package com.ixdero.slotsaga;

import android.app.Activity;

/**
 * The runtime CerberusGame creates: constructing it makes it the current runtime.
 */
class GameController extends ActivityProvider {
    GameController(Activity activity, GameActivity.GameView view) {
        super(activity, view);
    }
}
