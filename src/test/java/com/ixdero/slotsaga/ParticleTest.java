/*
 * Tests Tween, ParticleEffect and ParticleEmitter on the game clock. Each test starts the game so
 * that GameClock.platform exists. later() then moves time on at once, and every timed object sees
 * the jump on its next update. count() walks an effect's particles, because the iterator gives no
 * size.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Timed animation on the game's ms clock (GameClock.elapsedMillis), moved on by shifting the
 * runtime's start time back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ParticleTest {

    @Before
    public void start() {
        // Sets up GameClock.platform, whose startTime later() changes.
        AppCoreTest.startGame();
    }

    private static void later(int ms) {
        // A smaller start time makes every elapsed reading larger by ms; the change is shared by
        // all clock users and is never undone.
        GameClock.platform.startTime -= ms;
    }

    private static int count(ParticleEffect effect) {
        int n = 0;
        for (ParticleIterator it = effect.particles.iterator(); it.hasNext(); it.next()) {
            n++;
        }
        return n;
    }

    @Test
    public void bonusRoundTweenOvershootsAndStepsToItsEnd() {
        // As SlotBoard's bonus round: elastic out over 500 ms from 30 to 0.
        Tween tween = new Tween().setup(6, 500);
        tween.setRange(30, 0);
        tween.setEaseMode(1);
        tween.start();
        // 60 ms in: past the end by about a third of the range.
        later(60);
        // The tween goes from 30 to 0, so a value below -5 means it has gone past its end.
        assertTrue(tween.getScaledValue() < -5f);
        // 60 + 500 = 560 ms is more than the 500 ms length, so the tween must rest at exactly 0.
        later(500);
        assertEquals(0f, tween.getScaledValue(), 0f);
    }

    @Test
    public void fireworksSpawnMoveFallAndFade() {
        ParticleEffect effect = new ParticleEffect();
        effect.load();
        effect.start();
        later(800);
        effect.update();
        // By 800 ms the effect has spawned its 50 particles.
        assertEquals(50, count(effect));
        Particle p = effect.particles.iterator().next();
        float x = p.x, y = p.y, vy = p.velocityY;
        effect.update();
        assertEquals(50, count(effect));
        assertTrue(Math.abs(p.x - x) + Math.abs(p.y - y) > 2f);
        // Each update adds 0.05 to the downward speed, whatever time passed.
        assertEquals(vy + 0.05f, p.velocityY, 1e-4f);
        // After 5 s the effect is done and spawns no more; every particle fades within 100 updates.
        later(4500);
        effect.update();
        assertTrue(effect.done);
        for (int i = 0; i < 101; i++) {
            effect.update();
        }
        assertEquals(0, count(effect));
    }

    @Test
    public void coinSpritesFlyAndFinishAfterTheirLifetime() {
        // As HudPanel's spin coins: three sprites, fired for 1000 ms.
        ParticleEmitter coins = new ParticleEmitter().setup("money.png", -38, -300, -38, -200, -38, -250, 40, 3, 40, 1.0f, true);
        // The coins fire for 1000 ms; 31 advances are enough for all three to be active.
        coins.reset(1000, 10);
        for (int i = 0; i < 31; i++) {
            coins.advance();
        }
        int[] ys = new int[3];
        for (int i = 0; i < 3; i++) {
            assertTrue(coins.particles[i].active);
            ys[i] = coins.particles[i].drawY;
        }
        for (int i = 0; i < 10; i++) {
            coins.advance();
        }
        for (int i = 0; i < 3; i++) {
            // Ten more advances must move every coin.
            assertTrue(coins.particles[i].drawY != ys[i]);
        }
        // 1001 ms is just past the 1000 ms firing time, so the next advances must finish every
        // coin.
        later(1001);
        for (int i = 0; i < 31; i++) {
            coins.advance();
        }
        for (int i = 0; i < 3; i++) {
            assertTrue(coins.particles[i].finished);
        }
    }
}
