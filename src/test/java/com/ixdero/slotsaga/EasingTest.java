/*
 * Samples TweenSystem.tween for the easing slots at chosen times and compares the results with
 * values worked out from the curve formulas. It checks the endpoints of every slot, bounce
 * landings, back overshoots and elastic swings.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The easing table as ReelSprite.init fills it. One begin, change and duration throughout, since
 * the elastic curves keep their period and amplitude in TweenSystem between calls.
 */
public class EasingTest {
    private static final float B = 10f, C = 100f, D = 15f;

    @BeforeClass
    public static void fillTable() {
        TweenSystem.initEasings();
    }

    private static float at(int slot, float t) {
        return TweenSystem.tween(slot, t, B, C, D);
    }

    @Test
    public void everySlotRunsFromBeginToBeginPlusChange() {
        for (int slot = 0; slot <= 30; slot++) {
            // The expo curves have no end guards and miss by up to C/1024.
            assertEquals("slot " + slot + " at 0", B, at(slot, 0f), C / 500f);
            assertEquals("slot " + slot + " at d", B + C, at(slot, D), C / 500f);
        }
    }

    @Test
    public void slot26BouncesOutToTheEnd() {
        // Lands at 1/2.75 of the time, bounces back up a quarter and lands again.
        assertEquals(B + C, at(26, D / 2.75f), 0.01f);
        // At 1.5/2.75 of the time the bounce peaks at 0.75 of the change, 85; at 2.25/2.75 the
        // next peak is 0.9375, 103.75.
        assertEquals(B + 0.75f * C, at(26, D * 1.5f / 2.75f), 0.01f);
        assertEquals(B + 0.9375f * C, at(26, D * 2.25f / 2.75f), 0.01f);
        for (float t = 0f; t <= D; t += 0.25f) {
            // Sixty-one samples a quarter second apart, none above 110.
            assertTrue("never past the end at " + t, at(26, t) <= B + C + 0.001f);
        }
        // Slot 25 is its mirror, and slot 27 joins the two halves.
        assertEquals(B + C - 0.75f * C, at(25, D - D * 1.5f / 2.75f), 0.01f);
        assertEquals(B + C / 2f, at(27, D / 2f), 0.01f);
    }

    @Test
    public void backCurvesOvershootBy1_70158() {
        // In: dips 8.77% below the begin at half time; out: rises 8.77% past the end.
        assertEquals(B - 0.08770f * C, at(22, D / 2f), 0.01f);
        assertEquals(B + C + 0.08770f * C, at(23, D / 2f), 0.01f);
        // In-out uses 1.525 times the overshoot on each half.
        assertEquals(B - 0.0997f * C, at(24, D / 4f), 0.01f);
        assertEquals(B + C + 0.0997f * C, at(24, D * 3f / 4f), 0.01f);
    }

    @Test
    public void elasticCurvesSwingInRadians() {
        // Period 0.3d: a quarter of a swing 0.1d before the end (in) and after the start (out).
        assertEquals(B - 0.25f * C, at(28, D * 0.9f), 0.01f);
        assertEquals(B + 1.25f * C, at(29, D * 0.1f), 0.01f);
        // In-out: period 0.45d, half the swing on each side.
        assertEquals(B + 1.11746f * C, at(30, D * 0.6f), 0.01f);
        assertEquals(B - 0.11746f * C, at(30, D * 0.4f), 0.01f);
    }
}
