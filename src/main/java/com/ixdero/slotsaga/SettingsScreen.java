/*
 * Draws and handles a settings panel with sound and music toggles, a volume slider, credit, rate
 * and more-games buttons, and a hint label that briefly names the setting just toggled. The
 * constructor only creates the children; layout() gives them their positions, sizes and images
 * along the panel's vertical middle, measured leftward from the right edge. update() draws the
 * backdrop, a right-edge strip and each child, and dims toggles that are off. tick() offers input
 * to the hint and then to each control in a fixed order, acts on the first one that reports a hit,
 * and writes the settings into Globals and GameConfig.gameSession. The rate, more-games and credit
 * buttons make tick() return 1 with state set to 3.
 */
package com.ixdero.slotsaga;

class SettingsScreen extends ReelSprite
{
    TextLabel soundButton;
    TextLabel musicButton;
    PercentBar volumeSlider;
    TextLabel creditButton;
    TextLabel rateButton;
    TextLabel moreGamesButton;
    TextLabel toggleHint;
    boolean dragging;
    /**
     * Set to 0 by layout(). A base-class tick result of 1 moves it from 0 to 1 and from 2 to 3,
     * and the rate, more-games and credit buttons set it to 3 directly.
     */
    int state;

    SettingsScreen()
    {
        soundButton = new TextLabel().init();
        musicButton = new TextLabel().init();
        volumeSlider = new PercentBar().init();
        creditButton = new TextLabel().init();
        rateButton = new TextLabel().init();
        moreGamesButton = new TextLabel().init();
        toggleHint = new TextLabel().init();
        dragging = false;
        state = 0;
    }

    @Override
    public final int update()
    {
        if (!hidden)
        {
            if (super.update() != 0)
            {
                // The backdrop is black at 70% alpha and covers clipWidth by clipHeight from the
                // origin, while the children are placed from width and height.
                Graphics.setAlpha(0.7F);
                Graphics.setColor(0.0F, 0.0F, 0.0F);
                
                // Draw translucent panel background
                Graphics.drawRect(originX + 0.0F, originY, clipWidth, clipHeight);
                
                Graphics.setAlpha(1.0F);
                Graphics.setColor(Globals.labelFillRed, Globals.labelFillGreen, Globals.labelFillBlue);
                
                // Draw orange strip at the right edge of the panel
                Graphics.setColor(255.0F, 200.0F, 0.0F);
                // The strip is the rightmost 33 px, and the "..." is centred 17 px from the right
                // edge, 25 px below the top. For example, with clipWidth 500 the strip spans 467
                // to 500 past originX and the dots sit at 483.
                Graphics.drawRect(originX + clipWidth - 33.0F, originY + 0.0F, 33.0F, clipHeight);
                
                // Draw "..." in the orange strip
                Graphics.setColor(0.0F, 0.0F, 0.0F);
                Globals.titleFont.drawText("...", (int)(originX + clipWidth - 17.0F), (int)(originY + 25.0F), 0.5F, 0.5F);
                Graphics.setColor(255.0F, 255.0F, 255.0F);
                
                // SOUND EFFECT BUTTON / OFF
                if (Globals.soundEffectsOn)
                {
                    Graphics.setAlpha(1.0F);
                    soundButton.update();
                }
                else
                {
                    Graphics.setAlpha(0.5F);
                    soundButton.update();
                }
                
                // MUSIC BUTTON / OFF
                if (Globals.backgroundMusicOn)
                {
                    Graphics.setAlpha(1.0F);
                    musicButton.update();
                    
                    // Draw volume slider background when active
                    if (!hidden)
                    {
                        Graphics.setAlpha(1.0F);
                        Graphics.setColor(0.0F, 0.0F, 0.0F);
                        // The track is a 100 by 10 black bar whose left edge is 25 px left of the
                        // slider's x (width - 260), centred on the panel's middle. With originX 0,
                        // originY 0, width 800 and height 200, it starts at x 515, y 95.
                        float sliderX = ((originX + width) - 260.0F) - 25.0F;
                        float sliderY = originY + height / 2.0F - 5.0F;
                        Graphics.drawRect(sliderX, sliderY, 100.0F, 10.0F);
                    }
                    
                    volumeSlider.update();
                }
                else
                {
                    Graphics.setAlpha(0.5F);
                    musicButton.update();
                    
                    // Draw volume slider background when inactive
                    if (!hidden)
                    {
                        Graphics.setAlpha(0.5F);
                        Graphics.setColor(0.0F, 0.0F, 0.0F);
                        float sliderX = ((originX + width) - 260.0F) - 25.0F;
                        float sliderY = originY + height / 2.0F - 5.0F;
                        Graphics.drawRect(sliderX, sliderY, 100.0F, 10.0F);
                    }
                    
                    // The slider is drawn in both music states; only the alpha of its track
                    // differs.
                    volumeSlider.update();
                }
                
                // CREDIT BUTTON
                // RATE INFO BUTTON
                // MORE GAMES BUTTON
                // TOGGLE CONFIRMATION MESSAGE
                creditButton.update();
                rateButton.update();
                moreGamesButton.update();
                toggleHint.update();
                super.endDraw();
            }
        }
        return 0;
    }

    @Override
    public final int tick()
    {
        super.beginTick();
        if (!hidden)
        {
            // A tap on the toggle hint consumes the input
            if (toggleHint.tick() != 0)
            {
                // On this and every other early return, the base-class tick() does not run this
                // frame, so its state update below is skipped too.
                super.endTick();
                return 0;
            }
            
            // TOGGLE SOUND BUTTON
            // Flips soundEffectsOn and mirrors it into the session as 1/0. The hint text is swapped and
            // replayed with scaleIn then fadeOut(1, 1000, 15).
            if (soundButton.tick() != 0)
            {
                if (Globals.soundEffectsOn)
                {
                    Globals.soundEffectsOn = false;
                    GameConfig.gameSession.soundEnabled = 0;
                    toggleHint.text = GameStrings.soundEffectOffLabel;
                    toggleHint.scaleIn(0, 0, 15);
                    toggleHint.fadeOut(1, 1000, 15);
                }
                else
                {
                    Globals.soundEffectsOn = true;
                    GameConfig.gameSession.soundEnabled = 1;
                    toggleHint.text = GameStrings.soundEffectOnLabel;
                    toggleHint.scaleIn(0, 0, 15);
                    toggleHint.fadeOut(1, 1000, 15);
                }
                super.endTick();
                return 0;
            }
            
            // TOGGLE MUSIC BUTTON
            // Turning music off mutes the music and channel 5, as loading does with music off.
            // Turning it on restores both to masterVolume, so a slider change made while it was
            // off takes effect then.
            if (musicButton.tick() != 0)
            {
                if (Globals.backgroundMusicOn)
                {
                    Globals.backgroundMusicOn = false;
                    GameConfig.gameSession.musicEnabled = 0;
                    Audio.setChannelVolume(5, 0.0F);
                    SoundClip.setMusicVolume(0.0F);
                    toggleHint.text = GameStrings.musicOffLabel;
                    toggleHint.scaleIn(0, 0, 15);
                    toggleHint.fadeOut(1, 1000, 15);
                }
                else
                {
                    Globals.backgroundMusicOn = true;
                    GameConfig.gameSession.musicEnabled = 1;
                    toggleHint.text = GameStrings.musicOnLabel;
                    toggleHint.scaleIn(0, 0, 15);
                    toggleHint.fadeOut(1, 1000, 15);
                    // Here the volume is restored through SoundClip.setMusicVolume, while the
                    // slider branch below uses Audio.setMusicVolume.
                    Audio.setChannelVolume(5, Globals.masterVolume);
                    SoundClip.setMusicVolume(Globals.masterVolume);
                }
                super.endTick();
                return 0;
            }
            
            // RATE INFO BUTTON
            if (rateButton.tick() != 0)
            {
                // Sets GameConfig.rateDialogRequested and moves state to 3 before returning 1.
                GameConfig.rateDialogRequested = true;
                state = 3;
                super.endTick();
                return 1;
            }
            
            // MORE GAMES BUTTON
            if (moreGamesButton.tick() != 0)
            {
                state = 3;
                // The button labelled with GameStrings.gamesLabel opens Globals.baseUrl through
                // Globals.platform.
                Globals.platform.openUrl(Globals.baseUrl);
                super.endTick();
                return 1;
            }
            
            // CREDIT BUTTON
            if (creditButton.tick() != 0)
            {
                Globals.creditsRequested = true;
                state = 3;
                super.endTick();
                return 1;
            }
            
            // VOLUME SLIDER
            if (volumeSlider.tick() == 6)
            {
                // percent is divided by 100, so a slider at 40 gives a masterVolume of 0.4, which
                // is also saved to the session.
                Globals.masterVolume = volumeSlider.percent / 100.0F;
                GameConfig.gameSession.volume = Globals.masterVolume;
                // With music off, the new volume is only stored; the music toggle applies
                // masterVolume the next time music is turned on.
                if (Globals.backgroundMusicOn)
                {
                    Audio.setMusicVolume(Globals.masterVolume);
                    Audio.setChannelVolume(5, Globals.masterVolume);
                }
                super.endTick();
                return 0;
            }
        }
        
        int result = super.tick();
        // When the base tick returns 1 while the panel is visible, state 0 becomes 1 and state 2
        // becomes 3; other states stay as they are.
        if (!hidden && result == 1)
        {
            if (!hidden)
            {
                if (state == 0)
                    state = 1;
                else if (state == 2)
                    state = 3;
            }
        }
        // Only the fall-through path calls popTickMatrix(). Each early return calls endTick() instead.
        super.popTickMatrix();
        return result;
    }

    public final SettingsScreen init()
    {
        super.self();
        return this;
    }

    /**
     * Places the controls right to left at offsets 80, 140, 260, 330, 396 and 470 from the panel's
     * right edge, all at the vertical middle. Each gets a 50 by 50 size, except the 130 by 50
     * slider.
     */
    public final void layout()
    {
        // SOUND EFFECT BUTTON
        soundButton.init((int)(originX + width - 80.0F), (int)(originY + height / 2.0F), 50, 50, 1.0F, 1.0F, -1, -1);
        soundButton.configure("", 3, 26, "sound.png", 0, 0);
        soundButton.showShadow = false;
        soundButton.textShadow = 0;
        soundButton.scaleIn(0, 0, 15);
        
        // MUSIC BUTTON
        musicButton.init((int)(originX + width - 140.0F), (int)(originY + height / 2.0F), 50, 50, 1.0F, 1.0F, -1, -1);
        musicButton.configure("", 3, 26, "music.png", 0, 0);
        musicButton.showShadow = false;
        musicButton.textShadow = 0;
        musicButton.scaleIn(0, 0, 15);
        
        // VOLUME SLIDER
        volumeSlider.init((int)(originX + width - 260.0F), (int)(originY + height / 2.0F), 130, 50, 1.0F, 1.0F, 210, 50);
        volumeSlider.reset();
        volumeSlider.movableX = true;
        volumeSlider.showShadow = false;
        volumeSlider.scaleIn(0, 0, 15);
        
        // CREDIT BUTTON
        creditButton.init((int)(originX + width - 330.0F), (int)(originY + height / 2.0F), 50, 50, 1.0F, 1.0F, -1, -1);
        creditButton.configure("", 3, 26, "credit.png", 0, 0);
        creditButton.showShadow = false;
        creditButton.textShadow = 0;
        creditButton.scaleIn(0, 0, 15);
        
        // RATE INFO BUTTON
        rateButton.init((int)(originX + width - 396.0F), (int)(originY + height / 2.0F), 50, 50, 1.0F, 1.0F, -1, -1);
        rateButton.configure("", 3, 26, "rate.png", 0, 0);
        rateButton.showShadow = false;
        rateButton.textShadow = 0;
        rateButton.scaleIn(0, 0, 15);
        
        // MORE GAMES BUTTON
        moreGamesButton.init((int)(originX + width - 470.0F), (int)(originY + height / 2.0F), 50, 50, 0.8F, 0.8F, -1, -1);
        // This is the only button given text instead of an image; it is drawn at 0.8 scale with a
        // text shadow, and refreshLabel() can replace its text later.
        moreGamesButton.configure(GameStrings.gamesLabel, 3, 26, "", 0, 0);
        moreGamesButton.showShadow = false;
        moreGamesButton.textShadow = 1;
        moreGamesButton.fillR = -1;
        moreGamesButton.scaleIn(0, 0, 15);
        
        // TOGGLE CONFIRMATION MESSAGE LABEL - near the bottom of the panel
        toggleHint.init(0, (int)(originY + height - 80.0F), (int)(width * 1.3F), 40, 0.8F, 0.8F, -1, -1);
        toggleHint.configure("", 3, 26, "", 0, 0);
        toggleHint.showShadow = false;
        toggleHint.textShadow = 0;
        toggleHint.fillR = 0;
        toggleHint.fillG = 0;
        toggleHint.fillB = 0;
        
        // Resets the flags and state so the panel starts from state 0 after each layout, with
        // closesOnBack and hitAnywhere both false.
        dragging = false;
        closesOnBack = false;
        landed = false;
        state = 0;
        hitAnywhere = false;
    }

    /**
     * Re-reads GameStrings.gamesLabel so the button shows the current value of that string.
     */
    public final void refreshLabel()
    {
        moreGamesButton.text = GameStrings.gamesLabel;
    }
}
