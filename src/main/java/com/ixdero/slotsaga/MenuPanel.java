/*
 * Runs the main menu: a play button, a language button, a settings strip and three dialogs, all
 * children that this panel draws and ticks itself. layout must run once before use, because it
 * places every child and calls each child's own layout. update draws the children in a fixed
 * order, so the dialogs drawn last appear over the buttons and the strip. tick gives an open
 * dialog all input first, then the settings strip, then play and language, and falls through to
 * the base tick only when none of them acted.
 */
package com.ixdero.slotsaga;

/**
 * The main menu. tick() returns 100 for Play. It holds the settings strip and the dialogs that
 * the settings and the language button lead to, and handles their results.
 */
class MenuPanel extends ReelSprite {

    TextLabel playButton = new TextLabel().init();
    TextLabel languageButton = new TextLabel().init();
    SettingsScreen settingsScreen = new SettingsScreen().init();
    CreditsScreen creditsScreen = new CreditsScreen().init();
    LanguageDialog languageDialog = new LanguageDialog().init();
    StarRatingDialog starRatingDialog = new StarRatingDialog().init();

    public final MenuPanel init() {
        super.self();
        return this;
    }

    /**
     * The settings strip lies at the bottom with only its right edge (the "..." tab) on screen; a
     * tap on it slides the strip in, and a second tap or one of its links slides it out.
     */
    public final void layout() {
        this.playButton.init(0, 100, 200, 100, 1.0f, 1.0f, -1, -1);
        this.playButton.configure("", 3, 26, "button_play.png", 0, 0);
        this.playButton.showShadow = false;
        this.playButton.scaleIn(0, 0, 15);
        this.languageButton.init(0, 220, 250, 50, 1.0f, 1.0f, -1, -1);
        this.languageButton.configure(GameStrings.englishName, 3, 26, "", 0, 0);
        this.languageButton.scaleIn(0, 0, 15);
        // The starting x of -447 is the strip's closed position; tick moves it between -447 and 0
        // with setTarget.
        this.settingsScreen.init(-447, 360, 480, 80, 1.0f, 1.0f, -1, -1);
        this.settingsScreen.layout();
        this.settingsScreen.showShadow = false;
        this.settingsScreen.scaleIn(0, 0, 15);
        this.creditsScreen.init(0, 0, 400, 420, 1.0f, 1.0f, -1, -1);
        this.creditsScreen.layout();
        this.languageDialog.init(0, 0, 300, 260, 1.0f, 1.0f, -1, -1);
        this.languageDialog.layout();
        this.starRatingDialog.init(0, 0, 300, 300, 1.0f, 1.0f, -1, -1);
        this.starRatingDialog.layout();
    }

    public final void enter() {
    }

    public final void exit() {
    }

    @Override
    public final int update() {
        if (!this.hidden && super.update() != 0) {
            this.playButton.update();
            this.languageButton.update();
            this.settingsScreen.update();
            this.creditsScreen.update();
            this.languageDialog.update();
            this.starRatingDialog.update();
            super.endDraw();
        }
        return 0;
    }

    @Override
    public final int tick() {
        super.beginTick();
        if (!this.hidden) {
            // The labels follow the strings on every tick, so a loaded or a chosen language shows
            // at once.
            this.languageButton.text = GameStrings.englishName;
            this.settingsScreen.refreshLabel();
            this.starRatingDialog.refreshLabels();
            this.creditsScreen.privacyButton.text = GameStrings.privacyPolicyLabel;
            // An open dialog takes every touch until it closes.
            if (!this.languageDialog.hidden) {
                this.languageDialog.tick();
                // languageSet is cleared here, so the strings and voice sounds reload once for
                // each choice.
                if (this.languageDialog.languageSet) {
                    this.languageDialog.languageSet = false;
                    GameStrings.loadStrings();
                    SlotBoard.selectVoiceSounds();
                }
                super.endTick();
                return 0;
            }
            if (!this.creditsScreen.hidden) {
                this.creditsScreen.tick();
                super.endTick();
                return 0;
            }
            if (!this.starRatingDialog.hidden) {
                this.starRatingDialog.tick();
                // The "rate at PlayStore" reply of a 4 or 5 star rating leads to the store.
                if (this.starRatingDialog.ratingChosen && this.starRatingDialog.highRating) {
                    this.starRatingDialog.reset();
                    Globals.platform.openUrl(GameConfig.storeListingUrl);
                }
                super.endTick();
                return 0;
            }
            // Ticked before the play and language buttons, so a strip action ends the tick before
            // either is checked.
            int action = this.settingsScreen.tick();
            // State 1 starts the slide in to x 0 and moves to state 2; state 3 starts the slide
            // back to -447 and returns to state 0. States 0 and 2 are left unchanged.
            if (this.settingsScreen.state == 1) {
                this.settingsScreen.setTarget(26, 0, 360, 15);
                this.settingsScreen.state = 2;
            } else if (this.settingsScreen.state == 3) {
                this.settingsScreen.setTarget(26, -447, 360, 15);
                this.settingsScreen.state = 0;
            }
            // Any nonzero strip action ends the tick with 0, whether or not one of the two dialogs
            // was opened.
            if (action != 0) {
                // Credits asks through Globals.creditsRequested. Rate raises GameConfig.rateDialogRequested, which
                // opens the rate dialog while the game is not rated yet; once rated, the star
                // popup opens here instead.
                if (Globals.creditsRequested) {
                    Globals.creditsRequested = false;
                    this.creditsScreen.scaleIn(26, 0, 15);
                } else if (GameConfig.rateDialogRequested && GameConfig.gameSession.rateState != 0) {
                    this.starRatingDialog.reset();
                    this.starRatingDialog.scaleIn(26, 0, 15);
                }
                super.endTick();
                return 0;
            }
            // The Play result skips super.tick and finishes with endTick, like every other early
            // return here.
            if (this.playButton.tick() != 0) {
                super.endTick();
                return 100;
            }
            if (this.languageButton.tick() != 0) {
                this.languageDialog.scaleIn(26, 0, 15);
                super.endTick();
                return 0;
            }
        }
        int result = super.tick();
        super.popTickMatrix();
        return result;
    }
}
