/*
 * Holds a multi-frame image that loads lazily: drawing with no texture makes another load attempt
 * instead of drawing, and a successful draw resets the attempt count. Attempts stop after ten.
 * Anchors of exactly 0.5, 0.5 load with flag 1; any other anchor loads with default flags and sets
 * the handle from the anchor fractions.
 */
package com.ixdero.slotsaga;

class IndexedSprite {
  float anchorX;

  float anchorY;

  int loadAttempts;

  int frameCount;

  Image texture;

  String path;

  float frame;

  float blend;

  {
    path="";
    anchorX=0.0f;
    anchorY=0.0f;
    frameCount=0;
    frame=0.0f;
    blend=0.0f;
    loadAttempts=0;
    texture=null;
  }

  final public IndexedSprite load(final String name,final int frameCount,final float anchorX,final float anchorY) {
    path=name;
    this.anchorX=anchorX;
    this.anchorY=anchorY;
    this.frameCount=frameCount;
    frame=0.0f;
    blend=0.5f;
    loadTexture();
    return this;
  }

  final public void draw(final float posX,final float posY,final int frameIndex) {
    // Passing -1 keeps the current frame; the float frame is truncated to an int index when drawn.
    if(frameIndex!=-1) {
      frame=frameIndex;
    }
    final Image localTexture=texture;
    if(localTexture==null) {
      loadTexture();
      return;
    }
    loadAttempts=0;
    Graphics.drawImage(localTexture,posX,posY,(int)(frame));
  }

  final public void drawTransformed(final float posX,final float posY,final float rotation,final float scaleX,final float scaleY,final int frameIndex) {
    if(frameIndex!=-1) {
      frame=frameIndex;
    }
    final Image localTexture=texture;
    if(localTexture==null) {
      loadTexture();
      return;
    }
    loadAttempts=0;
    Graphics.drawImageTransformed(localTexture,posX,posY,rotation,scaleX,scaleY,(int)(frame));
  }

  final public void loadTexture() {
    final int n=loadAttempts;
    if(n>=10) {
      return;
    }
    loadAttempts=n+1;
    // The tenth attempt reports the failure yet still tries to load; after that the method returns
    // at the check above.
    if(n+1==10) {
      Globals.debugLog.report("Fail:" + path);
    }
    if(texture!=null) {
      return;
    }
    if(anchorX==0.5f && anchorY==0.5f) {
      texture=Graphics.loadImage(path,frameCount,1);
    } else {
      final Image localTexture=texture=Graphics.loadImage(path,frameCount,Image.defaultFlags);
      if(localTexture!=null) {
        // For a 64x32 image with anchor 0.25, 1 the handle becomes 16, 32.
        localTexture.setHandle(localTexture.width()*anchorX,texture.height()*anchorY);
      }
    }
    Globals.lastLoadTime=GameClock.elapsedMillis();
  }

}
