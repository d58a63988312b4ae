/*
 * Draws one page of 100 level buttons tinted for SlotBoard.levelGroup and turns a tap on an open
 * level into a result code. Both update and tick index SlotBoard.levelLocked and levelStars at
 * pageOffset + i*10 + j, where i is the column and j the row, so level numbers run down each
 * column. layout must run before update, which draws the sprites it loads and relies on pageOffset
 * being set. tick stores the tapped level in SlotBoard.currentLevel, which update then draws with
 * the selected sprite.
 */
package com.ixdero.slotsaga;

class LevelListScreen extends ReelSprite
{
    ImageSprite[] starSprites = new ImageSprite[4];
    ImageSprite levelSprite;
    ImageSprite selectedLevelSprite;
    /**
     * First level index on the shown page, so the page covers pageOffset to pageOffset+99; layout
     * sets it to 0.
     */
    int pageOffset;
    ImageSprite lockedSprite;

    public final LevelListScreen init()
    {
        super.self();
        return this;
    }

    public final void layout()
    {
        for (int i = 0; i <= 3; i++)
        {
            starSprites[i] = new ImageSprite().load("star" + String.valueOf(i) + ".png", 0.5F, 0.5F);
        }
        levelSprite = new ImageSprite().load("buttonitem.png", 0.5F, 0.5F);
        selectedLevelSprite = new ImageSprite().load("buttonitemselect.png", 0.5F, 0.5F);
        pageOffset = 0;
        lockedSprite = new ImageSprite().load("buttonitemclose.png", 0.5F, 0.5F);
    }

    public final int update()
    {
        // Draws a tinted panel reaching 100 pixels past the clip on every side at alpha 0.75, then
        // the grid at full alpha.
        if (!hidden && super.update() != 0)
        {
            // These are the same per-group tints the group screen uses, chosen by
            // SlotBoard.levelGroup.
            if (SlotBoard.levelGroup == 0)
            {
                Graphics.setColor(29.0F, 198.0F, 175.0F);
            }
            else if (SlotBoard.levelGroup == 1)
            {
                Graphics.setColor(29.0F, 167.0F, 198.0F);
            }
            else if (SlotBoard.levelGroup == 9)
            {
                Graphics.setColor(255.0F, 255.0F, 255.0F);
            }
            else if (SlotBoard.levelGroup == 3)
            {
                Graphics.setColor(147.0F, 95.0F, 190.0F);
            }
            else if (SlotBoard.levelGroup == 4)
            {
                Graphics.setColor(192.0F, 98.0F, 157.0F);
            }
            else if (SlotBoard.levelGroup == 5)
            {
                Graphics.setColor(198.0F, 112.0F, 29.0F);
            }
            else if (SlotBoard.levelGroup == 6)
            {
                Graphics.setColor(180.0F, 198.0F, 29.0F);
            }
            else if (SlotBoard.levelGroup == 7)
            {
                Graphics.setColor(98.0F, 192.0F, 106.0F);
            }
            else if (SlotBoard.levelGroup == 8)
            {
                Graphics.setColor(64.0F, 149.0F, 181.0F);
            }
            else if (SlotBoard.levelGroup == 2)
            {
                Graphics.setColor(150.0F, 150.0F, 150.0F);
            }

            Graphics.setAlpha(0.75F);
            Graphics.drawRect(this.originX - 100.0F, this.originY - 100.0F, this.clipWidth + 200.0F, this.clipHeight + 200.0F);
            Graphics.setAlpha(1.0F);

            LcgRandom.seed = 1;

            // Draw the 10 x 10 grid of level buttons for the current page
            for (int i = 0; i <= 9; i++)
            {
                for (int j = 0; j <= 9; j++)
                {
                    // An entry equal to 1 shows only the locked image and skips the stars and
                    // number.
                    if (SlotBoard.levelLocked[(pageOffset + i * (9 + 1) + j)] == 1)
                    {
                        Graphics.setColor(255.0F, 255.0F, 255.0F);
                        lockedSprite.draw(this.originX + 123.0F + i * 100, this.originY + 110.0F + j * 70);
                        continue;
                    }

                    Graphics.setColor(255.0F, 255.0F, 255.0F);

                    // Only the level equal to SlotBoard.currentLevel gets the selected image.
                    if (this.pageOffset + (i * (9 + 1) + j) == SlotBoard.currentLevel)
                    {
                        this.selectedLevelSprite.draw(this.originX + 123.0F + i * 100, this.originY + 110.0F + j * 70);
                    }
                    else
                    {
                        this.levelSprite.draw(this.originX + 123.0F + i * 100, this.originY + 110.0F + j * 70);
                    }

                    // The star count indexes starSprites, so its levelStars value must lie in 0 to
                    // 3.
                    this.starSprites[SlotBoard.levelStars[(this.pageOffset + (i * (9 + 1) + j))]].drawTransformed(this.originX + 123.0F + i * 100, this.originY + 122.0F + j * 70, 0.0F, 0.5F, 0.5F);

                    Graphics.setColor(0.0F, 0.0F, 80.0F);

                    // The label is the index plus 1: on the first page, column 2 row 3 is index 23
                    // and reads "24".
                    Globals.titleFont.drawTextScaled("" + (this.pageOffset + (i * (9 + 1) + j) + 1), (int) (this.originX + 123.0F + i * 100), (int) (this.originY + 120.0F + j * 70 - 20.0F), 0.5F, 0.5F, 0.75F, 0.75F);
                }

            }

            super.endDraw();
        }
        return 0;
    }

    /**
     * Level taps are checked only when the screen is visible and the base tick returns 1;
     * otherwise the base result is returned.
     */
    public final int tick()
    {
        super.beginTick();

        int res = super.tick();

        if (!hidden && res == 1)
        {
            for (int i = 0; i <= 9; i++)
            {
                for (int j = 0; j <= 9; j++)
                {
                    int index = i * (9 + 1) + j;
                    if (SlotBoard.levelLocked[(pageOffset + index)] == 0)
                    {
                        // The hit box for column i, row j runs from originX+85.5+i*100 to
                        // originX+160.5+i*100 across and from originY+85+j*70 to originY+135+j*70
                        // down, with strict comparisons so points on the edge miss.
                        if (contentTouchX > this.originX + 85.5F + i * 100 &&
                            contentTouchY > 85.0F + this.originY + j * 70 &&
                            contentTouchX < this.originX + 85.5F + i * 100 + 75.0F &&
                            contentTouchY < this.originY + 25.0F + j * 70 + 50.0F + 60.0F)
                        {
                            SlotBoard.currentLevel = (this.pageOffset + index);

                            super.endTick();
                            // Returns 1000 plus the level index, so index 23 on the first page
                            // gives 1023. This path finishes with endTick instead of
                            // popTickMatrix.
                            return pageOffset + 1000 + index;
                        }
                    }
                }
            }
        }

        super.popTickMatrix();

        return res;
    }
}
