/*
 * Screen holding one background image sprite, loaded in layout; init runs the inherited self call
 * and returns this for chaining.
 */
package com.ixdero.slotsaga;

class BackgroundScreen extends ReelSprite {
    ImageSprite backgroundSprite = null;

    public final BackgroundScreen init() {
        super.self();
        return this;        
    }
    
    public final void layout() {
        // The field stays null until layout runs.
        backgroundSprite = new ImageSprite().load("crushbg.png", 0.5f, 0.5f);
    }
}
