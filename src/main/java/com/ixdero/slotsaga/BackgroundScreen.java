package com.ixdero.slotsaga;

class BackgroundScreen extends ReelSprite {
    ImageSprite backgroundSprite = null;

    public final BackgroundScreen init() {
        super.self();
        return this;        
    }
    
    public final void layout() {
        backgroundSprite = new ImageSprite();
        // Keeps the object load returns; the field stays null until layout runs.
        backgroundSprite = backgroundSprite.load("crushbg.png", 0.5f, 0.5f);
    }
}
