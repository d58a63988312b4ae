/*
 * Language picker with English and Spanish buttons and an X close button under a titled header.
 * Picking a language writes the code to both GameStrings.language and
 * GameConfig.gameSession.language, records its display name in languageName, and sets chosen and
 * languageSet. Closing by X or by a base tick result of 3 only clears chosen. Each outcome clears
 * hitAnywhere and starts a 15-step scale-out. layout places the buttons and normalises
 * GameStrings.language before the dialog is shown.
 */
package com.ixdero.slotsaga;

class LanguageDialog extends ReelSprite {

    public final LanguageDialog init() {

        super.self();
        return this;

    }
    TextLabel closeButton = new TextLabel().init();
    TextLabel englishButton = new TextLabel().init();
    TextLabel spanishButton = new TextLabel().init();
    boolean chosen = false;
    /**
     * Display name of the current language; layout derives it from GameStrings.language and a
     * button pick overwrites it.
     */
    String languageName = "";
    /**
     * True only after a button pick since the last layout call, which resets it to false.
     */
    boolean languageSet = false;

    @Override
    public final int update() {

        if (this.hidden) {
            return 0;
        }
        if (super.update() == 0) {
            return 0;
        }
        Graphics.setColor(GameConfig.panelRed, GameConfig.panelGreen, GameConfig.panelBlue);
        Graphics.drawRect(this.originX + 0.0f, this.originY + 0.0f, this.clipWidth, this.clipHeight);
        Graphics.setColor(GameConfig.headerRed, GameConfig.headerGreen, GameConfig.headerBlue);
        Graphics.drawRect(this.originX + 0.0f, this.originY + 0.0f, this.clipWidth, 50.0f);
        Graphics.setColor(GameConfig.titleRed, GameConfig.titleGreen, GameConfig.titleBlue);
        Globals.font.drawTextScaled(GameStrings.languageLabel, (int) (this.originX + 10.0f), (int) (this.originY + 10.0f), 0.0f, 0.0f, 1.0f, 1.0f);
        this.englishButton.update();
        this.spanishButton.update();
        this.closeButton.update();
        super.endDraw();
        return 0;

    }

    @Override
    public final int tick() {

        super.beginTick();
        if (!this.hidden) {
            // Buttons are polled in the order English, Spanish, X; the first hit ends the tick
            // through endTick, so later buttons and the base tick are skipped that frame.
            if (this.englishButton.tick() != 0) {
                this.chosen = true;
                this.hitAnywhere = false;
                GameStrings.language = "en";
                // The code is stored in two places; layout reads only GameStrings.language, not
                // the session copy.
                GameConfig.gameSession.language = "en";
                this.languageName = "English";
                this.languageSet = true;
                scaleOut(0, 0, 15);
                super.endTick();
                return 0;
            }
            if (this.spanishButton.tick() != 0) {
                this.chosen = true;
                this.hitAnywhere = false;
                GameStrings.language = "es";
                GameConfig.gameSession.language = "es";
                this.languageName = "Spanish";
                this.languageSet = true;
                scaleOut(0, 0, 15);
                super.endTick();
                return 0;
            }
            if (this.closeButton.tick() != 0) {
                this.chosen = false;
                this.hitAnywhere = false;
                scaleOut(0, 0, 15);
                super.endTick();
                return 0;
            }
        }
        int result = super.tick();
        if (!this.hidden) {
            if (result == 3) {
                this.chosen = false;
                this.hitAnywhere = false;
                scaleOut(0, 0, 15);
            }
        }
        super.popTickMatrix();
        return result;

    }

    public final void layout() {

        this.closeButton.init((int) (this.originX + this.clipWidth - 25.0f), (int) (this.originY + 25.0f), 40, 40, 1.0f, 1.0f, -1, -1);
        this.closeButton.configure("X", 3, 26, "", 0, 0);
        this.closeButton.showShadow = false;
        this.closeButton.fillR = GameConfig.accentRed;
        this.closeButton.fillG = GameConfig.accentGreen;
        this.closeButton.fillB = GameConfig.accentBlue;
        this.closeButton.scaleIn(0, 0, 15);
        // Buttons sit 60 pixels apart, at originY + 100 and originY + 160, so both follow the
        // panel's top as it stands when layout runs.
        this.englishButton.init(0, (int) (this.originY + 100.0f), 250, 50, 1.0f, 1.0f, -1, -1);
        this.englishButton.configure("English", 3, 26, "", 0, 0);
        this.englishButton.scaleIn(0, 0, 15);
        this.spanishButton.init(0, (int) (this.originY + 160.0f), 250, 50, 1.0f, 1.0f, -1, -1);
        this.spanishButton.configure("Spanish", 3, 26, "", 0, 0);
        this.spanishButton.scaleIn(0, 0, 15);
        this.chosen = false;
        this.closesOnBack = true;
        this.landed = false;
        this.hitAnywhere = false;
        // Any code other than "en" or "es" is replaced with "en"; for example, "fr" becomes "en"
        // with languageName "English".
        String lang = GameStrings.language;
        if (lang.compareTo("en") == 0) {
            this.languageName = "English";
        } else if (lang.compareTo("es") == 0) {
            this.languageName = "Spanish";
        } else {
            GameStrings.language = "en";
            this.languageName = "English";
        }
        this.languageSet = false;

    }
}
