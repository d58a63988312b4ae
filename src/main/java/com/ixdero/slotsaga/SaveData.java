package com.ixdero.slotsaga;

/**
 * Save data is one comma-separated record: fields 0 to 16 in a fixed order, then csvTail. load
 * reads fields by index and falls back to defaults.
 */
abstract class SaveData {
	String playerName = "";
	int coins = 0;
	int dirtyCount = 0;
	String rawData = "";
	float volume = 0.0f;
	int selectedIndex = 0;
	String talkFile = "";
	int pageIndex = 0;
	int gameWidth = 0;
	int gameHeight = 0;
	int scaleX = 0;
	float scaleY = 0.0f;
	int savedLevel = 0;
	int savedWins = 0;
	String languageCode = "";
	String savedTalk = "";
	int savedBet = 0;
	int savedLineBet = 0;
	float musicVolume = 0.0f;
	int saveVersion = 0;
	String csvBody = "";
	String csvTail = "";

	public final SaveData self() {
		return this;
	}

	public final String defaultKey() {
		return AppHelper.generateRandomId();
	}

	public void load() {
	    String appId = Globals.timer.loadStoredData();
	    // Empty stored data falls back to GameState.loadSaveData; otherwise the stored string is
	    // decrypted.
	    if(appId.compareTo("") == 0) {
	    	rawData = GameState.loadSaveData();
	    } else {
	    	rawData = Globals.timer.decrypt(appId, "SAVE_KEY_PLACEHOLDER");
	    }
	    // Field 0 is the save time, so dirtyCount becomes the time elapsed since the last save.
	    coins = Globals.timer.parseInt(getField(0, String.valueOf(Globals.timer.currentTime())));
	    dirtyCount = Globals.timer.currentTime() - coins;
	    volume = Globals.timer.parseFloat(getField(1, String.valueOf(Globals.defaultVolume)));
	    selectedIndex = Globals.timer.parseInt(getField(2, String.valueOf(Globals.selectedIndex)));
	    talkFile = getField(3, Globals.talkFile);
	    pageIndex = Globals.timer.parseInt(getField(4, String.valueOf(Globals.pageIndex)));
	    gameWidth = Globals.timer.parseInt(getField(5, String.valueOf(Globals.gameWidth)));
	    gameHeight = Globals.timer.parseInt(getField(6, String.valueOf(Globals.gameHeight)));
	    scaleX = (int)(Globals.timer.parseFloat(getField(7, String.valueOf(Globals.scaleX))));
	    scaleY = Globals.timer.parseFloat(getField(8, String.valueOf(Globals.scaleY)));
	    savedLevel = Globals.timer.parseInt(getField(9, "0"));
	    // A save without field 10 gets a freshly generated id.
	    playerName = getField(10, defaultKey());
	    savedWins = Globals.timer.parseInt(getField(11, "0"));
	    languageCode = getField(12, "en");
	    savedTalk = getField(13, "");
	    savedBet = Globals.timer.parseInt(getField(14, "1"));
	    savedLineBet = Globals.timer.parseInt(getField(15, "1"));
	    musicVolume = Globals.timer.parseFloat(getField(16, "0.5"));
	    // saveVersion is set to 16 whatever the loaded data contained.
	    saveVersion = 16;
	    return;
	}

	public void save() {
		this.dirtyCount = 0;
		coins = Globals.timer.currentTime();
		// Text fields must not contain commas, or every later field shifts by one index when
		// loaded.
		csvBody = (String.valueOf(coins) + ",") + String.valueOf(volume) + ",";
		csvBody = csvBody + (String.valueOf(selectedIndex) + ",");
		csvBody = csvBody + (talkFile + ",");
		csvBody = csvBody + (String.valueOf(pageIndex) + ",");
		csvBody = csvBody + (String.valueOf(gameWidth) + ",");
		csvBody = csvBody + (String.valueOf(gameHeight) + ",");
		csvBody = csvBody + (String.valueOf(scaleX) + ",");
		csvBody = csvBody + (String.valueOf(scaleY) + ",");
		csvBody = csvBody + (String.valueOf(savedLevel) + ",");
		csvBody = csvBody + (playerName + ",");
		csvBody = csvBody + (String.valueOf(savedWins) + ",");
		csvBody = csvBody + (languageCode + ",");
		csvBody = csvBody + (savedTalk + ",");
		csvBody = csvBody + (String.valueOf(savedBet) + ",");
		csvBody = csvBody + (String.valueOf(savedLineBet) + ",");
		csvBody = csvBody + String.valueOf(this.musicVolume);
		// csvTail follows a comma, so an empty tail leaves the record ending in ",".
		rawData = csvBody + ("," + csvTail);
		AppHelper store = Globals.timer;
		String data = rawData;
		AppHelper cipher = Globals.timer;
		store.storeData(cipher.encrypt(data, "SAVE_KEY_PLACEHOLDER"));
		return;
	}

	public final String getField(int i, String s) {
		// Empty data, or an index past the last field, returns the default s.
		if(this.rawData.compareTo("") == 0) {
			 return s;
		 }
		String tmpStr = this.rawData;
		String delim = ",";
		String[] parts = Util.split(tmpStr, delim);
		if(i > Util.lengthOf(parts) - 1) {
			return s;
		}
		String outStr = parts[i];
		return outStr;
	}

}
