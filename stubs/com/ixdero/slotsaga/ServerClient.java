/*
 * Stand-in for the game server and analytics client (GameConfig.serverClient), which is not
 * here. It is never connected. A purchase's verification is pending ("") until a test's own call
 * of answerVerification gives the product id (verified) or "FALSE" (refused). Remote config values
 * are empty, and remote commands are empty until a test's own call queues them; queued commands
 * are handed out once. Every other call is recorded in calls, as "name:arg,arg".
 */
package com.ixdero.slotsaga;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ServerClient {
    final List<String> calls = new ArrayList<String>();
    private final Map<String, String> verifications = new HashMap<String, String>();
    private String commands = "";

    /** Tests only: the server's verdict on the purchase with this key (order id). */
    void answerVerification(String key, String result) {
        verifications.put(key, result);
    }

    /** Tests only: remote commands, comma-separated, for the next poll. */
    void queueCommands(String list) {
        commands = list;
    }

    private void record(String call) {
        calls.add(call);
    }

    void init() {
        record("init:");
    }

    boolean isConnected() {
        return false;
    }

    void register() {
        record("register:");
    }

    void setConsent(boolean given) {
        record("setConsent:" + given);
    }

    void requestUser(String userId) {
        record("requestUser:" + userId);
    }

    void submitPurchase(String userId, String key, String productId, String token) {
        record("submitPurchase:" + userId + "," + key + "," + productId + "," + token);
    }

    String verificationResult(String key) {
        String result = verifications.get(key);
        return result == null ? "" : result;
    }

    void retryVerification(String userId, String key) {
        record("retryVerification:" + userId + "," + key);
    }

    void confirmPurchase(String userId, String key) {
        record("confirmPurchase:" + userId + "," + key);
    }

    String getConfig(String name) {
        return "";
    }

    String pendingCommands() {
        String list = commands;
        commands = "";
        return list;
    }

    void sendCommandReply(String userId, String reply) {
        record("sendCommandReply:" + userId + "," + reply);
    }

    void logEvent(String name) {
        record("logEvent:" + name);
    }
}
