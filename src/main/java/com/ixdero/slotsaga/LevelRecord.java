/*
 * Exposes fields inherited from LevelData through renamed read-only getters, each returning one
 * field as it is: getTitle returns productId, getImagePath returns purchaseData and getScore
 * returns productType. self() returns this same instance so calls can be chained.
 */
package com.ixdero.slotsaga;

class LevelRecord extends LevelData {
    public final LevelRecord self() {
        return this;
    }

    public final String getTitle() {
        return this.productId;
    }

    public final String getSubtitle() {
        return this.orderId;
    }

    public final String getImagePath() {
        return this.purchaseData;
    }

    public final String getSoundPath() {
        return this.purchaseTime;
    }

    public final String getNote() {
        return this.description;
    }

    public final int getScore() {
        return this.productType;
    }

    public final int getState() {
        return this.purchaseState;
    }

    public final String getToken() {
        return this.purchaseToken;
    }
}
