package com.ixdero.slotsaga;

/**
 * tick() returns 1 once per activation; update() draws a rect or sprite, then optional shadow
 * text, then the main text.
 */
class TextLabel extends ReelSprite {
   String text;
   boolean done;
   int targetX2;
   int targetY2;
   int colorR;
   int colorG;
   int colorB;
   int hoverR;
   int hoverG;
   int hoverB;
   int hasShadow;
   int textX;
   int textY;
   float textScale;
   boolean ready;
   ImageSprite sprite;
   int spriteX;
   int spriteY;
   boolean disabled;
   boolean soundEnabled;

   TextLabel() {
      this.text = "";
      this.done = false;
      this.targetX2 = 0;
      this.targetY2 = 0;
      this.colorR = 0;
      this.colorG = 0;
      this.colorB = 0;
      this.hoverR = 0;
      this.hoverG = 0;
      this.hoverB = 0;
      this.hasShadow = 0;
      this.textX = 0;
      this.textY = 0;
      this.textScale = 0.0F;
      this.ready = false;
      this.sprite = null;
      this.spriteX = 0;
      this.spriteY = 0;
      this.disabled = false;
      this.soundEnabled = false;
   }

   @Override
   public final int update() {
      if (super.update() != 0) {
         if (!this.stopped) {
            // The alpha read here is restored at the end, and colors supplies the colour reset.
            float alpha = Graphics.getAlpha();
            float[] colors = Graphics.getColor();
            if (this.sprite == null) {
               // When there is no sprite, a colorR of -1 suppresses the filled rect.
               if (this.colorR != -1) {
                  if (this.showShadow) {
                     // A disabled label forces half alpha on every layer it draws.
                     if (this.disabled) {
                        Graphics.setAlpha(0.5F);
                     } else {
                        Graphics.setAlpha(this.shadowAlpha);
                     }

                     Graphics.setColor(this.shadowR, this.shadowG, this.shadowB);
                     Graphics.drawRect(this.originX + 0.0F + this.shadowOffsetX, this.originY + 0.0F + this.shadowOffsetY, this.clipWidth, this.clipHeight);
                  }

                  if (this.disabled) {
                     Graphics.setAlpha(0.5F);
                  } else {
                     Graphics.setAlpha(alpha);
                  }

                  Graphics.setColor(this.colorR, this.colorG, this.colorB);
                  Graphics.drawRect(this.originX + 0.0F, this.originY + 0.0F, this.clipWidth, this.clipHeight);
                  Graphics.setColor(colors[2], colors[1], colors[0]);
               }
            } else {
               // ready tints the sprite white, and configure always sets ready.
               if (this.ready) {
                  Graphics.setColor(255.0F, 255.0F, 255.0F);
               } else {
                  Graphics.setColor(this.colorR, this.colorG, this.colorB);
               }

               if (this.disabled) {
                  Graphics.setAlpha(0.5F);
               } else {
                  Graphics.setAlpha(alpha);
               }

               this.sprite.draw(this.spriteX, this.spriteY);
            }

            // Shadow text is drawn at (textX, textY) before the main text at (0, 0); configure
            // makes this offset (1, 3).
            if (this.hasShadow != 0) {
               if (this.disabled) {
                  Graphics.setAlpha(0.5F);
               } else {
                  Graphics.setAlpha(this.shadowAlpha);
               }

               Graphics.setColor(this.shadowR, this.shadowG, this.shadowB);
               TextRenderer renderer = Globals.titleFont;
               String label = this.text;
               int tx = this.textX;
               int ty = this.textY;
               float scale;
               float scaleY = scale = this.textScale;
               renderer.drawTextScaled(label, tx, ty, 0.5F, 0.5F, scale, scaleY);
            }

            if (this.disabled) {
               Graphics.setAlpha(0.5F);
            } else {
               Graphics.setAlpha(alpha);
            }

            Graphics.setColor(this.hoverR, this.hoverG, this.hoverB);
            TextRenderer renderer = Globals.titleFont;
            String label = this.text;
            float scale;
            float scaleY = scale = this.textScale;
            renderer.drawTextScaled(label, 0, 0, 0.5F, 0.5F, scale, scaleY);
            Graphics.setColor(colors[2], colors[1], colors[0]);
            Graphics.setAlpha(alpha);
         }

         super.endDraw();
      }

      // Always 0, whether or not anything was drawn.
      return 0;
   }

   @Override
   public final int tick() {
      // The position is refreshed before super.tick() decides on activation.
      super.updateScreenPosition();
      if (super.tick() == 1) {
         if (this.stopped) {
            // This returns before flushBatch, so a stopped label skips the flush.
            return 0;
         }

         // A disabled label ignores activation: no playEffect call and no 1 returned.
         if (!this.disabled) {
            this.playEffect(this.targetX2, this.targetY2);
            this.done = true;
         }
      }

      super.flushBatch();
      if (this.done) {
         if (this.soundEnabled) {
            Globals.clickSound.play(0, 0);
         }

         // Cleared here so each activation yields 1 exactly once.
         this.done = false;
         return 1;
      } else {
         return 0;
      }
   }

   public final TextLabel enter() {
      // The result of super.self() is discarded and this is returned.
      super.self();
      return this;
   }

   /**
    * spriteText must not be null. Colours are copied from Globals fields at call time.
    */
   public final void configure(String text, int targetX, int targetY, String spriteText, int spriteXIn, int spriteYIn) {
      this.text = text;
      this.done = false;
      this.targetX2 = targetX;
      this.targetY2 = targetY;
      this.colorR = Globals.labelRed;
      this.colorG = Globals.labelGreen;
      this.colorB = Globals.labelBlue;
      this.hoverR = Globals.labelHoverRed;
      this.hoverG = Globals.labelHoverGreen;
      this.hoverB = Globals.labelHoverBlue;
      this.shadowR = Globals.labelShadowRed;
      this.shadowG = Globals.labelShadowGreen;
      this.shadowB = Globals.labelShadowBlue;
      this.shadowAlpha = 1.0F;
      this.showShadow = Globals.labelShowShadow;
      this.hasShadow = Globals.labelHasShadow ? 1 : 0;
      this.shadowOffsetX = 0;
      this.shadowOffsetY = 6;
      this.textX = 1;
      this.textY = 3;
      this.textScale = 1.0F;
      this.ready = true;
      // An empty spriteText leaves any earlier sprite and its position unchanged.
      if (spriteText.compareTo("") != 0) {
         this.sprite = new ImageSprite().load(spriteText, 0.5F, 0.5F);
         this.spriteX = spriteXIn;
         this.spriteY = spriteYIn;
      }

      this.landed = true;
      this.active = false;
      this.disabled = false;
      this.soundEnabled = true;
   }
}
