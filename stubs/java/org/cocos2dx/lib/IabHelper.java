// Stand-in for the Play billing helper IabHelper; the store is not reached and answers unpaid.
// Setup succeeds; the inventory holds only what `owned` holds, which is empty unless a test's own
// call fills it; a purchase is "user cancelled" unless a test's own call sets `storeApproves`.
// Calls before setup or after dispose throw IllegalStateException.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
    private static final String TAG = "IabHelper";
    public static final Map<String, Purchase> owned = new HashMap<>();
    public static boolean storeApproves = false;
    private boolean setupDone = false;
    private boolean disposed = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        if (disposed) throw new IllegalStateException("IAB helper was disposed of.");
        setupDone = true;
        Log.d(TAG, "setup done");
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    /**
     * Always true in this stub; the real helper answers with what the store reported during setup.
     */
    public boolean subscriptionsSupported() {
        checkSetupDone("subscriptionsSupported");
        return true;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        Log.d(TAG, "inventory: " + owned.keySet());
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(owned));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        Log.d(TAG, "purchase flow for " + sku + (storeApproves ? ": approved" : ": user cancelled"));
        if (!storeApproves) {
            listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
            return;
        }
        Purchase purchase = new Purchase(sku, "GPA.0000-" + (owned.size() + 1));
        owned.put(sku, purchase);
        listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
    }

    /**
     * Always false in this stub, as launchPurchaseFlow already calls its listener; the real
     * IabHelper returns true for its own request code and reports the purchase from here.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setupDone = false;
        disposed = true;
        Log.d(TAG, "disposed");
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }
}
