package com.ixdero.slotsaga;

class BackgroundScreen extends ReelSprite {
    TextSprite backgroundSprite = null;

    public final BackgroundScreen setup() {
        super.self();
        return this;        
    }
    
    public final void loadAssets() {
        backgroundSprite = new TextSprite();
        // Keeps the object setTextAt returns; the field stays null until loadAssets runs.
        backgroundSprite = backgroundSprite.setTextAt("crushbg.png", 0.5f, 0.5f);
    }
}
