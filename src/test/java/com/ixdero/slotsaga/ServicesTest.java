/*
 * Drives the game's purchase, reward video and remote command paths by hand and checks the
 * diamonds, the server calls and the stored order strings. Each test clears billing's
 * once-per-process flag by reflection, starts the game, suspends it and runs one frame. It then
 * sets the flag a shop button would set and steps frames with onUpdate. Billing reports from other
 * threads, so waitFor polls until the expected state appears before the next frame is run.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Purchases and the reward video, each from the code that starts it. Frames are
 * driven by hand with the game suspended (GameConfig.suspended), as in AppCoreTest, so that none
 * reaches the package check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ServicesTest {

    /**
     * Puts the static flag back after every test, so a test that fails midway does not leave the
     * next one suspended.
     */
    @After
    public void resumeFlag() {
        GameConfig.suspended = false;
    }

    /** Starts and loads the game behind the package check. */
    private static GameApp loadedGame() throws Exception {
        // Billing connects once per process; each test's game stands for a new process.
        Field initialized = BillingManager.class.getDeclaredField("initialized");
        // The flag is written through reflection, which needs setAccessible; the null target works
        // only because the field is static.
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        AppCoreTest.startGame();
        // Set before the first frame, so even that frame stays clear of the package check.
        GameConfig.suspended = true;
        GameApp screen = AppCoreTest.app();
        screen.onUpdate();
        assertFalse(screen.director.keepRendering);
        return screen;
    }

    /** Billing answers on its own threads. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 polls 10 ms apart, about 5 s in all; the loop ends as soon as the condition
        // holds.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
        }
        // Checked once more so a timeout fails here instead of letting the test go on with the
        // state not reached.
        assertTrue(condition.call());
    }

    /** A frame 10 s after the last purchase check, when the next one is due. */
    private static void frameAfter10s(GameApp screen) {
        // One millisecond past the 10 s interval, so the check is due whether the game compares
        // with > or >=.
        GameConfig.lastPurchaseCheck -= 10001;
        screen.onUpdate();
    }

    @Test
    public void shopPurchaseUnpaidGrantsNothingAndAPaidOneIsGrantedOnceVerified() throws Exception {
        GameApp screen = loadedGame();
        BillingManager billing = screen.billing.billing;
        // Product details come back from billing on its own threads, so the inventory is read only
        // once the client reports ready.
        waitFor(() -> screen.billing.isReady());
        // Each pack listed once.
        assertEquals(3, screen.billing.getInventory().length);
        ServerClient server = GameConfig.serverClient;
        float diamonds = GameConfig.gameSession.diamonds;
        // Count of stored order strings before any purchase; a paid one should add exactly one, at
        // index pending.
        int pending = Util.lengthOf(GameConfig.defaultStrings);
        // The stub's records are static and shared by every test, so the launches are cleared
        // before they are counted.
        BillingClient.launched.clear();

        // Pack 1, as the shop's button asks for it (ScreensTest taps it); Play answers unpaid.
        GameConfig.packToBuy = 1;
        screen.onUpdate();
        // The cancel arrives from billing's side; the frame after it lets the game act on it
        // before the checks.
        waitFor(() -> billing.isPurchaseCancelled());
        screen.onUpdate();
        assertEquals(Arrays.asList("diamond100"), BillingClient.launched);
        assertEquals(pending, Util.lengthOf(GameConfig.defaultStrings));
        assertEquals(diamonds, GameConfig.gameSession.diamonds, 0f);

        // Pack 2, paid: acknowledged, consumed and handed to the server, but pending there.
        BillingClient.payNextPurchase();
        GameConfig.packToBuy = 2;
        screen.onUpdate();
        waitFor(() -> BillingClient.consumed.size() > 0);
        screen.onUpdate();
        assertEquals(Arrays.asList("diamond100", "diamond500"), BillingClient.launched);
        assertEquals(pending + 1, Util.lengthOf(GameConfig.defaultStrings));
        assertFalse(billing.hasPurchases());
        String order = GameConfig.defaultStrings[pending];
        // The newest consumed token belongs to pack 2, the only paid purchase in this test.
        String token = BillingClient.consumed.get(BillingClient.consumed.size() - 1);
        assertTrue(BillingClient.acknowledged.contains(token));
        String userId = GameConfig.gameSession.userId;
        assertTrue(server.calls.contains("submitPurchase:" + userId + "," + order + ",diamond500," + token));
        // The server has not answered yet, so the due check asks it to retry verification and
        // grants nothing.
        frameAfter10s(screen);
        assertTrue(server.calls.contains("retryVerification:" + userId + "," + order));
        assertEquals(diamonds, GameConfig.gameSession.diamonds, 0f);

        // Verified: 500 diamonds, once.
        server.answerVerification(order, "diamond500");
        frameAfter10s(screen);
        // A second due frame after the grant: diamonds up by exactly 500, not 1000, shows the
        // order is granted once, and its stored entry is then emptied.
        frameAfter10s(screen);
        assertEquals(diamonds + 500, GameConfig.gameSession.diamonds, 0f);
        assertTrue(server.calls.contains("confirmPurchase:" + userId + "," + order));
        assertEquals("", GameConfig.defaultStrings[pending]);
    }

    @Test
    public void rewardVideoFromTheShopGrantsItsDiamonds() throws Exception {
        GameApp screen = loadedGame();
        float diamonds = GameConfig.gameSession.diamonds;
        // What the shop's reward video button does.
        GameConfig.rewardVideoRequest = 1;
        // The pack index is set before the video is shown; after two frames, 5 diamonds are
        // expected for it.
        GameConfig.showRewardVideo();
        screen.onUpdate();
        screen.onUpdate();
        assertEquals(diamonds + 5, GameConfig.gameSession.diamonds, 0f);
    }

    @Test
    public void remoteMoneyCommandChangesTheDiamondsAndIsAnswered() throws Exception {
        GameApp screen = loadedGame();
        float diamonds = GameConfig.gameSession.diamonds;
        // Two commands in one string: Money+5 adds 5 diamonds, and Money? is answered with the
        // float count, so 100 diamonds give the reply text Money?105.0.
        GameConfig.serverClient.queueCommands("Money+5,Money?");
        // The app back in front: the frame's remote-command step, which follows the package check.
        GameConfig.suspended = false;
        screen.runRemoteCommands();
        assertEquals(diamonds + 5, GameConfig.gameSession.diamonds, 0f);
        assertTrue(GameConfig.serverClient.calls.contains(
                "sendCommandReply:" + GameConfig.gameSession.userId + ",Money?" + (diamonds + 5)));
    }
}
