/*
 * Draws a 2 by 5 grid of level-group buttons over a translucent panel and reports which unlocked
 * group was tapped. layout must run first: it loads the background and lock images and creates the
 * ten buttons at the same points where update later draws the backgrounds. On each frame, update
 * paints every group's tinted background, its button, a lock overlay and a caption. tick sets each
 * button's sound and press effect from SlotBoard.levelLocked and turns the first fired button into
 * a result code. Both methods work out a group's lock state by scanning its 100 entries, so
 * SlotBoard.levelLocked must hold at least 1000 entries.
 */
package com.ixdero.slotsaga;

/**
 * Ten level groups in 2 rows of 5; group n covers SlotBoard.levelLocked entries n*100 to
 * n*100+99.
 */
class LevelGroupScreen extends ReelSprite {
   /**
    * Loaded by layout; drawn over a group's background only when none of that group's 100 entries
    * is 0.
    */
   ImageSprite lockSprite = null;
   /**
    * One sprite shared by all ten cells, so the tint set just before each draw decides that cell's
    * color.
    */
   ImageSprite groupBackground = null;
   
   /**
    * Indexed row*5+col, which is also the group number.
    */
   TextLabel groupButtons[] = new TextLabel[5*2];
   
    /**
     * Draws the dark panel at alpha 0.8 and then the ten cells in row-major order, and returns 0
     * in every case.
     */
    @Override
    public final int update() {
        // Nothing is drawn while hidden or when the base update returns 0.
        if (hidden) {
           return 0;
        }
        if (super.update() == 0) {
           return 0;
        }
        
        Graphics.setColor(0, 28, 40);
        Graphics.setAlpha(0.8f);
        // The panel runs from -clipWidth to +clipWidth across and starts at y -400, with its
        // height taken from the screen's height field.
        Graphics.drawRect(-clipWidth, -400f, clipWidth*2, height);
        float posX = 0;
        int row = 0;
        int col = 0;
        for (row = 0; row < 2; row++) {
           for (col = 0; col < 5; col++) {
              posX = 0;
              
              // group runs 0 to 4 in row 0 and 5 to 9 in row 1, which matches the groupButtons
              // index.
              int group = (row*5+col);
              
              // Background tint per group; the branches are exclusive, so their order does not
              // matter.
              if (group == 0) {
                  Graphics.setColor(29, 198, 175);
              } else
              if (group == 1) {
                  Graphics.setColor(29, 167, 198);
              } else
              if (group == 9) {
                  Graphics.setColor(255, 255, 255);
              } else
              if (group == 3) {
                  Graphics.setColor(147, 95, 190);
              } else
              if (group == 4) {
                  Graphics.setColor(192, 98, 157);
              } else
              if (group == 5) {
                  Graphics.setColor(198, 112, 29);
              } else
              if (group == 6) {
                  Graphics.setColor(180, 198, 29);
              } else
              if (group == 7) {
                  Graphics.setColor(98, 192, 106);
              } else
              if (group == 8) {
                  Graphics.setColor(64, 149, 181);
              } else
              if (group == 2) {
                 Graphics.setColor(150, 150, 150);
              }
              
              Graphics.setAlpha(1);
              // x is originX+220+col*340 and y is row*300-150, so column 2 of row 1 sits at
              // originX+900, 150; the buttons are placed at the same spots.
              groupBackground.draw(originX + 100 + 120 + posX + (col * 340), (row*300)-150);
              
              Graphics.setAlpha(1);
              Graphics.setColor(255, 255, 255);
              // The button is drawn after the background and before the lock and captions, so
              // those land on top of its image.
              groupButtons[group].update();
              // A single entry equal to 0 is enough to count the whole group as unlocked.
              boolean unlocked = false;
              // (col+1)+row*5 equals group+1, so this scans exactly 100 entries, for example 300
              // to 399 for group 3.
              for (int i = group*100; i < ((col+1)+row*5)*100; i++) {
                 if (SlotBoard.levelLocked[i] == 0) {
                    unlocked = true;
                    break;
                 }
              }
              
              // The lock overlay is drawn only when no level of the group is unlocked (0).
              if (!unlocked) {
                  Graphics.setColor(255, 255, 255);
                  lockSprite.draw(originX + 100 + 120 + posX + (col * 340), (row*300)-150);
              }
              
              // A black copy is drawn 3 right and 3 down first, then the tinted copy over it; both
              // read the label followed by "200 - 300" for group 2.
              Graphics.setColor(0, 0, 0);
              Globals.titleFont.drawTextScaled(GameStrings.levelLabel + " " + (group*100) + " - " + ((group+1)*100), (int)(originX + 100 + 120 + posX + (col * 340) + 3), (row*300)-7, 0.5f, 0.5f, 1.0f, 1.0f);
              
              // This is the same tint table as for the background. It is set again because the
              // black shadow pass replaced the color.
              if (group == 0) {
                 Graphics.setColor(29, 198, 175);
              } else
              if (group == 1) {
                 Graphics.setColor(29, 167, 198);
              } else
              if (group == 9) {
                 Graphics.setColor(255, 255, 255);
              } else
              if (group == 3) {
                 Graphics.setColor(147, 95, 190);
              } else
              if (group == 4) {
                 Graphics.setColor(192, 98, 157);
              } else
              if (group == 5) {
                 Graphics.setColor(198, 112, 29);
              } else
              if (group == 6) {
                 Graphics.setColor(180, 198, 29);
              } else
              if (group == 7) {
                 Graphics.setColor(98, 192, 106);
              } else
              if (group == 8) {
                 Graphics.setColor(64, 149, 181);
              } else
              if (group == 2) {
                 Graphics.setColor(150, 150, 150);
              }
              
              // The tinted caption sits 3 pixels left of and above the black copy, at y
              // row*300-10, which is -10 for row 0 and 290 for row 1.
              Globals.titleFont.drawTextScaled(GameStrings.levelLabel + " " + (group*100) + " - " + ((group+1)*100), (int)(originX + 100 + 120 + posX + (col * 340)), (row*300)-10, 0.5f, 0.5f, 1.0f, 1.0f);
           }
        }
        
        // Base drawing runs after the groups, so it lands on top of them.
        super.endDraw();
        
        return 0;
    }
    
    /**
     * Checks the buttons in group order, so the lowest-numbered button that reports a tick decides
     * the result.
     */
    @Override
    public final int tick() {
        // Stays 0 unless a button on an unlocked group fires or super.tick returns something else.
        int action = 0;
        // The screen position updates even while hidden.
        super.beginTick();
        if (!hidden) {
           for (int row = 0; row < 2; row++) {
              for (int col = 0; col < 5; col++) {
                 int group = (row*5+col);
                 
                 boolean unlocked = false;
                 for (int i = group*100; i < ((col+1)+row*5)*100; i++) {
                    if (SlotBoard.levelLocked[i] == 0) {
                       unlocked = true;
                       break;
                    }
                 }

                 // A group with no zero entry gets a silent button with pressEffect 0; otherwise
                 // sound is on and pressEffect is 27.
                 if (!unlocked) {
                    groupButtons[group].soundEnabled = false;
                    groupButtons[group].pressEffect = 0;
                 } else {
                    groupButtons[group].soundEnabled = true;
                    groupButtons[group].pressEffect = 27;
                 }

                 // The first button whose tick is nonzero ends the scan, returning group+1001
                 // (1001 to 1010) if its group has a zero entry, else 0, and super.tick is
                 // skipped.
                 if (groupButtons[group].tick() != 0) {
                    if (unlocked) {
                       action =  group + 1001;
                       // Early returns finish with endTick, while the fall-through path finishes
                       // with super.tick followed by popTickMatrix.
                       endTick();
                       return action;
                    } else {
                       endTick();
                       // A press on a locked group is consumed and reported as 0, so later buttons
                       // and super.tick never see that tick.
                       return 0;
                    }
                 }
              }
           }
        }
                
        // Reached only when no button fired or the screen is hidden.
        action = super.tick();
        popTickMatrix();
        
        return action;
    }
    
    /**
     * Returns this so construction and init can be chained in one expression.
     */
    public final LevelGroupScreen init() {
        super.self();
        return this;        
    }
    
    /**
     * Loads the shared images and builds the ten buttons in row-major order, each with its own
     * levelgroup image.
     */
    public final void layout() {
        // These starting values are overwritten by the loops below.
        int row = 1;
        int col = 0;
        
        // Level select
        // update and tick dereference these fields and the buttons, so this must run before them.
        lockSprite = new ImageSprite().load("levelgroup1a.png" , 0.5f, 0.5f);
        groupBackground = new ImageSprite().load("levelgroupbg.png" , 0.5f, 0.5f);
        
        for (row = 0; row < 2; row++) {
            for (col = 0; col < 5; col++) {
                groupButtons[(row*5)+col] = new TextLabel().init();
                // Each button is 240 by 240 and placed at originX+220+col*340 and row*300-150, the
                // same point where update draws the background and lock. The y value does not
                // include originY.
                groupButtons[(row*5)+col].init((int)(originX + 100 + 120 + (col * 340)), ((row*300)-150), 240, 240, 1.0f, 1.0f, -1, -1);
                
                // Group 0 falls through to the final branch and uses levelgroup1.png; every other
                // group n uses levelgroup(n+1).png.
                if ((row == 0) && (col == 1)) {
                  groupButtons[(row*5)+col].configure("", 3, 26, "levelgroup2.png", 0, 0);
                } else
                if ((row == 0) && (col == 2)) {
                  groupButtons[(row*5)+col].configure("", 3, 26, "levelgroup3.png", 0, 0);
                } else
                if ((row == 0) && (col == 3)) {
                  groupButtons[(row*5)+col].configure("", 3, 26, "levelgroup4.png", 0, 0);
                } else
                if ((row == 0) && (col == 4)) {
                  groupButtons[(row*5)+col].configure("", 3, 26, "levelgroup5.png", 0, 0);
                } else
                if ((row == 1) && (col == 0)) {
                  groupButtons[(row*5)+col].configure("", 3, 26, "levelgroup6.png", 0, 0);
                } else
                if ((row == 1) && (col == 1)) {
                  groupButtons[(row*5)+col].configure("", 3, 26, "levelgroup7.png", 0, 0);
                } else
                if ((row == 1) && (col == 2)) {
                  groupButtons[(row*5)+col].configure("", 3, 26, "levelgroup8.png", 0, 0);
                } else
                if ((row == 1) && (col == 3)) {
                  groupButtons[(row*5)+col].configure("", 3, 26, "levelgroup9.png", 0, 0);
                } else
                if ((row == 1) && (col == 4)) {
                  groupButtons[(row*5)+col].configure("", 3, 26, "levelgroup10.png", 0, 0);
                } else {
                  groupButtons[(row*5)+col].configure("", 3, 26, "levelgroup1.png", 0, 0);
                }
                
                // All ten buttons get the same shadow setting and the same scaleIn arguments.
                groupButtons[(row*5)+col].showShadow = false;
                groupButtons[(row*5)+col].scaleIn(0, 0, 15);
            }
        }
    }
}
