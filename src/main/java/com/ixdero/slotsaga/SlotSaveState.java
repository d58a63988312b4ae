package com.ixdero.slotsaga;

/**
 * Save slot for slot-machine progress. All values travel as one comma-joined string, rawData, and
 * are read back by position, so load() and save() must list the fields in the same order.
 */
class SlotSaveState extends SaveData {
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
    float rate1 = 0.0f;
    float rate2 = 0.0f;
    float rate3 = 0.0f;
    float rate4 = 0.0f;
    float rate5 = 0.0f;
    float rate6 = 0.0f;
    float rate7 = 0.0f;
    float rate8 = 0.0f;
    float rate9 = 0.0f;
    String label1 = "";
    String label2 = "";
    String label3 = "";
    String label4 = "";
    String label5 = "";
    String label6 = "";
    String label7 = "";
    String label8 = "";
    String label9 = "";
    int counter1 = 0;
    int counter2 = 0;
    int counter3 = 0;
    int counter4 = 0;
    int counter5 = 0;
    int counter6 = 0;
    int counter7 = 0;
    int counter8 = 0;
    int counter9 = 0;
    int counter10 = 0;
    String note = "";

    @Override
    public final void load() {
        // super.load() runs first because the getField calls below read what it loaded.
        super.load();
        // Fields sit at fieldBase+1 to +41: 10 ints, 9 floats (11 to 19), 9 labels (20 to 28), 10
        // counters (29 to 38), then note, the current message and lastBonus. Only unlockedLevel
        // defaults to "1" when absent, so a fresh save starts at level 1.
        this.unlockedLevel = Globals.timer.parseInt(super.getField(super.fieldBase + 1, "1"));
        this.reelCount = Globals.timer.parseInt(super.getField(super.fieldBase + 2, "0"));
        this.wildCount = Globals.timer.parseInt(super.getField(super.fieldBase + 3, "0"));
        this.spinCount = Globals.timer.parseInt(super.getField(super.fieldBase + 4, "0"));
        this.winCount = Globals.timer.parseInt(super.getField(super.fieldBase + 5, "0"));
        this.lossCount = Globals.timer.parseInt(super.getField(super.fieldBase + 6, "0"));
        this.freeSpins = Globals.timer.parseInt(super.getField(super.fieldBase + 7, "0"));
        this.scatterCount = Globals.timer.parseInt(super.getField(super.fieldBase + 8, "0"));
        this.bonusLevel = Globals.timer.parseInt(super.getField(super.fieldBase + 9, "0"));
        this.jackpotCount = Globals.timer.parseInt(super.getField(super.fieldBase + 10, "0"));
        this.rate1 = Globals.timer.parseFloat(super.getField(super.fieldBase + 11, "0"));
        this.rate2 = Globals.timer.parseFloat(super.getField(super.fieldBase + 12, "0"));
        this.rate3 = Globals.timer.parseFloat(super.getField(super.fieldBase + 13, "0"));
        this.rate4 = Globals.timer.parseFloat(super.getField(super.fieldBase + 14, "0"));
        this.rate5 = Globals.timer.parseFloat(super.getField(super.fieldBase + 15, "0"));
        this.rate6 = Globals.timer.parseFloat(super.getField(super.fieldBase + 16, "0"));
        this.rate7 = Globals.timer.parseFloat(super.getField(super.fieldBase + 17, "0"));
        this.rate8 = Globals.timer.parseFloat(super.getField(super.fieldBase + 18, "0"));
        this.rate9 = Globals.timer.parseFloat(super.getField(super.fieldBase + 19, "0"));
        this.label1 = super.getField(super.fieldBase + 20, "");
        this.label2 = super.getField(super.fieldBase + 21, "");
        this.label3 = super.getField(super.fieldBase + 22, "");
        this.label4 = super.getField(super.fieldBase + 23, "");
        this.label5 = super.getField(super.fieldBase + 24, "");
        this.label6 = super.getField(super.fieldBase + 25, "");
        this.label7 = super.getField(super.fieldBase + 26, "");
        this.label8 = super.getField(super.fieldBase + 27, "");
        this.label9 = super.getField(super.fieldBase + 28, "");
        this.counter1 = Globals.timer.parseInt(super.getField(super.fieldBase + 29, "0"));
        this.counter2 = Globals.timer.parseInt(super.getField(super.fieldBase + 30, "0"));
        this.counter3 = Globals.timer.parseInt(super.getField(super.fieldBase + 31, "0"));
        this.counter4 = Globals.timer.parseInt(super.getField(super.fieldBase + 32, "0"));
        this.counter5 = Globals.timer.parseInt(super.getField(super.fieldBase + 33, "0"));
        this.counter6 = Globals.timer.parseInt(super.getField(super.fieldBase + 34, "0"));
        this.counter7 = Globals.timer.parseInt(super.getField(super.fieldBase + 35, "0"));
        this.counter8 = Globals.timer.parseInt(super.getField(super.fieldBase + 36, "0"));
        this.counter9 = Globals.timer.parseInt(super.getField(super.fieldBase + 37, "0"));
        this.counter10 = Globals.timer.parseInt(super.getField(super.fieldBase + 38, "0"));
        this.note = super.getField(super.fieldBase + 39, "");
        GameConfig.currentMessage = super.getField(super.fieldBase + 40, "");
        // Purchases are restored after the message read and before the lastBonus read.
        GameScreen.loadPurchases();
        // This is the last position, 41. A new field goes after it here and after lastBonus in
        // save().
        this.lastBonus = Globals.timer.parseInt(super.getField(super.fieldBase + 41, ""));
    }

    @Override
    public final void save() {
        // Music is off while purchases and rawData are written. Afterwards it is set to true
        // whatever it was before.
        GameConfig.musicEnabled = false;
        GameScreen.savePurchases();
        // The join order must match the read indices in load(): position 1 is unlockedLevel and
        // position 41 is lastBonus.
        this.rawData = String.valueOf(this.unlockedLevel) + "," + String.valueOf(this.reelCount) + "," + String.valueOf(this.wildCount) + "," + String.valueOf(this.spinCount) + "," + String.valueOf(this.winCount) + "," + String.valueOf(this.lossCount) + "," + String.valueOf(this.freeSpins) + "," + String.valueOf(this.scatterCount) + "," + String.valueOf(this.bonusLevel) + "," + String.valueOf(this.jackpotCount);
        this.rawData = this.rawData + "," + String.valueOf(this.rate1) + "," + String.valueOf(this.rate2) + "," + String.valueOf(this.rate3) + "," + String.valueOf(this.rate4) + "," + String.valueOf(this.rate5) + "," + String.valueOf(this.rate6) + "," + String.valueOf(this.rate7) + "," + String.valueOf(this.rate8) + "," + String.valueOf(this.rate9);
        this.rawData = this.rawData + "," + this.label1 + "," + this.label2 + "," + this.label3 + "," + this.label4 + "," + this.label5 + "," + this.label6 + "," + this.label7 + "," + this.label8 + "," + this.label9;
        this.rawData = this.rawData + "," + String.valueOf(this.counter1) + "," + String.valueOf(this.counter2) + "," + String.valueOf(this.counter3) + "," + String.valueOf(this.counter4) + "," + String.valueOf(this.counter5) + "," + String.valueOf(this.counter6) + "," + String.valueOf(this.counter7) + "," + String.valueOf(this.counter8) + "," + String.valueOf(this.counter9) + "," + String.valueOf(this.counter10);
        this.rawData = this.rawData + "," + this.note + "," + GameConfig.currentMessage;
        this.rawData = this.rawData + "," + String.valueOf(this.lastBonus);
        // rawData has to be complete before super.save() stores it.
        super.save();
        GameConfig.musicEnabled = true;
    }

    /**
     * Registers through super.self() and returns this so creation and setup can be chained.
     */
    public final SlotSaveState init() {
        super.self();
        return this;
    }
}
