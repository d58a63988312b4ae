/*
 * Extends SaveData with the slot game's counters, rates and text fields. load() reads them by
 * position and save() writes them back in the same order as csvTail. load() runs super.load()
 * before any getField call and restores purchases through GameApp.loadPurchases() before reading
 * the last field. save() stores purchases first, builds csvTail and only then calls super.save().
 * Position 40 holds the static GameConfig.currentMessage, so loading and saving also read and
 * change that shared value.
 */
package com.ixdero.slotsaga;

class SlotSaveState extends SaveData {
    /**
     * Last in the layout, at position 41. Its read uses an empty default, unlike the "0" default
     * of the other numbers, so a missing value reaches parseIntSafe as an empty string.
     */
    int lastBonus = 0;
    int reelCount = 0;
    int wildCount = 0;
    int unlockedLevel = 0;
    int spinCount = 0;
    int winCount = 0;
    int lossCount = 0;
    int freeSpins = 0;
    int scatterCount = 0;
    int bonusLevel = 0;
    int jackpotCount = 0;
    /**
     * Float fields are written with String.valueOf, so 12.5f is stored as "12.5" and read back
     * through Globals.platform.parseFloatSafe.
     */
    float diamonds = 0.0f;
    float rate2 = 0.0f;
    float rate3 = 0.0f;
    float rate4 = 0.0f;
    float rate5 = 0.0f;
    float rate6 = 0.0f;
    float rate7 = 0.0f;
    float rate8 = 0.0f;
    float rate9 = 0.0f;
    /**
     * Text fields go into csvTail exactly as they are held, between commas, with no quoting or
     * escaping.
     */
    String registrationId = "";
    String consentData = "";
    String label3 = "";
    String label4 = "";
    String label5 = "";
    String label6 = "";
    String label7 = "";
    String label8 = "";
    String label9 = "";
    /**
     * Positions 29 to 38 run from launchCount through counter10 in declaration order.
     */
    int launchCount = 0;
    int points = 0;
    int progress = 0;
    int coins = 0;
    int counter5 = 0;
    int counter6 = 0;
    int counter7 = 0;
    int counter8 = 0;
    int counter9 = 0;
    int counter10 = 0;
    String note = "";

    @Override
    public final void load() {
        // super.load() runs first, and every index below is an offset from super.saveVersion as it
        // stands after that call.
        super.load();
        // Fields sit at saveVersion+1 to +41: 10 ints, 9 floats (11 to 19), 9 labels (20 to 28), 10
        // counters (29 to 38), then note, the current message and lastBonus. Only unlockedLevel
        // defaults to "1" when absent, so a fresh save starts at level 1.
        this.unlockedLevel = AppHelper.parseIntSafe(super.getField(super.saveVersion + 1, "1"));
        // Each int falls back to "0" when its position is missing.
        this.reelCount = AppHelper.parseIntSafe(super.getField(super.saveVersion + 2, "0"));
        this.wildCount = AppHelper.parseIntSafe(super.getField(super.saveVersion + 3, "0"));
        this.spinCount = AppHelper.parseIntSafe(super.getField(super.saveVersion + 4, "0"));
        this.winCount = AppHelper.parseIntSafe(super.getField(super.saveVersion + 5, "0"));
        this.lossCount = AppHelper.parseIntSafe(super.getField(super.saveVersion + 6, "0"));
        this.freeSpins = AppHelper.parseIntSafe(super.getField(super.saveVersion + 7, "0"));
        this.scatterCount = AppHelper.parseIntSafe(super.getField(super.saveVersion + 8, "0"));
        this.bonusLevel = AppHelper.parseIntSafe(super.getField(super.saveVersion + 9, "0"));
        this.jackpotCount = AppHelper.parseIntSafe(super.getField(super.saveVersion + 10, "0"));
        this.diamonds = Globals.platform.parseFloatSafe(super.getField(super.saveVersion + 11, "0"));
        this.rate2 = Globals.platform.parseFloatSafe(super.getField(super.saveVersion + 12, "0"));
        this.rate3 = Globals.platform.parseFloatSafe(super.getField(super.saveVersion + 13, "0"));
        this.rate4 = Globals.platform.parseFloatSafe(super.getField(super.saveVersion + 14, "0"));
        this.rate5 = Globals.platform.parseFloatSafe(super.getField(super.saveVersion + 15, "0"));
        this.rate6 = Globals.platform.parseFloatSafe(super.getField(super.saveVersion + 16, "0"));
        this.rate7 = Globals.platform.parseFloatSafe(super.getField(super.saveVersion + 17, "0"));
        this.rate8 = Globals.platform.parseFloatSafe(super.getField(super.saveVersion + 18, "0"));
        this.rate9 = Globals.platform.parseFloatSafe(super.getField(super.saveVersion + 19, "0"));
        // Text fields are taken as stored, with an empty string when absent, and are not parsed.
        this.registrationId = super.getField(super.saveVersion + 20, "");
        this.consentData = super.getField(super.saveVersion + 21, "");
        this.label3 = super.getField(super.saveVersion + 22, "");
        this.label4 = super.getField(super.saveVersion + 23, "");
        this.label5 = super.getField(super.saveVersion + 24, "");
        this.label6 = super.getField(super.saveVersion + 25, "");
        this.label7 = super.getField(super.saveVersion + 26, "");
        this.label8 = super.getField(super.saveVersion + 27, "");
        this.label9 = super.getField(super.saveVersion + 28, "");
        this.launchCount = AppHelper.parseIntSafe(super.getField(super.saveVersion + 29, "0"));
        this.points = AppHelper.parseIntSafe(super.getField(super.saveVersion + 30, "0"));
        this.progress = AppHelper.parseIntSafe(super.getField(super.saveVersion + 31, "0"));
        this.coins = AppHelper.parseIntSafe(super.getField(super.saveVersion + 32, "0"));
        this.counter5 = AppHelper.parseIntSafe(super.getField(super.saveVersion + 33, "0"));
        this.counter6 = AppHelper.parseIntSafe(super.getField(super.saveVersion + 34, "0"));
        this.counter7 = AppHelper.parseIntSafe(super.getField(super.saveVersion + 35, "0"));
        this.counter8 = AppHelper.parseIntSafe(super.getField(super.saveVersion + 36, "0"));
        this.counter9 = AppHelper.parseIntSafe(super.getField(super.saveVersion + 37, "0"));
        this.counter10 = AppHelper.parseIntSafe(super.getField(super.saveVersion + 38, "0"));
        this.note = super.getField(super.saveVersion + 39, "");
        // This position fills a static field of GameConfig rather than a field of this object, so
        // loading a save changes global state.
        GameConfig.currentMessage = super.getField(super.saveVersion + 40, "");
        // Purchases are restored between reading positions 40 and 41.
        GameApp.loadPurchases();
        this.lastBonus = AppHelper.parseIntSafe(super.getField(super.saveVersion + 41, ""));
    }

    @Override
    public final void save() {
        // GameConfig.musicEnabled, which nothing reads, is false while purchases and rawData are
        // written. Afterwards it is set to true whatever it was before.
        GameConfig.musicEnabled = false;
        // Purchases are saved before csvTail is built, while musicEnabled is still false.
        GameApp.savePurchases();
        // The join order must match the read indices in load(): position 1 is unlockedLevel and
        // position 41 is lastBonus. SaveData.save appends this tail after its own fields.
        this.csvTail = String.valueOf(this.unlockedLevel) + "," + String.valueOf(this.reelCount) + "," + String.valueOf(this.wildCount) + "," + String.valueOf(this.spinCount) + "," + String.valueOf(this.winCount) + "," + String.valueOf(this.lossCount) + "," + String.valueOf(this.freeSpins) + "," + String.valueOf(this.scatterCount) + "," + String.valueOf(this.bonusLevel) + "," + String.valueOf(this.jackpotCount);
        // Each float is appended through String.valueOf, so a zero field becomes "0.0", which
        // load() parses back to 0.
        this.csvTail = this.csvTail + "," + String.valueOf(this.diamonds) + "," + String.valueOf(this.rate2) + "," + String.valueOf(this.rate3) + "," + String.valueOf(this.rate4) + "," + String.valueOf(this.rate5) + "," + String.valueOf(this.rate6) + "," + String.valueOf(this.rate7) + "," + String.valueOf(this.rate8) + "," + String.valueOf(this.rate9);
        this.csvTail = this.csvTail + "," + this.registrationId + "," + this.consentData + "," + this.label3 + "," + this.label4 + "," + this.label5 + "," + this.label6 + "," + this.label7 + "," + this.label8 + "," + this.label9;
        this.csvTail = this.csvTail + "," + String.valueOf(this.launchCount) + "," + String.valueOf(this.points) + "," + String.valueOf(this.progress) + "," + String.valueOf(this.coins) + "," + String.valueOf(this.counter5) + "," + String.valueOf(this.counter6) + "," + String.valueOf(this.counter7) + "," + String.valueOf(this.counter8) + "," + String.valueOf(this.counter9) + "," + String.valueOf(this.counter10);
        // note and the shared GameConfig.currentMessage take positions 39 and 40.
        this.csvTail = this.csvTail + "," + this.note + "," + GameConfig.currentMessage;
        // lastBonus closes the tail. A new field has to be added to both save() and load() at the
        // same position, or this value and any after it are read from the wrong index.
        this.csvTail = this.csvTail + "," + String.valueOf(this.lastBonus);
        // csvTail has to be complete before super.save() stores it.
        super.save();
        GameConfig.musicEnabled = true;
    }

    /**
     * Calls SaveData's self() and ignores its result, then returns this instance so creation can
     * be chained.
     */
    public final SlotSaveState init() {
        super.self();
        return this;
    }
}
