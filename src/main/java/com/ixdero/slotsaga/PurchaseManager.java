/*
 * Wraps a BillingManager and turns the flags it reports into callbacks that fire when a result
 * arrives. initialize() creates the BillingManager, and it should run before the other methods,
 * since they call into billing, which starts out null. restore() and purchase() set state, store a
 * callback and register this object with AsyncEvents. run() then checks billing on each call for
 * the result the current state waits on. Once that result appears, run() unregisters this object
 * and hands over either a plain callback or an array of LevelRecord copies of the billing data,
 * while getInventory() makes the same kind of copies at once.
 */
package com.ixdero.slotsaga;

class PurchaseManager implements AsyncEventSource
{
    BillingManager billing;
    Callback callback;
    /**
     * Selects what run() waits for: 2 until billing loads (set by restore()), 3 until a purchase
     * completes or is cancelled (set by purchase()), and 4 until restored purchases arrive. Value
     * 1 marks billing as loaded, and the field starts at 0.
     */
    int state;
    ArrayHandler purchaseCallback;
    /**
     * Read only in state 4: while it is true and nothing has been restored, run() keeps polling
     * until 10000 ms past startTime. A restore that yields zero records clears it.
     */
    boolean pending;
    ArrayProcessor restoreCallback;
    int startTime;

    PurchaseManager()
    {
        // Initialize instance fields at the start of constructor
        billing = null;
        callback = null;
        state = 0;
        purchaseCallback = null;
        pending = false;
        restoreCallback = null;
        startTime = 0;
    }

    @Override
    public final void run()
    {
        // run() is called again and again while this object is registered with AsyncEvents. Each
        // branch either returns to be polled again or removes this source before it calls its
        // callback, so a callback fires at most once per registration.
        int localState = state;
        if (localState == 2)
        {
            if (billing.isLoaded())
            {
                // State and source removal both happen before the callback, so a callback that
                // calls purchase() keeps state 3 and its own new registration.
                state = 1;
                AsyncEvents.removeSource(this);
                Callback originCallback = callback;
                originCallback.invoke();
            }
        }
        else
        {
            int index;
            if (localState == 3)
            {
                if (billing.hasPurchases())
                {
                    LevelData[] purchases = billing.getPurchases();
                    // The array is sized to the purchase count; for example, two pending purchases
                    // give a two-element array filled in the order billing returned them.
                    LevelRecord[] records = (LevelRecord[]) Util.resizeArray(new LevelRecord[0], Util.lengthOf(purchases), LevelRecord.class);
                    index = 0;
                    while (index < Util.lengthOf(purchases))
                    {
                        LevelRecord record = new LevelRecord().self();
                        record.productId = purchases[index].productId;
                        record.description = purchases[index].description;
                        record.price = purchases[index].price;
                        record.currency = purchases[index].currency;
                        record.title = purchases[index].title;
                        record.priceAmount = purchases[index].priceAmount;
                        record.purchaseToken = purchases[index].purchaseToken;
                        record.orderId = purchases[index].orderId;
                        record.purchaseTime = purchases[index].purchaseTime;
                        record.signature = purchases[index].signature;
                        record.purchaseState = purchases[index].purchaseState;
                        records[index] = record;
                        // Each purchase is removed from billing by its token while it is copied,
                        // which is before the handler receives the array.
                        billing.removePurchase(record.purchaseToken);
                        index += 1;
                    }
                    AsyncEvents.removeSource(this);
                    ArrayHandler handler = purchaseCallback;
                    handler.handle(records);
                }
                else
                {
                    // With no purchase yet, polling continues unless billing reports a cancel. A
                    // cancel unregisters this object and clears the flag without calling
                    // purchaseCallback.
                    if (!billing.isPurchaseCancelled())
                    {
                        return;
                    }
                    AsyncEvents.removeSource(this);
                    billing.clearPurchaseCancelled();
                }
            }
            else if (localState == 4)
            {
                if (billing.hasRestoredPurchases())
                {
                    // records starts empty, so offset is always 0 and the copies fill the array
                    // from index 0.
                    LevelRecord[] records = new LevelRecord[0];
                    if (billing.hasRestoredPurchases())
                    {
                        LevelData[] restored = billing.getRestoredPurchases();
                        int offset = Util.lengthOf(records);
                        // An empty restore clears pending, and the empty array is still passed to
                        // restoreCallback.
                        if (Util.lengthOf(restored) + offset == 0)
                        {
                            pending = false;
                        }
                        records = (LevelRecord[]) Util.resizeArray(records, Util.lengthOf(restored) + offset, LevelRecord.class);
                        index = 0;
                        while (index < Util.lengthOf(restored))
                        {
                            // Copies the same fields as the purchase branch, except purchaseState.
                            LevelRecord record = new LevelRecord().self();
                            record.productId = restored[index].productId;
                            record.description = restored[index].description;
                            record.price = restored[index].price;
                            record.currency = restored[index].currency;
                            record.title = restored[index].title;
                            record.priceAmount = restored[index].priceAmount;
                            record.purchaseToken = restored[index].purchaseToken;
                            record.orderId = restored[index].orderId;
                            record.purchaseTime = restored[index].purchaseTime;
                            record.signature = restored[index].signature;
                            records[offset + index] = record;
                            index += 1;
                        }
                        billing.clearRestoredPurchases();
                    }
                    AsyncEvents.removeSource(this);
                    ArrayProcessor processor = restoreCallback;
                    processor.process(records);
                }
                else
                {
                    // With nothing restored and pending set, this keeps polling and unregisters
                    // only 10000 ms after startTime, without calling restoreCallback. Without
                    // pending, it unregisters at once.
                    if (pending)
                    {
                        // Give up waiting for restored purchases after 10 seconds
                        if (GameClock.elapsedMillis() - startTime > 10000)
                        {
                            AsyncEvents.removeSource(this);
                        }
                        return;
                    }
                    AsyncEvents.removeSource(this);
                }
            }
        }
    }

    public final PurchaseManager initialize()
    {
        BillingManager manager = new BillingManager();
        billing = manager;
        return this;
    }

    /**
     * Accepts types 1 to 3, the same codes consumeProduct() dispatches on; other values go to
     * Util.fail. Ids are registered in array order, and the method returns 0 on every path that
     * returns.
     */
    public final int addProducts(String[] productIds, int productType)
    {
        int index = 0;
        if (productType < 1 || productType > 3)
        {
            Util.fail("Invalid product type");
        }
        while (index < Util.lengthOf(productIds))
        {
            billing.addProductId(productIds[index], productType);
            ++index;
        }
        return 0;
    }

    /**
     * Starts a buy for productId according to the type billing recorded for it: 1 consumable, 2
     * non-consumable, 3 subscription. Any other type starts nothing.
     */
    public final void consumeProduct(String productId)
    {
        int productType = billing.getProductType(productId);
        if (productType == 1)
        {
            billing.buyConsumable(productId);
            return;
        }
        if (productType == 2)
        {
            billing.buyNonConsumable(productId);
            return;
        }
        if (productType != 3)
        {
            return;
        }
        billing.buySubscription(productId);
    }

    /**
     * Stores the handler and sets state 3 before it starts the buy and registers, so the first
     * run() that sees purchases passes them to this handler. The value of product.getTitle() is
     * what is passed as the product id.
     */
    public final void purchase(LevelRecord product, ArrayHandler handler)
    {
        purchaseCallback = handler;
        state = 3;
        this.consumeProduct(product.getTitle());
        AsyncEvents.addSource(this);
    }

    /**
     * Builds a new array with one LevelRecord per billing product, leaving purchaseState uncopied.
     * It does not register with AsyncEvents.
     */
    public final LevelRecord[] getInventory()
    {
        LevelData[] products = billing.getProducts();
        LevelRecord[] records = (LevelRecord[]) Util.resizeArray(new LevelRecord[0], Util.lengthOf(products), LevelRecord.class);
        int index = 0;
        while (index < Util.lengthOf(products))
        {
            LevelRecord record = new LevelRecord().self();
            record.productId = products[index].productId;
            record.description = products[index].description;
            record.price = products[index].price;
            record.currency = products[index].currency;
            record.title = products[index].title;
            record.priceAmount = products[index].priceAmount;
            record.purchaseToken = products[index].purchaseToken;
            record.orderId = products[index].orderId;
            record.purchaseTime = products[index].purchaseTime;
            record.signature = products[index].signature;
            records[index] = record;
            ++index;
        }
        return records;
    }

    public final boolean isReady()
    {
        return billing.isLoaded();
    }

    /**
     * Registers first, then stores the callback and sets state 2 before billing.start(), so run()
     * calls readyCallback on the first poll where billing reports it is loaded.
     */
    public final void restore(Callback readyCallback)
    {
        AsyncEvents.addSource(this);
        callback = readyCallback;
        state = 2;
        billing.start();
    }
}
