/*
 * Implements a clickable text button on top of ReelSprite. configure copies label colours and
 * shadow flags from Globals, sets offsets and scale, and may load an ImageSprite background. Each
 * update draws either a filled rect with an optional drop shadow or that sprite, then optional
 * shadow text and the main text in Globals.titleFont, at half alpha when disabled. It then
 * restores the saved colour and alpha. tick returns 1 on the tick where a visible, enabled label
 * is activated, after playing the press effect and, if enabled, the click sound.
 */
package com.ixdero.slotsaga;

class TextLabel extends ReelSprite {
   String text;
   boolean clicked;
   /**
    * Effect and ease ids passed to playEffect on activation.
    */
   int pressEffect;
   int pressEase;
   /**
    * Background rect colour, or the sprite tint when whiteSprite is false.
    */
   int fillR;
   int fillG;
   int fillB;
   int textR;
   int textG;
   int textB;
   /**
    * Nonzero turns on the shadow text pass; configure stores 1 or 0 from Globals.labelTextShadow.
    */
   int textShadow;
   int textShadowX;
   int textShadowY;
   /**
    * Starts at 0 until configure sets 1; used for both axes of both text passes.
    */
   float textScale;
   boolean whiteSprite;
   ImageSprite sprite;
   int spriteX;
   int spriteY;
   /**
    * When true, every draw pass uses alpha 0.5 and activations are ignored.
    */
   boolean disabled;
   boolean soundEnabled;

   TextLabel() {
      this.text = "";
      this.clicked = false;
      this.pressEffect = 0;
      this.pressEase = 0;
      this.fillR = 0;
      this.fillG = 0;
      this.fillB = 0;
      this.textR = 0;
      this.textG = 0;
      this.textB = 0;
      this.textShadow = 0;
      this.textShadowX = 0;
      this.textShadowY = 0;
      this.textScale = 0.0F;
      this.whiteSprite = false;
      this.sprite = null;
      this.spriteX = 0;
      this.spriteY = 0;
      this.disabled = false;
      this.soundEnabled = false;
   }

   @Override
   public final int update() {
      // Drawing happens only when the base update returns nonzero. The current alpha and colour
      // are saved first so later drawing is unaffected by this label.
      if (super.update() != 0) {
         if (!this.hidden) {
            float alpha = Graphics.getAlpha();
            float[] colors = Graphics.getColor();
            if (this.sprite == null) {
               // When there is no sprite, a fillR of -1 suppresses the filled rect.
               if (this.fillR != -1) {
                  if (this.showShadow) {
                     if (this.disabled) {
                        Graphics.setAlpha(0.5F);
                     } else {
                        Graphics.setAlpha(this.shadowAlpha);
                     }

                     Graphics.setColor(this.shadowR, this.shadowG, this.shadowB);
                     // The drop shadow is the same clipWidth by clipHeight rect shifted by
                     // shadowOffsetX/Y, which configure sets to (0, 6).
                     Graphics.drawRect(this.originX + this.shadowOffsetX, this.originY + this.shadowOffsetY, this.clipWidth, this.clipHeight);
                  }

                  if (this.disabled) {
                     Graphics.setAlpha(0.5F);
                  } else {
                     Graphics.setAlpha(alpha);
                  }

                  Graphics.setColor(this.fillR, this.fillG, this.fillB);
                  Graphics.drawRect(this.originX, this.originY, this.clipWidth, this.clipHeight);
                  Graphics.setColor(colors[2], colors[1], colors[0]);
               }
            } else {
               // whiteSprite tints the sprite white, and configure always sets whiteSprite.
               if (this.whiteSprite) {
                  Graphics.setColor(255.0F, 255.0F, 255.0F);
               } else {
                  Graphics.setColor(this.fillR, this.fillG, this.fillB);
               }

               if (this.disabled) {
                  Graphics.setAlpha(0.5F);
               } else {
                  Graphics.setAlpha(alpha);
               }

               this.sprite.draw(this.spriteX, this.spriteY);
            }

            // Shadow text is drawn at (textShadowX, textShadowY) before the main text at (0, 0); configure
            // makes this offset (1, 3).
            if (this.textShadow != 0) {
               if (this.disabled) {
                  Graphics.setAlpha(0.5F);
               } else {
                  Graphics.setAlpha(this.shadowAlpha);
               }

               Graphics.setColor(this.shadowR, this.shadowG, this.shadowB);
               Globals.titleFont.drawTextScaled(this.text, this.textShadowX, this.textShadowY, 0.5F, 0.5F, this.textScale, this.textScale);
            }

            if (this.disabled) {
               Graphics.setAlpha(0.5F);
            } else {
               Graphics.setAlpha(alpha);
            }

            Graphics.setColor(this.textR, this.textG, this.textB);
            Globals.titleFont.drawTextScaled(this.text, 0, 0, 0.5F, 0.5F, this.textScale, this.textScale);
            Graphics.setColor(colors[2], colors[1], colors[0]);
            Graphics.setAlpha(alpha);
         }

         // Runs whenever the base update returned nonzero, whether hidden or not.
         super.endDraw();
      }

      return 0;
   }

   @Override
   public final int tick() {
      // beginTick must come before the base tick. An activation is only recorded in clicked here
      // and is reported after popTickMatrix.
      super.beginTick();
      if (super.tick() == 1) {
         if (this.hidden) {
            // This returns before popTickMatrix, so a hidden label skips the pop.
            return 0;
         }

         // A disabled label ignores activation: no playEffect call and no 1 returned.
         if (!this.disabled) {
            this.playEffect(this.pressEffect, this.pressEase);
            this.clicked = true;
         }
      }

      super.popTickMatrix();
      // Clearing clicked makes each activation return 1 on a single tick only.
      if (this.clicked) {
         if (this.soundEnabled) {
            Globals.clickSound.play(0, 0);
         }

         this.clicked = false;
         return 1;
      } else {
         return 0;
      }
   }

   public final TextLabel init() {
      super.self();
      return this;
   }

   /**
    * spritePath must not be null. Colours are copied from Globals fields at call time.
    */
   public final void configure(String text, int pressEffect, int pressEase, String spritePath, int spriteXIn, int spriteYIn) {
      this.text = text;
      this.clicked = false;
      this.pressEffect = pressEffect;
      this.pressEase = pressEase;
      this.fillR = Globals.labelFillRed;
      this.fillG = Globals.labelFillGreen;
      this.fillB = Globals.labelFillBlue;
      this.textR = Globals.labelTextRed;
      this.textG = Globals.labelTextGreen;
      this.textB = Globals.labelTextBlue;
      this.shadowR = Globals.labelShadowRed;
      this.shadowG = Globals.labelShadowGreen;
      this.shadowB = Globals.labelShadowBlue;
      // After configure, shadows are fully opaque and the text is at scale 1.
      this.shadowAlpha = 1.0F;
      this.showShadow = Globals.labelShowShadow;
      this.textShadow = Globals.labelTextShadow ? 1 : 0;
      this.shadowOffsetX = 0;
      this.shadowOffsetY = 6;
      this.textShadowX = 1;
      this.textShadowY = 3;
      this.textScale = 1.0F;
      this.whiteSprite = true;
      // An empty spritePath leaves any earlier sprite and its position unchanged.
      if (spritePath.compareTo("") != 0) {
         this.sprite = new ImageSprite().load(spritePath, 0.5F, 0.5F);
         this.spriteX = spriteXIn;
         this.spriteY = spriteYIn;
      }

      this.landed = true;
      this.clipsToFrame = false;
      // Reconfiguring re-enables the label and its click sound even if it was disabled before.
      this.disabled = false;
      this.soundEnabled = true;
   }
}
