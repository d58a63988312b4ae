/*
 * Tests the slot board's level logic against its static state. Each test writes a level definition
 * into entry 7 of GameData.levelDefinitions, or leaves entries empty so that levels are generated,
 * and calls SlotBoard.startLevel. It then steps SlotBoard.update or calls one of the board's own
 * steps and reads its arrays. A definition reads credits,holdLimit,goalType|goalTarget|then the
 * symbol and target for collect goals C, B and A, followed by @ and cells as
 * cell,symbol,groupId,charge,crates,blockers joined by |. The board has 99 cells, 0 to 98, nine to
 * a row.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The board as the game drives it. Each test starts the game (its first frame runs
 * SlotBoard.initGame) and then plays levels from the level table; no later game frame runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SlotBoardTest {

    @Before
    public void startGame() {
        Robolectric.buildActivity(CerberusGame.class).setup();
    }

    @After
    public void emptyLevelTable() {
        // The table is static: clearing every entry keeps a definition written by one test from
        // reaching the next, which the test relying on empty entries needs.
        Arrays.fill(GameData.levelDefinitions, "");
    }

    private static void startLevel(String definition) {
        // Entry 7 is the only one written; startLevel(7) then parses it.
        GameData.levelDefinitions[7] = definition;
        SlotBoard.startLevel(7);
    }

    private static void pass(int ms) {
        // Moving the clock's start back by ms makes the game see ms more elapsed time without
        // sleeping.
        GameClock.platform.startTime -= ms;
    }

    /** One frame as the level screen runs it: the board's tick, then every cell drawn. */
    private static void frame() {
        SlotBoard.update();
        Graphics.beginRender();
        // Only active cells are drawn; drawing is what finishes a falling cell's bounce, as the
        // fill test relies on.
        for (int cell = 0; cell <= 98; cell++) {
            if (SlotBoard.cellActive[cell]) {
                SlotBoard.drawCell(cell, 0.0f, 0.0f);
            }
        }
        Graphics.endRender();
        // Each frame counts as 25 ms, so the 1500-frame cap below is 37.5 s of game time.
        pass(25);
    }

    private static int count(int[] cells, int from, int to, int value) {
        int n = 0;
        // Both ends of the range count: count(cells, 36, 39, 12) looks at four cells.
        for (int cell = from; cell <= to; cell++) {
            if (cells[cell] == value) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void levelFromTheTableSetsGoalsCreditsAndCells() {
        // Both flags are set first to show that startLevel clears them.
        SlotBoard.gameOver = true;
        SlotBoard.levelWon = true;
        // Parsed as 20000 credits, hold limit 4, goal type 7 and target 30000; C collects symbol 3
        // up to 9, B nothing, A symbol 5 up to 6; then four cells, 41 in group 1 with charge 1, 42
        // with 2 crates and 43 with 3 blockers.
        startLevel("20000,4,7|30000|3|9|0|0|5|6@40,1,0,0,0,0|41,2,1,1,0,0|42,0,0,0,2,0|43,3,0,0,0,3");

        assertEquals(7, SlotBoard.playingLevel);
        assertEquals(20000, SlotBoard.credits);
        assertEquals(20000, SlotBoard.startCredits);
        assertEquals(4, SlotBoard.holdLimit);
        assertEquals(7, SlotBoard.goalType);
        assertEquals(30000, SlotBoard.goalTarget);
        assertEquals(3, SlotBoard.collectSymbolC);
        assertEquals(9, SlotBoard.collectTargetC);
        assertEquals(0, SlotBoard.collectSymbolB);
        assertEquals(5, SlotBoard.collectSymbolA);
        assertEquals(6, SlotBoard.collectTargetA);
        // 6 s per 200 credits to win (300 s), plus 6 s per piece to collect (15 pieces)
        assertEquals(390000, SlotBoard.timeLimit);
        // The timer start is −1 after loading; the out-of-time test sets it by hand to put a level
        // past its limit.
        assertEquals(-1, SlotBoard.timerStart);
        assertFalse(SlotBoard.gameOver);
        assertFalse(SlotBoard.levelWon);

        boolean[] active = SlotBoard.cellActive;
        int activeCount = 0;
        for (boolean on : active) {
            activeCount += on ? 1 : 0;
        }
        assertEquals(4, activeCount);
        assertEquals(1, SlotBoard.cellSymbol[40]);
        assertEquals(2, SlotBoard.cellSymbol[41]);
        // A symbol of 0 in the definition leaves the board to pick a plain symbol, 1 to 10.
        assertTrue(SlotBoard.cellSymbol[42] >= 1 && SlotBoard.cellSymbol[42] <= 10);
        assertEquals(1, SlotBoard.cellGroupId[41]);
        assertEquals(1, SlotBoard.cellCharge[41]);
        assertEquals(2, SlotBoard.crates[42]);
        assertEquals(3, SlotBoard.blockers[43]);
    }

    @Test
    public void emptyEntriesGenerateTheLevel() {
        // level, least number of cells its tier asks for
        int[][] levels = {{7, 7}, {8, 1}, {999, 39}};
        // Levels 7, 8 and 999 all have empty entries here, so each one is generated; the second
        // number is the least active-cell count asserted for it.
        for (int[] level : levels) {
            SlotBoard.startLevel(level[0]);
            int activeCount = 0;
            for (int cell = 0; cell <= 98; cell++) {
                if (SlotBoard.cellActive[cell]) {
                    activeCount++;
                    // plain symbols only (0, an empty cell, is filled by the first drop)
                    assertTrue(SlotBoard.cellSymbol[cell] >= 0 && SlotBoard.cellSymbol[cell] <= 10);
                }
            }
            assertTrue("level " + level[0], activeCount >= level[1]);
            assertTrue(SlotBoard.goalType >= 1 && SlotBoard.goalType <= 7);
            assertTrue(SlotBoard.goalTarget > 0);
            // Generated credits come in whole thousands and equal the start credits; the time
            // limit is at least 150 s.
            assertTrue(SlotBoard.credits > 0 && SlotBoard.credits % 1000 == 0);
            assertEquals(SlotBoard.credits, SlotBoard.startCredits);
            assertTrue(SlotBoard.timeLimit >= 150000);
        }
    }

    @Test
    public void aSpinPaysTheBetFillsTheBoardAndStops() {
        // Cell 0 first, then 1 to 98, all with symbol 0 and no group, charge, crates or blockers,
        // so the whole board is open.
        StringBuilder cells = new StringBuilder("0,0,0,0,0,0");
        for (int cell = 1; cell <= 98; cell++) {
            cells.append('|').append(cell).append(",0,0,0,0,0");
        }
        startLevel("10000,3,1|50|0|0|0|0|0|0@" + cells);

        SlotBoard.startSpin();
        // Phase 2 follows the start of a spin; phase 0, the board at rest, ends the loop below.
        assertEquals(2, SlotBoard.phase);
        // 99 open cells at a bet of 10
        assertEquals(10000 - 990, SlotBoard.credits);

        int frames = 0;
        do {
            frame();
            frames++;
        } while (SlotBoard.phase != 0 && frames < 1500);
        assertEquals(0, SlotBoard.phase);
        for (int cell = 0; cell <= 98; cell++) {
            if (SlotBoard.cellActive[cell]) {
                // Symbols up to 15 are allowed after the spin, since matches can leave specials
                // such as 12 and 15 behind.
                assertTrue(SlotBoard.cellSymbol[cell] >= 1 && SlotBoard.cellSymbol[cell] <= 15);
                // Zero countdowns and no falling symbols show that no cell is left mid-animation.
                assertEquals(0.0f, SlotBoard.boomCountdown[cell], 0.0f);
                assertEquals(0, SlotBoard.fallingSymbol[cell]);
            }
        }
    }

    @Test
    public void rowsOfThreeFourAndFiveAreFoundAndScored() {
        // goal C counts symbol 3, goal B symbol 4, goal A symbol 5
        startLevel("10000,3,1|50|3|9|4|9|5|9@9,3,0,0,0,0|10,3,0,0,0,0|11,3,0,0,0,0"
                + "|36,4,0,0,0,0|37,4,0,0,0,0|38,4,0,0,0,0|39,4,0,0,0,0"
                + "|63,5,0,0,0,0|64,5,0,0,0,0|65,5,0,0,0,0|66,5,0,0,0,0|67,5,0,0,0,0");
        // Taken first so that only the credits this call adds are compared.
        int ticksBefore = SlotBoard.pendingCredits;

        SlotBoard.findMatches();

        assertEquals(3, SlotBoard.collectCountC);
        assertEquals(4, SlotBoard.collectCountB);
        assertEquals(5, SlotBoard.collectCountA);
        // credits per symbol at a bet of 10: 46 for a 3, 66 for a 4, 100 for a 5
        assertEquals(46 + 66 + 100, SlotBoard.pendingCredits - ticksBefore);
        for (int cell : new int[] {9, 10, 11, 36, 37, 38, 39, 63, 64, 65, 66, 67}) {
            // Every matched cell, in all three rows, gets the same countdown of 9.
            assertEquals(9.0f, SlotBoard.boomCountdown[cell], 0.0f);
        }
        // four across leave a column special behind, five a bomb with its counter
        assertEquals(1, count(SlotBoard.cellNewSpecial, 36, 39, 12));
        assertEquals(1, count(SlotBoard.cellNewSpecial, 63, 67, 15));
        // The bomb's counter starts at minBombBeams, the value the edge test later sets to 0.
        assertEquals(1, count(SlotBoard.bombBeams, 63, 67, SlotBoard.minBombBeams));
    }

    @Test
    public void specialsFireWhenTheObjectiveIsDone() {
        // Only cell 40, holding a bomb (15), and rows 3 to 5 around it, cells 27 to 53, are
        // active.
        StringBuilder cells = new StringBuilder("40,15,0,0,0,0");
        for (int cell = 27; cell <= 53; cell++) {
            if (cell != 40) {
                cells.append('|').append(cell).append(",0,0,0,0,0");
            }
        }
        startLevel("10000,3,1|50|0|0|0|0|0|0@" + cells);
        // Set by hand as if the objective were done; the firing time is put 3001 ms back so the
        // next shot is due.
        SlotBoard.firingRemaining = true;
        SlotBoard.lastFiringTime = GameClock.elapsedMillis() - 3001;

        SlotBoard.update();

        // the bomb clears its own cell and sends one beam per count (3) to cells of the board
        assertEquals(0, SlotBoard.cellSymbol[40]);
        assertEquals(0, SlotBoard.bombBeams[40]);
        int beams = 0;
        for (int cell = 0; cell <= 98; cell++) {
            if (SlotBoard.beamCountdown[cell] == 7) {
                beams++;
                assertTrue(SlotBoard.cellActive[cell]);
            }
        }
        assertTrue(beams >= 1 && beams <= 3);

        // a column special (12) starts its lightning at the first frame, at 90 degrees
        SlotBoard.cellSymbol[31] = 12;
        SlotBoard.lastFiringTime = GameClock.elapsedMillis() - 3001;
        SlotBoard.update();
        assertEquals(7, SlotBoard.lightningFrame[31]);
        assertEquals(90, SlotBoard.lightningAngle[31]);
        assertTrue(SlotBoard.firingRemaining);
    }

    @Test
    public void progressTableRoundTripsAndReopensTheBlocks() {
        // A fresh table has 1000 entries; entries 0 and 104 read 0:0 and the ones right after them
        // 0:1.
        SlotBoard.resetProgress();
        String[] fresh = SlotBoard.serializeProgress().split("\\|");
        assertEquals(1000, fresh.length);
        assertEquals("0:0", fresh[0]);
        assertEquals("0:1", fresh[1]);
        assertEquals("0:0", fresh[104]);
        assertEquals("0:1", fresh[105]);

        SlotBoard.levelStars[3] = 2;
        SlotBoard.levelLocked[3] = 0;
        SlotBoard.levelLocked[204] = 1;
        // Saved with level 3 at 2 stars and a 0 lock, and level 204 at 1, then reset and reloaded:
        // the reloaded table must write the same string.
        String saved = SlotBoard.serializeProgress();
        SlotBoard.resetProgress();
        SlotBoard.loadProgress(saved);
        assertEquals(2, SlotBoard.levelStars[3]);
        assertEquals(0, SlotBoard.levelLocked[3]);
        assertEquals(saved, SlotBoard.serializeProgress());

        // Reopening the blocks undoes the lock set on level 204 above.
        SlotBoard.unlockLevelBlocks();
        assertEquals(0, SlotBoard.levelLocked[204]);
    }

    @Test
    public void reachingTheGoalsRaisesTheResultOnce() {
        // The goal target and every collect target are 0, so the goals are met before anything is
        // played.
        startLevel("10000,3,1|0|0|0|0|0|0|0@40,1,0,0,0,0");

        SlotBoard.update();
        assertTrue(SlotBoard.levelWon);
        assertTrue(SlotBoard.objectiveReached);
        assertTrue(SlotBoard.objectivePopupPending);

        // Cleared as a screen would after showing it; the next update must not raise it again,
        // since the objective was already reached.
        SlotBoard.objectivePopupPending = false;
        SlotBoard.update();
        assertFalse(SlotBoard.objectivePopupPending);
    }

    @Test
    public void runningOutRaisesTheOfferNotAGameOver() {
        GameConfig.outOfCoinsDialogRequested = false;
        // Zero credits: the first update raises the out-of-coins offer instead of ending the game.
        startLevel("0,3,1|50|0|0|0|0|0|0@40,1,0,0,0,0");
        SlotBoard.update();
        assertTrue(GameConfig.outOfCoinsDialogRequested);
        assertTrue(SlotBoard.offerRaised);
        assertFalse(SlotBoard.gameOver);
        // the offer is raised once, until the menu settles it
        GameConfig.outOfCoinsDialogRequested = false;
        SlotBoard.update();
        assertFalse(GameConfig.outOfCoinsDialogRequested);

        // timed level: out of time
        GameConfig.outOfTimeDialogRequested = false;
        startLevel("10000,3,7|20000|0|0|0|0|0|0@40,1,0,0,0,0");
        // Puts the level timeLimit + 1 ms into its time, one millisecond past the limit.
        SlotBoard.timerStart = GameClock.elapsedMillis() - SlotBoard.timeLimit - 1;
        SlotBoard.update();
        assertTrue(GameConfig.outOfTimeDialogRequested);
        assertTrue(SlotBoard.offerRaised);
        assertFalse(SlotBoard.gameOver);
    }

    @Test
    public void aBombOnAnEdgeCellOpensOnlyATrueNeighbour() {
        // cell 9 starts row 1; cell 8, the end of row 0, is no neighbour of it
        startLevel("10000,3,1|50|0|0|0|0|0|0@9,1,0,0,0,0");
        SlotBoard.minBombBeams = 0;
        boolean opened = false;
        // The bomb picks its targets at random, so 20 rounds are tried: cell 8 must never open,
        // and cell 10 must open at least once.
        for (int round = 0; round < 20; round++) {
            // Each round starts from cell 9 alone, so any cell opened comes from that round's
            // bomb.
            Arrays.fill(SlotBoard.cellActive, false);
            SlotBoard.cellActive[9] = true;
            SlotBoard.bombBeams[50] = 1;
            SlotBoard.fireBomb(50);
            assertFalse(SlotBoard.cellActive[8]);
            opened |= SlotBoard.cellActive[10];
        }
        assertTrue(opened);
    }

    @Test
    public void aFillThatIsNeverDrawnMovesOnAfterOneHundredFrames() {
        startLevel("10000,3,1|50|0|0|0|0|0|0@40,1,0,0,0,0");
        SlotBoard.startSpin();
        // Forced into phase 5 with cell 40 still falling; since this test draws nothing, the fall
        // never finishes.
        SlotBoard.phase = 5;
        // still bouncing: only drawing the cell brings this back to 0
        SlotBoard.fallingSymbol[40] = 1;
        for (int frame = 0; frame < 100; frame++) {
            SlotBoard.update();
        }
        // After 100 updates the phase still waits; the 101st moves it on to 6.
        assertEquals(5, SlotBoard.phase);
        SlotBoard.update();
        assertEquals(6, SlotBoard.phase);
    }

    @Test
    public void aDimmedPieceDoesNotFallIntoTheGapBelow() {
        // column 1: cell 19 (row 2) is empty, cell 10 above it holds a dimmed 3
        startLevel("10000,3,1|50|0|0|0|0|0|0@1,2,0,0,0,0|10,3,0,0,0,0|19,4,0,0,0,0");
        // Cell 19 is emptied after loading and cell 10 above it dimmed, before one update in phase
        // 5.
        SlotBoard.cellSymbol[19] = 0;
        SlotBoard.cellDimFlags[10] = true;
        SlotBoard.phase = 5;
        SlotBoard.update();
        assertEquals(3, SlotBoard.cellSymbol[10]);
        // the piece above it falls past it instead
        assertEquals(2, SlotBoard.cellSymbol[19]);
    }
}
