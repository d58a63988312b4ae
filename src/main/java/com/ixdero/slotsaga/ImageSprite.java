/*
 * Wraps an Image that is loaded by asset name and placed by an anchor, and loads it lazily. While
 * the texture is missing, every draw call and getWidth triggers another loadTexture try and draws
 * nothing. The first call that finds the texture resets the try counter. loadTexture makes at most
 * 10 tries in a row, logs the tenth, and stamps Globals.lastLoadTime after each real try. load
 * must be called first to set the path and anchor.
 */
package com.ixdero.slotsaga;

class ImageSprite {
  /**
   * The anchor is a fraction of the image size, with 0 meaning the left or top edge and 0.5 the
   * centre.
   */
  float anchorX;

  float anchorY;

  /**
   * Counts load tries in a row. Any draw that finds the texture resets it to 0.
   */
  int loadAttempts;

  /**
   * An empty path until load sets it, so a draw before load tries that empty name.
   */
  String path;

  Image texture;

  {
    path="";
    anchorX=0.0f;
    anchorY=0.0f;
    texture=null;
    loadAttempts=0;
  }

  final public ImageSprite load(final String assetName,final float anchorX,final float anchorY) {
    path=assetName;
    this.anchorX=anchorX;
    this.anchorY=anchorY;
    loadTexture();
    return this;
  }

  /**
   * With no texture, this frame only retries the load and draws nothing.
   */
  final public void draw(final float posX,final float posY) {
    // The field is read once so that the null check and the draw use the same reference.
    final Image localTexture=texture;
    if(localTexture==null) {
      loadTexture();
      return;
    }
    loadAttempts=0;
    Graphics.drawImage(localTexture,posX,posY,0);
  }

  final public void drawRotated(final float posX,final float posY,final float rotation) {
    final Image localTexture=texture;
    if(localTexture==null) {
      loadTexture();
      return;
    }
    loadAttempts=0;
    Graphics.drawImageTransformed(localTexture,posX,posY,rotation,1.0f,1.0f,0);
  }

  final public void drawTransformed(final float posX,final float posY,final float rotation,final float scaleX,final float scaleY) {
    final Image localTexture=texture;
    if(localTexture==null) {
      loadTexture();
      return;
    }
    loadAttempts=0;
    Graphics.drawImageTransformed(localTexture,posX,posY,rotation,scaleX,scaleY,0);
  }

  final public void drawRegion(final float posX,final float posY,final int x,final int y,final int width,final int height) {
    final Image localTexture=texture;
    if(localTexture==null) {
      loadTexture();
      return;
    }
    loadAttempts=0;
    Graphics.drawImageRect(localTexture,posX,posY,x,y,width,height,0);
  }

  final public void loadTexture() {
    if(texture!=null) {
      return;
    }
    // Once the texture exists, no further tries happen, because the early return above comes
    // first.
    final int n=loadAttempts;
    // Stops after 10 tries. The tenth try reports the asset name once.
    if(n>=10) {
      return;
    }
    loadAttempts=n+1;
    if(n+1==10) {
      Globals.debugLog.report("Fail:" + path);
    }
    // An exact 0.5/0.5 anchor loads with flag 1 and sets no handle. Other anchors place the handle
    // as a fraction of size, e.g. 0.0,1.0 on a 64x32 image gives 0,32.
    if(anchorX==0.5f && anchorY==0.5f) {
      texture=Graphics.loadImage(path,1,1);
    } else {
      // The result of loadImage is stored straight into texture. A null result leaves texture null
      // for the next retry.
      final Image localTexture=texture=Graphics.loadImage(path,1,Image.defaultFlags);
      if(localTexture!=null) {
        localTexture.setHandle(localTexture.width()*anchorX,texture.height()*anchorY);
      }
    }
    // The load time is stamped after every try that gets this far, including failed ones, but not
    // after the early returns.
    Globals.lastLoadTime=GameClock.elapsedMillis();
  }

  /**
   * Returns 0 while the texture is missing, and starts a load try.
   */
  final public int getWidth() {
    final Image localTexture=texture;
    if(localTexture==null) {
      loadTexture();
      return 0;
    }
    loadAttempts=0;
    // This is the frame width, which is already reduced by 2 when the image has the x padding
    // flag.
    return localTexture.width();
  }

}
