/*
 * Runs four ScriptInjector classes from separate packages against Robolectric WebViews and reads
 * back what each did. Each must switch JavaScript on and evaluate a script that creates a script
 * element pointing at the given file. The second test also calls, through reflection, the bridge
 * object the injector registers, and checks that its message reaches the callback with its key.
 */
package com.iab.omid.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScriptInjectorTest {
    private static final String URL = "https://ads.example/omid.js";

    private static WebView loadedView() {
        return new WebView(RuntimeEnvironment.getApplication());
    }

    private static void assertInjected(WebView view) {
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // Robolectric's shadow records the last script handed to the WebView for evaluation, and
        // only that one is checked.
        String script = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(script.contains("createElement('script')") && script.contains("omid.js"));
    }

    @Test
    public void eachInjectorAddsTheScriptToThePage() {
        WebView applovin = loadedView();
        new com.iab.omid.library.applovin.utils.ScriptInjector().inject(applovin, URL);
        assertInjected(applovin);
        WebView inmobi = loadedView();
        new com.iab.omid.library.inmobi.utils.ScriptInjector().inject(inmobi, URL);
        assertInjected(inmobi);
        WebView ironsrc = loadedView();
        new com.iab.omid.library.ironsrc.utils.ScriptInjector().inject(ironsrc, URL);
        assertInjected(ironsrc);
        WebView vungle = loadedView();
        new com.iab.omid.library.vungle.utils.ScriptInjector().inject(vungle, URL);
        assertInjected(vungle);
    }

    @Test
    public void scriptPostsMessagesToTheCallbackUnderItsKey() throws Exception {
        WebView view = loadedView();
        List<String> messages = new ArrayList<>();
        // The set names the JavaScript interfaces to add; the callback collects each message
        // prefixed with its key.
        new com.iab.omid.library.vungle.utils.ScriptInjector().inject(view, URL, Collections.singleton("omidBridge"),
            (key, message) -> messages.add(key + ":" + message));
        assertInjected(view);
        Object bridge = shadowOf(view).getJavascriptInterface("omidBridge");
        assertNotNull(bridge);
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        // postMessage must carry @JavascriptInterface, or page script could not call it.
        assertNotNull(postMessage.getAnnotation(JavascriptInterface.class));
        // setAccessible lets reflection invoke it even when the bridge's class is not public.
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, "ready");
        assertEquals(Collections.singletonList("omidBridge:ready"), messages);
    }
}
