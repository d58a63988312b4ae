/*
 * Wraps a BillingClient to load store details for product ids registered by type, start purchase
 * flows, and record finished purchases as LevelData objects that callers read by polling. Callers
 * register ids with addProductId, then call start, which builds the client on the executor and
 * calls startConnection. A successful setup sets the static initialized flag and runs both catalog
 * queries, which fill products. buy* calls look up one id and launch a flow; the listener set in
 * start sends results to processPurchase, which appends to purchases and, for consumables, calls
 * consumePurchase. Lists and flags are shared between pool threads and client callbacks, and
 * purchaseInProgress is the single busy gate for both catalog loading and buying.
 */
package com.ixdero.slotsaga;

import V.e_2;
import V.f_2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class BillingManager
{
    /**
     * Null until the runnable in start builds it; every executor task and launch method checks for
     * null first and does nothing while it is missing.
     */
    private BillingClient billingClient;
    /**
     * Bound to the main looper and used only to schedule the reconnect retry after a disconnect.
     */
    private Handler mainHandler;
    /**
     * Buy, query and purchase tasks may run on different threads of this ten-thread pool at the
     * same time, so every field below can be written from more than one thread.
     */
    private ExecutorService executor;
    /**
     * Catalog entries built by the two query callbacks; emptied on every successful setup and on
     * every disconnect so a reconnect rebuilds it from scratch.
     */
    private ArrayList products;
    /**
     * Records of completed purchases, appended in processPurchase; an entry stays until
     * removePurchase is called with its token, so repeated reads return the same records.
     */
    private ArrayList purchases;
    /**
     * Type code 1 in addProductId; the code a list is registered under becomes
     * LevelData.productType for both catalog and purchase records.
     */
    private ArrayList consumableIds;
    private ArrayList nonConsumableIds;
    private ArrayList subscriptionIds;
    /**
     * Static, so it is shared by every instance; it becomes true on the first successful setup and
     * nothing shown sets it back to false, even on disconnect.
     */
    private static boolean initialized = false;
    /**
     * The three loaded flags turn true when their category has no ids or when at least one of its
     * ids comes back from a query; isLoaded needs all three.
     */
    private boolean consumablesLoaded;
    private boolean nonConsumablesLoaded;
    private boolean subscriptionsLoaded;
    /**
     * Read by getRestoredPurchases and hasRestoredPurchases and emptied by clearRestoredPurchases.
     */
    private ArrayList restoredPurchases;
    /**
     * Busy gate: true from a successful setup until the last catalog query finishes, and from each
     * accepted buy call until the purchase is recorded, consumed or reported as failed; buy calls
     * made while it is true return without any feedback.
     */
    private boolean purchaseInProgress;
    /**
     * Raised by the purchase listener on any failed update and kept until clearPurchaseCancelled,
     * so a caller polling isPurchaseCancelled sees each failure once it clears it.
     */
    private boolean purchaseCancelled;
    /**
     * Refreshed from ActivityProvider in the constructor, in start and before every launch, so a
     * flow always opens on whatever activity the provider holds at that moment.
     */
    private static Activity activity;
    private static Context context;
    /**
     * The three pending flags let whichever catalog query finishes last clear purchaseInProgress,
     * whatever order the callbacks arrive in.
     */
    private boolean consumablesQueryPending;
    private boolean nonConsumablesQueryPending;
    private boolean subscriptionsQueryPending;

    /**
     * Returns silently unless the client is initialized, the id is registered as a consumable and
     * no other purchase or load holds the gate; the rest runs on a pool thread and the flow starts
     * from the details callback.
     */
    public void buyConsumable(String productId)
    {
        if (!BillingManager.initialized)
        {
            return;
        }
        this.executor.execute(new Runnable()
        {
            public void run()
            {
                if (BillingManager.this.billingClient == null)
                {
                    return;
                }
                if (!BillingManager.this.isConsumable(productId))
                {
                    return;
                }
                if (BillingManager.this.purchaseInProgress)
                {
                    return;
                }
                // Claimed before the asynchronous details request, so a second buy call made while
                // details are loading is turned away.
                BillingManager.this.purchaseInProgress = true;
                ArrayList ls = new ArrayList();
                // A one-element request for this id with type "inapp"; the result arrives in the
                // callback handed to billingClient.f.
                ls.add(QueryProductDetailsParams.Product.a().b(productId).c("inapp").a());
                QueryProductDetailsParams params = QueryProductDetailsParams.a().b(ls).a();
                BillingManager.this.billingClient.f(params, new V.h_2()
                {
                    public void a(BillingResult billingResult, List productDetailsList)
                    {
                        // Only one id was requested, so the first entry of the returned list is
                        // the product to buy.
                        BillingManager.this.launchInAppPurchase((ProductDetails)productDetailsList.get(0));
                    }
                });
            }
        });
    }

    /**
     * Same path as buyConsumable but checked against the non-consumable list; both kinds use type
     * "inapp" and differ only in what processPurchase does once the purchase is recorded.
     */
    public void buyNonConsumable(String productId)
    {
        if (!BillingManager.initialized)
        {
            return;
        }
        this.executor.execute(new Runnable()
        {
            public void run()
            {
                if (BillingManager.this.billingClient == null)
                {
                    return;
                }
                if (!BillingManager.this.isNonConsumable(productId))
                {
                    return;
                }
                if (BillingManager.this.purchaseInProgress)
                {
                    return;
                }
                BillingManager.this.purchaseInProgress = true;
                ArrayList ls = new ArrayList();
                ls.add(QueryProductDetailsParams.Product.a().b(productId).c("inapp").a());
                QueryProductDetailsParams params = QueryProductDetailsParams.a().b(ls).a();
                BillingManager.this.billingClient.f(params, new V.h_2()
                {
                    public void a(BillingResult billingResult, List productDetailsList)
                    {
                        BillingManager.this.launchInAppPurchase((ProductDetails)productDetailsList.get(0));
                    }
                });
            }
        });
    }

    /**
     * Uses type "subs" and launchSubscriptionPurchase, which also picks a subscription offer from
     * the returned details.
     */
    public void buySubscription(String productId)
    {
        if (!BillingManager.initialized)
        {
            return;
        }
        this.executor.execute(new Runnable()
        {
            public void run()
            {
                if (BillingManager.this.billingClient == null)
                {
                    return;
                }
                if (!BillingManager.this.isSubscription(productId))
                {
                    return;
                }
                if (BillingManager.this.purchaseInProgress)
                {
                    return;
                }
                BillingManager.this.purchaseInProgress = true;
                ArrayList ls = new ArrayList();
                ls.add(QueryProductDetailsParams.Product.a().b(productId).c("subs").a());
                QueryProductDetailsParams params = QueryProductDetailsParams.a().b(ls).a();
                BillingManager.this.billingClient.f(params, new V.h_2()
                {
                    public void a(BillingResult billingResult, List productDetailsList)
                    {
                        BillingManager.this.launchSubscriptionPurchase((ProductDetails)productDetailsList.get(0));
                    }
                });
            }
        });
    }

    /**
     * Returns a new array copied from products, so changes the caller makes to the array do not
     * touch the list; before setup or before any query result it returns an empty array.
     */
    public LevelData[] getProducts()
    {
        if (!BillingManager.initialized)
        {
            LevelData[] tmp = new LevelData[0];
            return tmp;
        }
        if (this.products.size() > 0)
        {
            return (LevelData[])this.products.toArray(new LevelData[0]);
        }
        LevelData[] tmp = new LevelData[0];
        return tmp;
    }

    /**
     * False before initialization, otherwise true from the first failed purchase update until
     * clearPurchaseCancelled.
     */
    public boolean isPurchaseCancelled()
    {
        if (!BillingManager.initialized)
        {
            return false;
        }
        return this.purchaseCancelled;
    }

    /**
     * A copied snapshot of purchases; empty before initialization or when nothing has been
     * recorded.
     */
    public LevelData[] getPurchases()
    {
        if (!BillingManager.initialized)
        {
            LevelData[] tmp = new LevelData[0];
            return tmp;
        }
        if (this.purchases.size() > 0)
        {
            return (LevelData[])this.purchases.toArray(new LevelData[0]);
        }
        LevelData[] tmp = new LevelData[0];
        return tmp;
    }

    /**
     * Same copy behaviour as getProducts, over restoredPurchases.
     */
    public LevelData[] getRestoredPurchases()
    {
        if (!BillingManager.initialized)
        {
            LevelData[] tmp = new LevelData[0];
            return tmp;
        }
        if (this.restoredPurchases.size() > 0)
        {
            return (LevelData[])this.restoredPurchases.toArray(new LevelData[0]);
        }
        LevelData[] tmp = new LevelData[0];
        return tmp;
    }

    /**
     * ActivityProvider must already hold an activity, because getApplicationContext is called on
     * it at once; building the object does not connect, start must be called for that.
     */
    public BillingManager()
    {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newFixedThreadPool(10);
        this.products = new ArrayList();
        this.purchases = new ArrayList();
        this.restoredPurchases = new ArrayList();
        this.consumableIds = new ArrayList();
        this.nonConsumableIds = new ArrayList();
        this.subscriptionIds = new ArrayList();
        this.consumablesLoaded = false;
        this.nonConsumablesLoaded = false;
        this.subscriptionsLoaded = false;
        this.purchaseCancelled = false;
        this.purchaseInProgress = false;
        this.consumablesQueryPending = false;
        this.nonConsumablesQueryPending = false;
        this.subscriptionsQueryPending = false;
        BillingManager.activity = ActivityProvider.getInstance().getActivity();
        BillingManager.context = BillingManager.activity.getApplicationContext();
    }

    /**
     * Runs on a pool thread and skips the purchase when purchase.i() is true. Otherwise it builds
     * V.a_2 params from purchase.g(), the same value later stored as purchaseToken, and hands them
     * to billingClient.a; the purchase is recorded only inside that call's callback.
     */
    private void processPurchase(Purchase purchase)
    {
        this.executor.execute(new Runnable()
        {
            // Builds a productType 1 record with empty title, description and price, appends it,
            // then hands its token to consumePurchase; purchaseInProgress is cleared in the
            // consume callback, not here.
            private void checkConsumable(String productId, Purchase purchase)
            {
                for (String consumeId : (ArrayList<String>)BillingManager.this.consumableIds)
                {
                    if (productId.equals(consumeId))
                    {
                        LevelData product = new LevelData();
                        product.title = "";
                        product.productId = consumeId;
                        product.description = "";
                        product.price = "";
                        product.productType = 1;
                        product.orderId = purchase.a();
                        product.purchaseToken = purchase.g();
                        product.purchaseData = purchase.c();
                        product.purchaseTime = Long.toString(purchase.f());
                        product.purchaseState = 1;
                        purchases.add(product);
                        BillingManager.log("Purchased Successful: " + consumeId);
                        consumePurchase(product.purchaseToken);
                    }
                }
            }

            // Records a productType 2 record and releases the gate at once, since nothing more is
            // done with a non-consumable.
            private void checkNonConsumable(String productId, Purchase purchase)
            {
                for (String nonConsumeId : (ArrayList<String>)BillingManager.this.nonConsumableIds)
                {
                    if (productId.equals(nonConsumeId))
                    {
                        LevelData product = new LevelData();
                        product.title = "";
                        product.productId = nonConsumeId;
                        product.description = "";
                        product.price = "";
                        product.productType = 2;
                        product.orderId = purchase.a();
                        product.purchaseToken = purchase.g();
                        product.purchaseData = purchase.c();
                        product.purchaseTime = Long.toString(purchase.f());
                        product.purchaseState = 1;
                        purchases.add(product);
                        BillingManager.log("Purchased Successful: " + nonConsumeId);
                        purchaseInProgress = false;
                    }
                }
            }

            // Same as checkNonConsumable with productType 3; the log text has no separator before
            // the id.
            private void checkSubscription(String productId, Purchase purchase)
            {
                for (String subscriptionId : (ArrayList<String>)BillingManager.this.subscriptionIds)
                {
                    if (productId.equals(subscriptionId))
                    {
                        LevelData product = new LevelData();
                        product.title = "";
                        product.productId = subscriptionId;
                        product.description = "";
                        product.price = "";
                        product.productType = 3;
                        product.orderId = purchase.a();
                        product.purchaseToken = purchase.g();
                        product.purchaseData = purchase.c();
                        product.purchaseTime = Long.toString(purchase.f());
                        product.purchaseState = 1;
                        purchases.add(product);
                        BillingManager.log("Purchase Subscription is successful" + subscriptionId);
                        purchaseInProgress = false;
                    }
                }
            }

            // Returns without recording anything when the result's b() value is not 0. Every id
            // listed in purchase.d() is matched against all three lists, so an id registered under
            // more than one type is recorded once per list.
            private void onPurchaseResult(Purchase purchase, BillingResult billingResult)
            {
                if (billingResult.b() != 0)
                {
                    return;
                }
                for (String productId : (List<String>)purchase.d())
                {
                    checkConsumable(productId, purchase);
                    checkNonConsumable(productId, purchase);
                    checkSubscription(productId, purchase);
                }
            }

            public void run()
            {
                if (BillingManager.this.billingClient == null)
                {
                    return;
                }
                // A purchase for which i() returns true is neither passed to billingClient.a nor
                // recorded.
                if (purchase.i())
                {
                    return;
                }
                V.a_2 params = V.a_2.b()
                    .b(purchase.g())
                    .a();
                BillingManager.this.billingClient.a(params, result ->
                {
                    onPurchaseResult(purchase, result);
                });
            }
        });
    }

    private boolean isConsumable(String productId)
    {
        return this.consumableIds.contains(productId);
    }

    private boolean isNonConsumable(String productId)
    {
        return this.nonConsumableIds.contains(productId);
    }

    /**
     * Hands the token to billingClient.b; the f_2 callback clears purchaseInProgress whatever
     * BillingResult it gets, which is what lets the next consumable purchase start.
     */
    private void consumePurchase(String purchaseToken)
    {
        if (this.billingClient == null)
        {
            return;
        }
        e_2 params = e_2.b().b(purchaseToken).a();
        this.billingClient.b(params, new f_2()
        {
            public void a(BillingResult billingResult, String outToken)
            {
                BillingManager.log("Consuming Successful");
                purchaseInProgress = false;
            }
        });
    }

    private boolean isSubscription(String productId)
    {
        return this.subscriptionIds.contains(productId);
    }

    /**
     * Re-reads the activity so the flow attaches to the one ActivityProvider holds now, not the
     * one captured at construction; the outcome arrives later through the listener set in start.
     */
    private void launchInAppPurchase(ProductDetails productDetails)
    {
        if (this.billingClient == null)
        {
            return;
        }
        BillingManager.activity = ActivityProvider.getInstance().getActivity();

        ArrayList productDetailsParamsList = new ArrayList();

        productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.a()
            .c(productDetails)
            .a());

        BillingFlowParams billingFlowParams = BillingFlowParams.a()
            .b(productDetailsParamsList)
            .a();

        this.billingClient.d(BillingManager.activity, billingFlowParams);
    }

    /**
     * Like launchInAppPurchase, but also passes a() of the first SubscriptionOfferDetails in
     * productDetails.f(), so the first offer listed is always the one bought.
     */
    private void launchSubscriptionPurchase(ProductDetails productDetails)
    {
        if (this.billingClient == null)
        {
            return;
        }
        BillingManager.activity = ActivityProvider.getInstance().getActivity();

        ArrayList productDetailsParamsList = new ArrayList();
        productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.a()
            .c(productDetails)
            .b(((ProductDetails.SubscriptionOfferDetails)productDetails.f().get(0)).a())
            .a());

        BillingFlowParams billingFlowParams = BillingFlowParams.a()
            .b(productDetailsParamsList)
            .a();
        this.billingClient.d(BillingManager.activity, billingFlowParams);
    }

    /**
     * Does nothing while billingClient is null; otherwise it hands a V.d_2 listener to
     * billingClient.h on a pool thread, and that listener drives both the first catalog load and
     * the retry loop.
     */
    private void startConnection()
    {
        if (this.billingClient != null)
        {
            this.executor.execute(new Runnable()
            {
                public void run()
                {
                    billingClient.h(new V.d_2()
                    {
                        // Resets every gate, pending and loaded flag and the catalog so that
                        // isLoaded reports false and buys are not blocked by a call that will
                        // never finish; initialized is left as it is, so getters keep answering
                        // from the stale purchase lists.
                        public void onBillingServiceDisconnected()
                        {
                            purchaseInProgress = false;
                            consumablesQueryPending = false;
                            nonConsumablesQueryPending = false;
                            subscriptionsQueryPending = false;
                            consumablesLoaded = false;
                            nonConsumablesLoaded = false;
                            subscriptionsLoaded = false;
                            products.clear();
                            BillingManager.log("Connection NOT Established. Retry");
                            // Retry the connection after one minute
                            mainHandler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    startConnection();
                                }
                            }, 60000);
                        }

                        // Only a b() value of 0 starts loading; any other value leaves all state
                        // as it was.
                        public void onBillingSetupFinished(BillingResult billingResult)
                        {
                            if (billingResult.b() == 0)
                            {
                                BillingManager.initialized = true;
                                // Blocks buy calls while the catalog loads. Example: if the in-app
                                // query finishes first it clears its two pending flags but sees
                                // subscriptionsQueryPending still true and leaves the gate; the
                                // subscription callback then sees both in-app flags false and
                                // clears it.
                                purchaseInProgress = true;
                                consumablesQueryPending = true;
                                nonConsumablesQueryPending = true;
                                subscriptionsQueryPending = true;
                                BillingManager.log("Connection Established");
                                consumablesLoaded = false;
                                nonConsumablesLoaded = false;
                                subscriptionsLoaded = false;
                                products.clear();
                                // Both queries are only submitted to the executor here, so the log
                                // line that follows runs before any details have arrived.
                                queryInAppProducts();
                                querySubscriptions();
                                BillingManager.log("Price & Info Loaded");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends one combined "inapp" request for all consumable and non-consumable ids; a category
     * with no ids is marked loaded and not pending at once, and if both are empty no request is
     * sent at all.
     */
    private void queryInAppProducts()
    {
        this.executor.execute(new Runnable()
        {
            public void run()
            {
                if (BillingManager.this.billingClient == null)
                {
                    return;
                }
                ArrayList<QueryProductDetailsParams.Product> inAppProductList = new ArrayList();
                if (consumableIds.isEmpty())
                {
                    BillingManager.this.consumablesLoaded = true;
                    BillingManager.this.consumablesQueryPending = false;
                }
                else
                {
                    for (String consumableId : (ArrayList<String>)consumableIds)
                    {
                        inAppProductList.add(QueryProductDetailsParams.Product.a().b(consumableId).c("inapp").a());
                    }
                }
                if (BillingManager.this.nonConsumableIds.isEmpty())
                {
                    BillingManager.this.nonConsumablesLoaded = true;
                    BillingManager.this.nonConsumablesQueryPending = false;
                }
                else
                {
                    for (String nonConsumableId : (ArrayList<String>)nonConsumableIds)
                    {
                        inAppProductList.add(QueryProductDetailsParams.Product.a().b(nonConsumableId).c("inapp").a());
                    }
                }
                if (BillingManager.this.consumableIds.isEmpty() && BillingManager.this.nonConsumableIds.isEmpty())
                {
                    BillingManager.this.consumablesQueryPending = false;
                    BillingManager.this.nonConsumablesQueryPending = false;
                    // Clears the gate only if the subscription query already finished; otherwise
                    // querySubscriptions clears it when it completes.
                    if (!subscriptionsQueryPending)
                    {
                        BillingManager.this.purchaseInProgress = false;
                    }
                    return;
                }
                QueryProductDetailsParams queryProductDetailsParamsAllProducts = QueryProductDetailsParams.a().b(inAppProductList).a();
                BillingManager.this.billingClient.f(queryProductDetailsParamsAllProducts, new V.h_2()
                {
                    public void a(BillingResult billingResult, List productDetailsList)
                    {

                        // Every returned detail is compared with both id lists; a category counts
                        // as loaded only if at least one of its ids comes back, so a category
                        // whose ids all go missing keeps isLoaded false until the next setup.
                        for (ProductDetails productDetails : (List<ProductDetails>)productDetailsList)
                        {
                            for (String consumableId : (ArrayList<String>)consumableIds)
                            {
                                if (productDetails.d().equals(consumableId))
                                {
                                    LevelData product = new LevelData();
                                    product.title = productDetails.b();
                                    product.productId = productDetails.d();
                                    product.description = productDetails.a();
                                    product.price = productDetails.c().a();
                                    product.priceAmount = productDetails.c().b();
                                    product.productType = 1;
                                    product.orderId = "";
                                    product.purchaseToken = "";
                                    product.purchaseData = "";
                                    product.purchaseTime = "";
                                    // A duplicate id in a list matches the same details twice and
                                    // adds two identical catalog entries.
                                    products.add(product);
                                    BillingManager.this.consumablesLoaded = true;
                                }
                            }
                            for (String nonConsumableId : (ArrayList<String>)nonConsumableIds)
                            {
                                if (productDetails.d().equals(nonConsumableId))
                                {
                                    LevelData product = new LevelData();
                                    product.title = productDetails.b();
                                    product.productId = productDetails.d();
                                    product.description = productDetails.a();
                                    product.price = productDetails.c().a();
                                    product.priceAmount = productDetails.c().b();
                                    product.productType = 2;
                                    product.orderId = "";
                                    product.purchaseToken = "";
                                    product.purchaseData = "";
                                    product.purchaseTime = "";
                                    products.add(product);
                                    BillingManager.this.nonConsumablesLoaded = true;
                                }
                            }
                        }
                        // Reached whatever the BillingResult was, so both in-app categories stop
                        // being pending even when nothing was returned.
                        BillingManager.this.consumablesQueryPending = false;
                        BillingManager.this.nonConsumablesQueryPending = false;
                        if (!subscriptionsQueryPending)
                        {
                            BillingManager.this.purchaseInProgress = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * Mirrors queryInAppProducts for "subs" ids and likewise clears the gate only when both in-app
     * pending flags are already false.
     */
    private void querySubscriptions()
    {
        this.executor.execute(new Runnable()
        {
            public void run()
            {
                if (BillingManager.this.billingClient == null)
                {
                    return;
                }
                ArrayList<QueryProductDetailsParams.Product> subscriptionsProductList = new ArrayList();
                if (subscriptionIds.isEmpty())
                {
                    subscriptionsLoaded = true;

                    BillingManager.this.subscriptionsQueryPending = false;
                    if (!BillingManager.this.consumablesQueryPending && !BillingManager.this.nonConsumablesQueryPending)
                    {
                        BillingManager.this.purchaseInProgress = false;
                    }
                    return;
                }
                for (String subscriptionId : (ArrayList<String>)BillingManager.this.subscriptionIds)
                {
                    subscriptionsProductList.add(QueryProductDetailsParams.Product.a().b(subscriptionId).c("subs").a());
                }
                QueryProductDetailsParams queryProductDetailsParamsAllProducts = QueryProductDetailsParams.a().b(subscriptionsProductList).a();
                BillingManager.this.billingClient.f(queryProductDetailsParamsAllProducts, new V.h_2()
                {
                    public void a(BillingResult billingResult, List productDetailsList)
                    {
                        for (ProductDetails productDetails : (List<ProductDetails>)productDetailsList)
                        {
                            for (String subscriptionId : (ArrayList<String>)BillingManager.this.subscriptionIds)
                            {
                                if (productDetails.d().equals(subscriptionId))
                                {
                                    LevelData product = new LevelData();
                                    product.title = productDetails.b();
                                    product.productId = productDetails.d();
                                    product.description = productDetails.a();
                                    // Price and amount come from the first PricingPhase of the
                                    // first SubscriptionOfferDetails, which matches the offer
                                    // launchSubscriptionPurchase buys.
                                    product.price = ((ProductDetails.PricingPhase)((ProductDetails.SubscriptionOfferDetails)productDetails.f().get(0)).b().a().get(0)).a();
                                    product.priceAmount = ((ProductDetails.PricingPhase)((ProductDetails.SubscriptionOfferDetails)productDetails.f().get(0)).b().a().get(0)).b();
                                    product.productType = 3;
                                    product.orderId = "";
                                    product.purchaseToken = "";
                                    product.purchaseData = "";
                                    product.purchaseTime = "";
                                    BillingManager.this.products.add(product);
                                    BillingManager.this.subscriptionsLoaded = true;
                                }
                            }
                        }
                        BillingManager.this.subscriptionsQueryPending = false;
                        if (!BillingManager.this.consumablesQueryPending && !BillingManager.this.nonConsumablesQueryPending)
                        {
                            BillingManager.this.purchaseInProgress = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * Type codes outside 1 to 3 are silently ignored, and duplicates are not filtered out. The
     * queries read these lists when the connection is set up, so ids added later reach products
     * only after the next setup, although buy calls see them at once.
     */
    public void addProductId(String productId, int type)
    {
        if (type == 1)
        {
            this.consumableIds.add(productId);
        }
        else if (type == 2)
        {
            this.nonConsumableIds.add(productId);
        }
        else if (type == 3)
        {
            this.subscriptionIds.add(productId);
        }
    }

    /**
     * Returns 0 before initialization or for an unknown id; lists are searched in code order, so
     * an id registered under several types reports the lowest code.
     */
    public int getProductType(String productId)
    {
        if (!BillingManager.initialized)
        {
            return 0;
        }
        for (String id : (ArrayList<String>)this.consumableIds)
        {
            if (id.equals(productId))
            {
                return 1;
            }
        }
        for (String id : (ArrayList<String>)this.nonConsumableIds)
        {
            if (id.equals(productId))
            {
                return 2;
            }
        }
        for (String id : (ArrayList<String>)this.subscriptionIds)
        {
            if (id.equals(productId))
            {
                return 3;
            }
        }
        return 0;
    }

    /**
     * False before initialization even if purchases holds records, and also when nothing has been
     * recorded.
     */
    public boolean hasPurchases()
    {
        if (!BillingManager.initialized)
        {
            return false;
        }
        if (this.purchases.size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Ignored before initialization, so a cancel flag can only be cleared once setup has
     * succeeded.
     */
    public void clearPurchaseCancelled()
    {
        if (!BillingManager.initialized)
        {
            return;
        }
        this.purchaseCancelled = false;
    }

    public boolean hasRestoredPurchases()
    {
        if (!BillingManager.initialized)
        {
            return false;
        }
        if (this.restoredPurchases.size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Removes every record whose token matches, not just the first; removal goes through the
     * iterator so the loop can delete while walking the list.
     */
    public void removePurchase(String purchaseToken)
    {
        if (!BillingManager.initialized)
        {
            return;
        }
        Iterator it = this.purchases.iterator();
        while (it.hasNext())
        {
            LevelData product = (LevelData)it.next();
            if (product.purchaseToken.equals(purchaseToken))
            {
                it.remove();
            }
        }
    }

    public void clearRestoredPurchases()
    {
        if (!BillingManager.initialized)
        {
            return;
        }
        this.restoredPurchases.clear();
    }

    /**
     * True only after setup and once all three categories are empty or have returned at least one
     * product.
     */
    public boolean isLoaded()
    {
        if (!BillingManager.initialized)
        {
            return false;
        }
        if (this.consumablesLoaded && this.nonConsumablesLoaded && this.subscriptionsLoaded)
        {
            return true;
        }
        return false;
    }

    /**
     * The guard only takes effect after a successful setup; until then each call re-reads the
     * activity and builds a new client, replacing the previous reference.
     */
    public void start()
    {
        if (BillingManager.initialized)
        {
            return;
        }
        BillingManager.activity = ActivityProvider.getInstance().getActivity();
        BillingManager.context = BillingManager.activity.getApplicationContext();
        this.executor.execute(new Runnable()
        {
            // Any result whose b() is not 0, or a null list, is treated as a cancel: the gate is
            // released and purchaseCancelled raised. Each purchase in a good update is processed
            // as its own pool task.
            private void onPurchasesUpdated(BillingResult billingResult, List purchases)
            {
                if (billingResult.b() == 0 && purchases != null)
                {
                    for (Purchase purchase : (List<Purchase>)purchases)
                    {
                        processPurchase(purchase);
                    }
                }
                else
                {
                    BillingManager.this.purchaseInProgress = false;
                    BillingManager.log("Cancel");
                    BillingManager.this.purchaseCancelled = true;
                }
            }

            public void run()
            {
                // The lambda passed to c receives every purchase update for the client's lifetime;
                // the client is assigned before startConnection, which would return early if it
                // were still null.
                BillingManager.this.billingClient = BillingClient.e(BillingManager.this.activity)
                    .b()
                    .c((result, purchases) ->
                {
                    onPurchasesUpdated(result, purchases);
                })
                    .a();
                startConnection();
            }
        });
    }

    public static void log(String s)
    {
        // Logging is disabled
    }
}
