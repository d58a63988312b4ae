/*
 * Stand-in for webkit.ScriptHelper, the outside helper that the OMID SDKs' ScriptInjector
 * classes (com.iab.omid.library.*.utils) call and that no package registry serves. Written from
 * those callers and their parameter names: it loads a script into the page of an
 * android.webkit.WebView and lets that script post messages back under the given keys.
 */
package webkit;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Set;

public final class ScriptHelper {
    /** Receives what the injected script posts: window[key].postMessage(message). */
    public interface Callback {
        void onMessage(String key, String message);
    }

    private ScriptHelper() {
    }

    // Appends <script src=scriptSrcUrl> to the page now loaded in webView.
    public static void inject(WebView webView, String scriptSrcUrl) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.evaluateJavascript("(function(){var s=document.createElement('script');s.src="
                + JSONObject.quote(scriptSrcUrl)
                + ";(document.head||document.documentElement).appendChild(s);})();", null);
    }

    // Exposes one JavaScript object per key whose postMessage reaches callback, then injects the
    // script. The objects show in pages loaded after this call.
    public static void inject(WebView webView, String scriptSrcUrl, Set<String> scriptKeys, Callback callback) {
        for (String key : scriptKeys) {
            webView.addJavascriptInterface(new Bridge(key, callback), key);
        }
        inject(webView, scriptSrcUrl);
    }

    static final class Bridge {
        private final String key;
        private final Callback callback;

        Bridge(String key, Callback callback) {
            this.key = key;
            this.callback = callback;
        }

        @JavascriptInterface
        public void postMessage(String message) {
            callback.onMessage(key, message);
        }
    }
}
