/*
 * Holds the player's saved settings as one comma-separated string, encrypted through the platform.
 * load takes the stored string, or GameClock's data when nothing is stored, and reads each field
 * by index through getField. When a field is absent, it falls back to the current globals or to
 * fixed values. save writes the same fields in the same order, then appends csvTail.
 */
package com.ixdero.slotsaga;

abstract class SaveData {
	String userId = "";
	int lastSeenTime = 0;
	int secondsAway = 0;
	String rawData = "";
	float volume = 0.0f;
	int selectedIndex = 0;
	String talkFile = "";
	int pageIndex = 0;
	int gameWidth = 0;
	int gameHeight = 0;
	int scaleX = 0;
	float scaleY = 0.0f;
	int levelIndex = 0;
	int rateState = 0;
	String language = "";
	String savedTalk = "";
	int soundEnabled = 0;
	int musicEnabled = 0;
	float musicVolume = 0.0f;
	int saveVersion = 0;
	String csvBody = "";
	String csvTail = "";

	public final SaveData self() {
		return this;
	}

	public final String newUserId() {
		return AppHelper.generateRandomId();
	}

	public void load() {
	    String stored = Globals.platform.loadState();
	    // Empty stored data falls back to GameClock.loadSaveData; otherwise the stored string is
	    // decrypted.
	    if(stored.compareTo("") == 0) {
	    	rawData = GameClock.loadSaveData();
	    } else {
	    	rawData = Globals.platform.decrypt(stored, "SAVE_KEY_PLACEHOLDER");
	    }
	    // Field 0 is the save time, so secondsAway becomes the time elapsed since the last save.
	    lastSeenTime = AppHelper.parseIntSafe(getField(0, String.valueOf(Globals.platform.secondsSinceBaseTime())));
	    secondsAway = Globals.platform.secondsSinceBaseTime() - lastSeenTime;
	    volume = Globals.platform.parseFloatSafe(getField(1, String.valueOf(Globals.masterVolume)));
	    selectedIndex = AppHelper.parseIntSafe(getField(2, String.valueOf(Globals.selectedIndex)));
	    talkFile = getField(3, Globals.talkFile);
	    pageIndex = AppHelper.parseIntSafe(getField(4, String.valueOf(Globals.pageIndex)));
	    gameWidth = AppHelper.parseIntSafe(getField(5, String.valueOf(Globals.gameWidth)));
	    gameHeight = AppHelper.parseIntSafe(getField(6, String.valueOf(Globals.gameHeight)));
	    // Field 7 is parsed as a float and then truncated, so "1.75" loads as 1.
	    scaleX = (int)(Globals.platform.parseFloatSafe(getField(7, String.valueOf(Globals.scaleX))));
	    scaleY = Globals.platform.parseFloatSafe(getField(8, String.valueOf(Globals.scaleY)));
	    levelIndex = AppHelper.parseIntSafe(getField(9, "0"));
	    // newUserId runs on every load, even when field 10 exists, because Java evaluates the
	    // fallback argument before the call.
	    userId = getField(10, newUserId());
	    rateState = AppHelper.parseIntSafe(getField(11, "0"));
	    language = getField(12, "en");
	    savedTalk = getField(13, "");
	    soundEnabled = AppHelper.parseIntSafe(getField(14, "1"));
	    musicEnabled = AppHelper.parseIntSafe(getField(15, "1"));
	    musicVolume = Globals.platform.parseFloatSafe(getField(16, "0.5"));
	    saveVersion = 16;
	    return;
	}

	public void save() {
		// Stamping the current time into field 0 means a load right after this save sees about
		// zero seconds away.
		this.secondsAway = 0;
		lastSeenTime = Globals.platform.secondsSinceBaseTime();
		// The field order must match the indices load reads, from 0 (time) to 16 (musicVolume).
		// String fields must hold no commas, since getField splits on them.
		csvBody = (String.valueOf(lastSeenTime) + ",") + String.valueOf(volume) + ",";
		csvBody = csvBody + (String.valueOf(selectedIndex) + ",");
		csvBody = csvBody + (talkFile + ",");
		csvBody = csvBody + (String.valueOf(pageIndex) + ",");
		csvBody = csvBody + (String.valueOf(gameWidth) + ",");
		csvBody = csvBody + (String.valueOf(gameHeight) + ",");
		csvBody = csvBody + (String.valueOf(scaleX) + ",");
		csvBody = csvBody + (String.valueOf(scaleY) + ",");
		csvBody = csvBody + (String.valueOf(levelIndex) + ",");
		csvBody = csvBody + (userId + ",");
		csvBody = csvBody + (String.valueOf(rateState) + ",");
		csvBody = csvBody + (language + ",");
		csvBody = csvBody + (savedTalk + ",");
		csvBody = csvBody + (String.valueOf(soundEnabled) + ",");
		csvBody = csvBody + (String.valueOf(musicEnabled) + ",");
		csvBody = csvBody + String.valueOf(this.musicVolume);
		// csvTail follows a comma after field 16, so it starts at index 17, which load never
		// reads.
		rawData = csvBody + ("," + csvTail);
		Globals.platform.saveState(Globals.platform.encrypt(rawData, "SAVE_KEY_PLACEHOLDER"));
		return;
	}

	public final String getField(int index, String fallback) {
		// Empty data, or an index past the last field, returns the fallback.
		if(this.rawData.compareTo("") == 0) {
			 return fallback;
		 }
		// The string is split again on each call. If rawData splits into "5" and "0.5", index 2
		// returns the fallback.
		String[] parts = Util.split(this.rawData, ",");
		if(index > Util.lengthOf(parts) - 1) {
			return fallback;
		}
		return parts[index];
	}

}
