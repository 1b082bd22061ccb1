// Stand-in for the billing helper's Purchase: the bought sku and its order id.
package org.cocos2dx.lib;

public class Purchase {
    private final String sku;
    private final String orderId;

    public Purchase(String sku, String orderId) {
        this.sku = sku;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "Purchase(sku: " + sku + ", orderId: " + orderId + ")";
    }
}
