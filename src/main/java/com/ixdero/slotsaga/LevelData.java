/*
 * Plain holder for one product's store details and, after a purchase, its order and receipt
 * fields. It has no methods or initialisers, so every field stays null or 0 until the owner fills
 * it.
 */
package com.ixdero.slotsaga;

/**
 * A billing product or purchase as BillingManager keeps it. productType is 1 consumable,
 * 2 non-consumable, 3 subscription; purchaseState is 1 once the purchase is acknowledged.
 */
class LevelData {
    String title;
    String productId;
    String description;
    String price;
    String currency;
    /**
     * The price is kept as a long, next to its display string and currency code.
     */
    long priceAmount;
    int productType;
    String orderId;
    String purchaseToken;
    String purchaseData;
    /**
     * The purchase time is kept as text, not as a number.
     */
    String purchaseTime;
    String signature;
    int purchaseState;
}
