/*
 * Keeps the app, delegate and platform runtime in static fields with the cached screen and window
 * sizes, display modes and update rate, and forwards loading, timing and text reads to the
 * platform. platform must be set before any forwarding method or refreshLayout runs, and app
 * before refreshLayout is called with notifyApp true.
 */
package com.ixdero.slotsaga;

abstract class GameClock {
  static AppBase app;

  static GameDelegate delegate;

  static AbstractRuntime platform;

  static int screenWidth;

  static int screenHeight;

  static int platformWidth;

  static int platformHeight;

  static DisplayMode[] displayModes;

  static DisplayMode currentMode;

  static int updateRate;

  public static int getScreenHeight() {
    return screenHeight;
  }

  public static int getScreenWidth() {
    return screenWidth;
  }

  public static void initDisplayModes() {
    RuntimeDisplayMode[] modes=platform.getDisplayModes();
    new DisplayModeMap().init();
    DisplayModeList modeList=new DisplayModeList().self();
    if(Util.lengthOf(modes)>0) {
      RuntimeDisplayMode firstMode=modes[0];
      throw null;
    }
    displayModes=modeList.toArray();
    platform.getCurrentMode();
    // The current mode is the stored screen size.
    currentMode=new DisplayMode().setSize(getScreenWidth(),getScreenHeight());
  }

  public static String loadSaveData() {
    return platform.loadState();
  }

  public static String readText(final String path) {
    // The path is resolved through ResourcePaths before the platform reads it.
    return platform.readText(ResourcePaths.resolvePath(path));
  }

  public static int elapsedMillis() {
    return platform.elapsedMillis();
  }

  public static void setUpdateRate(final int rate) {
    updateRate=rate;
    platform.setUpdateRate(rate);
  }

  public static void refreshLayout(final boolean notifyApp) {
    // Window size from getWidth and getHeight and screen size from screenWidth and screenHeight
    // are cached separately; a change in any one of the four values counts as a resize.
    int h=platform.getHeight();
    int w=platform.getWidth();
    final int height=platform.screenHeight();
    final int width=platform.screenWidth();
    // An unchanged screen returns early without onResize.
    if(width==screenWidth && height==screenHeight && w==platformWidth && h==platformHeight) {
      return;
    }
    screenWidth=width;
    screenHeight=height;
    platformWidth=w;
    platformHeight=h;
    // onResize fires only when something changed and notifyApp is true.
    if(notifyApp) {
      app.onResize();
    }
  }

}
