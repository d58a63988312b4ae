/*
 * Holds a music file name and plays it through Audio when background music is enabled.
 */
package com.ixdero.slotsaga;

class SoundClip {
  String source;

  {
    source="";
  }

  public static void stopMusic() {
    Audio.stopMusic();
  }

  public static void setMusicVolume(final float vol) {
    Audio.setMusicVolume(vol);
  }

  final public SoundClip setSource(final String fileName) {
    source=fileName;
    // The suffix test has no dot, so theme gets .mp3 appended while theme.ogg or even themeogg
    // stays as given.
    if(!source.endsWith("ogg") && !source.endsWith("mp3") && !source.endsWith("wav")) {
      source=fileName+".mp3";
    }
    return this;
  }

  final public void play() {
    // Plays only while Globals.backgroundMusicOn is set.
    if(Globals.backgroundMusicOn) {
      Audio.playMusic(source,1);
    }
  }

}
