/*
 * Plays the game's audio on Android. Short sounds go through one SoundPool with 32 numbered
 * channels, and a single MediaPlayer plays music. Both loaders go through cacheFile, which reads
 * the bytes from the runtime and writes them to the app's cache folder, because the players here
 * are given file paths. Each channel keeps its last stream id and its volume, so a new play on a
 * channel first stops the old stream and then starts at the stored volume. suspend records in
 * musicPaused whether music was actually playing, and resume restarts only that case, so the two
 * calls work as a pair.
 */
package com.ixdero.slotsaga;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The audio device: sound effects on SoundPool channels, music on a MediaPlayer. Files are read
 * through the runtime (data paths from the APK assets) and played from a copy in the cache folder.
 */
class AudioDevice {
    /**
     * Sets both the SoundPool stream limit and the size of the per-channel arrays, so channel
     * numbers run from 0 to 31.
     */
    static final int CHANNELS = 32;

    final SoundPool pool = new SoundPool.Builder().setMaxStreams(CHANNELS)
            .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
    /**
     * Stream id per channel. 0 marks a free channel, and stopChannel and setChannelVolume test for
     * it before calling the pool.
     */
    final int[] streams = new int[CHANNELS];
    final float[] volumes = new float[CHANNELS];
    MediaPlayer music;
    float musicVolume = 1;
    boolean musicPaused;

    AudioDevice() {
        // Channels start at full volume, so a sound played before any setChannelVolume call is
        // audible.
        java.util.Arrays.fill(volumes, 1);
    }

    /** The file's copy in the cache folder; null when it cannot be read. */
    static File cacheFile(String path) {
        byte[] data = AbstractRuntime.current.readBytes(path);
        if (data == null) {
            return null;
        }
        File file = new File(ActivityProvider.getInstance().getActivity().getCacheDir(),
                "audio/" + path.substring(path.lastIndexOf('/') + 1));
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** null when the file cannot be read. */
    final SoundData loadSound(String path) {
        File file = cacheFile(path);
        return file != null ? new SoundData(pool.load(file.getPath(), 1)) : null;
    }

    /** Flag 1 loops the sound. A sound already on the channel stops. */
    final void playSound(SoundData sound, int channel, int flags) {
        stopChannel(channel);
        float v = volumes[channel];
        // Loop count -1 repeats until stopped and 0 plays once. The returned stream id is kept for
        // later stop or volume calls.
        streams[channel] = pool.play(sound.soundId, v, v, 1, (flags & 1) != 0 ? -1 : 0, 1);
    }

    final void stopChannel(int channel) {
        if (streams[channel] != 0) {
            pool.stop(streams[channel]);
            streams[channel] = 0;
        }
    }

    final void setChannelVolume(int channel, float volume) {
        volumes[channel] = volume;
        if (streams[channel] != 0) {
            pool.setVolume(streams[channel], volume, volume);
        }
    }

    /** The music volume. */
    final void setMusicVolume(float volume) {
        musicVolume = volume;
        if (music != null) {
            music.setVolume(volume, volume);
        }
    }

    /** Plays music, flag 1 looping it; 0 when it plays, -1 when it cannot be played. */
    final int playMusic(String path, int flags) {
        stopMusic();
        File file = cacheFile(path);
        if (file == null) {
            return -1;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            player.setLooping((flags & 1) != 0);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            // Releases the player that failed. music stays null because stopMusic already cleared
            // it.
            player.release();
            return -1;
        }
        player.setVolume(musicVolume, musicVolume);
        player.start();
        music = player;
        return 0;
    }

    /** Stops the music. */
    final void stopMusic() {
        if (music != null) {
            music.release();
            music = null;
        }
        musicPaused = false;
    }

    /** Resumes after suspend(). */
    final void resume() {
        pool.autoResume();
        if (music != null && musicPaused) {
            music.start();
        }
        musicPaused = false;
    }

    /** Suspends sounds and music while the game is paused. */
    final void suspend() {
        pool.autoPause();
        if (music != null && music.isPlaying()) {
            music.pause();
            musicPaused = true;
        }
    }
}
