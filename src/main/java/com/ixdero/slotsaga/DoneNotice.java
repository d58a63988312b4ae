package com.ixdero.slotsaga;

/**
 * Shows done.png at the current scale. After 2000 ms it slides out to the left, once only.
 */
class DoneNotice extends ReelSprite
{
    boolean closed;
    ImageSprite doneImage;
    float scale;
    int shownTime;

    DoneNotice()
    {
        closed = false;
        doneImage = null;
        scale = 1.0F;
        shownTime = 0;
    }

    @Override
    public final int update()
    {
        if (!hidden)
        {
            if (super.update() != 0)
            {
                // The push and pop keep the scale from affecting super.endDraw().
                Graphics.pushMatrix();
                Graphics.scale(scale, scale);
                Graphics.setColor(255.0F, 255.0F, 255.0F);
                doneImage.draw(0.0F, 0.0F);
                Graphics.popMatrix();
                super.endDraw();
            }
        }
        return 0;
    }

    @Override
    public final int tick()
    {
        super.beginTick();
        if (!hidden)
        {
            // closed makes sure slideOutLeft() runs once, even though later ticks still pass the
            // time test.
            if (GameClock.elapsedMillis() - shownTime > 2000 && !closed)
            {
                closed = true;
                slideOutLeft(10, 0, 15);
            }
        }
        int result = super.tick();
        super.popTickMatrix();
        return result;
    }

    public final DoneNotice init()
    {
        super.self();
        return this;
    }

    public final void layout()
    {
        closed = false;
        closesOnBack = true;
        landed = false;
        hitAnywhere = true;
        doneImage = new ImageSprite().load("done.png", 0.5F, 0.5F);
    }
}
