package com.ixdero.slotsaga;

class BackgroundScreen extends ReelSprite {
    TextSprite backgroundSprite = null;

    public final BackgroundScreen init() {
        super.self();
        return this;        
    }
    
    public final void layout() {
        backgroundSprite = new TextSprite();
        // Keeps the object setTextAt returns; the field stays null until layout runs.
        backgroundSprite = backgroundSprite.setTextAt("crushbg.png", 0.5f, 0.5f);
    }
}
