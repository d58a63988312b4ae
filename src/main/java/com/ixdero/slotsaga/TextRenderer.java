/*
 * Draws text in its own bitmap font, using the static activeFont to skip setFont when this font is
 * already current; activeFont is shared by all instances and stays accurate only while fonts are
 * switched through this class. The scaled and rotated variants push a matrix, move the origin to
 * x, y, scale and rotate, draw at 0, 0 and pop, so the transform does not leak. Every drawing
 * method returns 0.
 */
package com.ixdero.slotsaga;

class TextRenderer {
  static BitmapFont activeFont;

  BitmapFont font;

  {
    font=null;
  }

  final public TextRenderer self() {
    return this;
  }

  /**
   * The advance is multiplied by scale and truncated toward zero, e.g. 101 at 0.5 gives 50.
   */
  final public int scaledWidth(final String str,final float scale) {
    return (int)(font.measureAdvance(str)*scale);
  }

  final public int textWidth(final String str) {
    return (int)(font.measureAdvance(str));
  }

  final public int drawText(final String str,final int x,final int y,final float alignX,final float alignY) {
    if(activeFont == font) {
      Graphics.drawText(str,x,y,alignX,alignY);
      return 0;
    }
    Graphics.setFont(font);
    TextRenderer.activeFont=font;
    Graphics.drawText(str,x,y,alignX,alignY);
    return 0;
  }

  final public int drawTextScaled(final String str,final int x,final int y,final float alignX,final float alignY,final float scaleX,final float scaleY) {
    Graphics.pushMatrix();
    Graphics.translate(x,y);
    Graphics.scale(scaleX,scaleY);
    if(activeFont == font) {
      Graphics.drawText(str,0,0,alignX,alignY);
    } else {
      Graphics.setFont(font);
      TextRenderer.activeFont=font;
      Graphics.drawText(str,0,0,alignX,alignY);
    }
    Graphics.popMatrix();
    return 0;
  }

  final public int drawTextRotated(String str,final int x,final int y,final float alignX,final float alignY,final float scaleX,final float scaleY,final int angle,final int maxLen) {
    // maxLen caps the drawn length: with Hello world, 5 draws Hello, while 0 or less, or a cap
    // past the end, draws the whole text.
    int limit = maxLen>str.length() ? str.length() : maxLen;
    if(limit<1) {
      limit=str.length();
    }
    str=Util.substringSafe(str,0,limit);
    Graphics.pushMatrix();
    Graphics.translate(x,y);
    Graphics.scale(scaleX,scaleY);
    Graphics.rotate(angle);
    if(activeFont == font) {
      Graphics.drawText(str,0,0,alignX,alignY);
    } else {
      Graphics.setFont(font);
      TextRenderer.activeFont=font;
      Graphics.drawText(str,0,0,alignX,alignY);
    }
    Graphics.popMatrix();
    return 0;
  }

  final public int loadFont(final String path) {
    font=BitmapFont.loadFont(path,Image.defaultFlags);
    if(font==null) {
      MutedLog.log("Fail to load font: " + path);
    }
    // The font becomes active even when loading failed and it is null.
    Graphics.setFont(font);
    TextRenderer.activeFont=font;
    return 0;
  }
}
