/*
 * Shows the free-diamond notice as a ReelSprite. layout loads its image and re-arms it, update
 * draws the image and the free label under spriteScale, and tick slides it up and out once, 3000
 * ms after shownTime. GameApp.update sets closed and shownTime and calls scaleIn when it grants an
 * offline bonus, which starts that timer.
 */
package com.ixdero.slotsaga;

class FreeDiamondNotice extends ReelSprite {
   ImageSprite diamondSprite;
   float spriteScale;
   boolean closed;
   int shownTime;

   @Override
   public final int update() {
      // Draws only while not hidden and when the base update returns non-zero. The method always
      // returns 0.
      if(!this.hidden && super.update() != 0) {
         Graphics.pushMatrix();
         // The image and the label share one scale, and popMatrix restores the transform before
         // endDraw.
         Graphics.scale(this.spriteScale, this.spriteScale);
         Graphics.setColor(255.0F, 255.0F, 255.0F);
         this.diamondSprite.draw(0.0F, 0.0F);
         Globals.titleFont.drawTextScaled(GameStrings.freeLabel, 20, 50, 0.0F, 0.5F, 1.0F, 1.0F);
         Graphics.popMatrix();
         super.endDraw();
      }

      return 0;
   }

   @Override
   public final int tick() {
      super.beginTick();
      // Fires once, when more than 3000 ms have passed since shownTime.
      // layout clears closed so it can fire again.
      if(!this.hidden && GameClock.elapsedMillis() - this.shownTime > 3000 && !this.closed) {
         this.closed = true;
         this.slideOutUp(10, 0, 15);
      }

      int result = super.tick();
      // The tick matrix is popped after the base tick and before its result is returned.
      super.popTickMatrix();
      return result;
   }

   public final FreeDiamondNotice init() {
      super.self();
      return this;
   }

   /**
    * Each layout replaces the image and clears closed so the slide-out can happen again.
    */
   public final void layout() {
      this.closed = false;
      super.closesOnBack = true;
      super.landed = false;
      super.hitAnywhere = true;
      this.diamondSprite = (new ImageSprite()).load("freediamond.png", 0.5F, 0.5F);
   }

   /**
    * diamondSprite stays null until layout loads it; a scale of 1 draws at the loaded size.
    */
   FreeDiamondNotice() {
      this.diamondSprite = null;
      this.closed = false;
      this.shownTime = 0;
      this.spriteScale = 1.0F;
   }
}
