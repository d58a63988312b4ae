/*
 * Draws an exchange choice with two rows over a background, and a next button below. Each row
 * shows an amount of money, a money icon, an "= n" label and a diamond icon. tick turns a touch
 * into a result code. layout must run before update, because the constructor leaves every image
 * null. Each choice marks the dialog closed and starts a scale-out, while a tick with no choice
 * leaves it open.
 */
package com.ixdero.slotsaga;

/**
 * Exchange screen that draws money-to-diamond rates. tick() returns 3 for the next button, 101 or
 * 102 for the two rate rows, and 3 again for touch result 3.
 */
class AddMoneyDialog extends ReelSprite
{
    TextLabel nextButton;
    /**
     * True once any choice has been made; layout resets it.
     */
    boolean closed;
    ImageSprite background;
    ImageSprite moneyIcon;
    ImageSprite diamondIcon;
    ImageSprite holdIcon;

    AddMoneyDialog()
    {
        nextButton = new TextLabel().init();
        closed = false;
        background = null;
        moneyIcon = null;
        diamondIcon = null;
        holdIcon = null;
    }

    @Override
    public final int update()
    {
        // update returns 0 on every path, so callers get no drawing result from it.
        if (!hidden)
        {
            // Nothing is drawn unless super.update() returns non-zero.
            if (super.update() != 0)
            {
                Graphics.setColor(255.0F, 255.0F, 255.0F);
                background.draw(10.0F, 0.0F);
                Graphics.setColor(0, 0, 0);
                // The black pass sits 2 px right of and 2 px below the white pass, so the white
                // label reads as shadowed. Every label on this screen uses that pattern.
                Globals.titleFont.drawTextRotated(GameStrings.addLabel, (-160 + 16), (-98 - 50), 0.0F, 0.5F, 1.5F, 1.5F, 0, 360);
                Graphics.setColor(255.0F, 255.0F, 255.0F);
                Globals.titleFont.drawTextRotated(GameStrings.addLabel, (-160 + 14), (-98 - 52), 0.0F, 0.5F, 1.5F, 1.5F, 0, 360);
                // The money icon sits beside the title at (80, -151).
                moneyIcon.draw(175 - 95, -98 - 53);
                // Drawn in the white set just above, with no shadow pass.
                Globals.titleFont.drawTextRotated(GameStrings.selectDiamondAmountMessage, (-160 + 12), (20 - 87), 0.0F, 1.0F, 0.7F, 0.7F, 0, 360);
                Graphics.setColor(0, 0, 0);
                
                // 2000 money = 1 diamond
                Globals.titleFont.drawTextRotated("2000", -160 + 42, 50 - 62, 0.0F, 0.5F, 1.5F, 1.5F, 0, 360);
                Graphics.setColor(255.0F, 255.0F, 255.0F);
                Globals.titleFont.drawTextRotated("2000", -160 + 40, 50 - 64, 0.0F, 0.5F, 1.5F, 1.5F, 0, 360);
                // x1 starts 95 px left of the amount's text width, and then moves on by the
                // diamond icon's width.
                int x1 = Globals.titleFont.scaledWidth("2000", 1.5F) - 95;
                float y1 = 50 - 64;
                moneyIcon.draw(x1, y1);
                x1 += diamondIcon.getWidth();
                // With x1 = 40, x2 = 15 and the black shadow goes at 17, so the 2 px offset
                // matches the amount label.
                int x2 = x1 + 25 - 50;
                int y2 = 50 - 64;
                Graphics.setColor(0, 0, 0);
                Globals.titleFont.drawTextRotated("= 1", x1 + 25 - 48, 50 - 62, 0.0F, 0.5F, 1.5F, 1.5F, 0, 360);
                Graphics.setColor(255.0F, 255.0F, 255.0F);
                Globals.titleFont.drawTextRotated("= 1", x2, y2, 0.0F, 0.5F, 1.5F, 1.5F, 0, 360);
                // The diamond is placed 25 px past the end of the "= 1" text.
                x2 = x2 + Globals.titleFont.scaledWidth("= 1", 1.5F) + 50 - 25;
                y1 = 50 - 64;
                diamondIcon.draw(x2, y1);
                Graphics.setColor(0, 0, 0);
                
                // 8000 money = 3 diamonds
                Globals.titleFont.drawTextRotated("8000", -160 + 42, 231 - 156, 0.0F, 0.5F, 1.5F, 1.5F, 0, 360);
                Graphics.setColor(255.0F, 255.0F, 255.0F);
                Globals.titleFont.drawTextRotated("8000", -160 + 40, 231 - 158, 0.0F, 0.5F, 1.5F, 1.5F, 0, 360);
                x1 = Globals.titleFont.scaledWidth("8000", 1.5F) - 95;
                y1 = 231 - 158;
                moneyIcon.draw(x1, y1);
                x1 += diamondIcon.getWidth();
                x2 = x1 + 25 - 50;
                y2 = 231 - 158;
                Graphics.setColor(0, 0, 0);
                Globals.titleFont.drawTextRotated("= 3", x1 + 25 - 48, 231 - 156, 0.0F, 0.5F, 1.5F, 1.5F, 0, 360);
                Graphics.setColor(255.0F, 255.0F, 255.0F);
                Globals.titleFont.drawTextRotated("= 3", x2, y2, 0.0F, 0.5F, 1.5F, 1.5F, 0, 360);
                x2 = x2 + Globals.titleFont.scaledWidth("= 3", 1.5F) + 50 - 25;
                y1 = 231 - 158;
                diamondIcon.draw(x2, y1);
                // The next button is drawn last, over the rows.
                nextButton.update();
                super.endDraw();
            }
        }
        return 0;
    }

    @Override
    public final int tick()
    {
        // Every path out of tick pairs this call with either endTick or popTickMatrix.
        super.beginTick();
        // The next button is checked before the touch regions, so a tap on it never reaches the
        // row tests.
        if (!hidden && nextButton.tick() != 0)
        {
            closed = true;
            scaleOut(0, 0, 15);
            super.endTick();
            return 3;
        }
        // Only results 1 and 3 are acted on here; any other result passes through unchanged.
        int touchResult = super.tick();
        // Top row: x between -146 and 137, y between -47 and 23. This does not overlap the lower
        // row, which starts at y 40.
        if (touchResult == 1 && (contentTouchX > (-160 + 14) && contentTouchY > -47) && (contentTouchX < (-160 + 297) && contentTouchY < (98 - 75)))
        {
            // Example: a touch at (0, 0) lands in this row. One at (0, 30) falls between the rows
            // and returns 1 unchanged, and x exactly -146 or 137 misses both rows.
            closed = true;
            scaleOut(0, 0, 15);
            super.endTick();
            return 101;
        }
        // Lower row: same x range, y between 40 and 108.
        if (touchResult == 1 && (contentTouchX > (-160 + 14) && contentTouchY > (50 - 10)) && (contentTouchX < (-160 + 297) && contentTouchY < (50 + 58)))
        {
            closed = true;
            scaleOut(0, 0, 15);
            super.endTick();
            return 102;
        }
        if (touchResult == 3)
        {
            closed = true;
            scaleOut(0, 0, 15);
            super.endTick();
            return 3;
        }
        // Only the fall-through path calls popTickMatrix(). Each early return calls endTick() instead.
        super.popTickMatrix();
        return touchResult;
    }

    public final AddMoneyDialog init()
    {
        // Returns this so construction and setup chain, as in new AddMoneyDialog().init().
        super.self();
        return this;
    }

    public final void layout()
    {
        // The next button sits at (-5, 150), 100x100, at scale 1.
        nextButton.init(-5, 150, 100, 100, 1.0F, 1.0F, -1, -1);
        nextButton.configure("", 3, 26, "button_next.png", 0, 0);
        nextButton.showShadow = false;
        nextButton.scaleIn(26, 0, 15);
        // Reset so the dialog can open again after a choice has closed it.
        closed = false;
        // The flag values set here must agree with those used in DoneNotice.layout(), which sets
        // the same ones.
        closesOnBack = true;
        landed = false;
        hitAnywhere = true;
        // Each call loads new sprites, replacing those from any earlier call.
        background = new ImageSprite().load("addresources_bg.png", 0.5F, 0.5F);
        moneyIcon = new ImageSprite().load("money.png", 0.5F, 0.5F);
        diamondIcon = new ImageSprite().load("diamondmoney.png", 0.5F, 0.5F);
        holdIcon = new ImageSprite().load("tahan_.png", 0.5F, 0.5F);
    }
}
