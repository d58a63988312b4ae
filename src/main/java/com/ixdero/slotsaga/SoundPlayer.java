/*
 * Wraps one sound file. setPath adds ".mp3" unless the path ends in ogg, mp3 or wav, then tries a
 * load. play retries the load while the sound is missing, making up to 10 attempts, and plays only
 * once the sound has loaded and sound effects are on.
 */
package com.ixdero.slotsaga;

class SoundPlayer {
	String path = "";
	Sound sound = null;
	int loadAttempts = 0;
	int lastChannel = 0;

	public final SoundPlayer setPath(String path) {
		this.path = path;
		if(!this.path.endsWith("ogg")) {
			if(!this.path.endsWith("mp3")) {
				if(!this.path.endsWith("wav")) {
					this.path = path + ".mp3";
				}
			}
		}
		tryLoad();
		return this;
	}

	public final void tryLoad() {
		if(this.sound==null) {
			if(this.loadAttempts < 10) {
				this.loadAttempts = this.loadAttempts + 1;
				// The failure is reported once, on the tenth attempt, because attempts stop after
				// it.
				if(this.loadAttempts==10) {
					Globals.debugLog.reportLoadFailure(this.path);
				}
				this.sound = Audio.loadSound(this.path);
				Globals.lastLoadTime = GameClock.elapsedMillis();
			}
		}
	}

	public final void play(int channel, int loop) {
		if(this.sound == null) {
			tryLoad();
		} else {
			this.loadAttempts = 0;
			if(Globals.soundEffectsOn) {
				Audio.playSound(this.sound, channel, loop);
				this.lastChannel = channel;
			}
		}
	}

	public final void stop(int channel) {
		// -1 means the channel used by the last play.
		if(channel == -1) {
			Audio.stopChannel(this.lastChannel);
		} else {
			Audio.stopChannel(channel);
		}
	}

}
