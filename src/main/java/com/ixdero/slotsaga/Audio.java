package com.ixdero.slotsaga;

/**
 * Static front end over one device. setDevice must run before any other call, because each call
 * dereferences the device.
 */
abstract class Audio {
	static AudioDevice device;

	public static Sound loadSound(String path) {
		SoundData sound = Audio.device.loadSound(ResourcePaths.resolvePath(path));
	    // A sound the device cannot load gives null, and playSound ignores null.
	    if (sound != null) {
	    	return new Sound().setSample(sound);
	    }
	    return null;
	}

	public static int playMusic(String path, int flags) {
		return Audio.device.playMusic(ResourcePaths.resolvePath(path), flags);
	}

	public static int playSound(Sound sound, int channel, int loop) {
		// A null sound or a sound without a sample is a no-op.
		if(sound != null && sound.sample != null) {
			Audio.device.playSound(sound.sample, channel, loop);
		}
		return 0;
	}

	public static int setDevice(AudioDevice device) {
		Audio.device = device;
		return 0;
	}

	public static int setChannelVolume(int channel, float volume) {
		device.setChannelVolume(channel, volume);
		return 0;
	}

	public static int setMusicVolume(float volume) {
		device.setMusicVolume(volume);
		return 0;
	}

	public static int stopChannel(int channel) {
		Audio.device.stopChannel(channel);
		return 0;
	}

	public static int stopMusic() {
		Audio.device.stopMusic();
		return 0;
	}

}
