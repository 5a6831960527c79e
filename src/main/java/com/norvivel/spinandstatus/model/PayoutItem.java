/*
 * Holds one payout option: an id, the coins it needs and the money amount.
 */
package com.norvivel.spinandstatus.model;

public final class PayoutItem {
    public String id;
    public int coin;
    public int amount;

    public PayoutItem(String id, int coin, int amount) {
        this.id = id;
        this.coin = coin;
        this.amount = amount;
    }
}
