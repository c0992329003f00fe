// Stand-in for the in-app billing helper's Inventory: the player's owned purchases, by sku.
package com.example.android.trivialdrivesample.util;

import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> purchases) {
        this.purchases = purchases;
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
