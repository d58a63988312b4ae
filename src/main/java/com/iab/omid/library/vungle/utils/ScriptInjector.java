/*
 * Instance wrapper around ScriptHelper.inject: both overloads pass the WebView and script URL
 * straight through, and the second also passes the keys and callback.
 */
package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import java.util.Set;

import webkit.ScriptHelper;

public class ScriptInjector {
    public void inject(WebView webView, String scriptSrcUrl) {
        ScriptHelper.inject(webView, scriptSrcUrl);
    }

    public void inject(WebView webView, String scriptSrcUrl, Set<String> scriptKeys, ScriptHelper.Callback callback) {
        ScriptHelper.inject(webView, scriptSrcUrl, scriptKeys, callback);
    }
}
