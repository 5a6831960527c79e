/*
 * Maps the payout list reply to a success string plus a result array of CoinItem entries, each
 * holding a coin amount, a price and an image reference.
 */
package com.norvivel.spinandstatus.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class CoinListResponse {

    /**
     * Kept as text, so any check on it compares strings rather than numbers.
     */
    @SerializedName("success")
    public String success;

    /**
     * payout coin list
     */
    @SerializedName("result")
    public ArrayList<CoinItem> coins;

    public final class CoinItem {

        /**
         * payout coin amount
         */
        @SerializedName("coin")
        public int coin;

        /**
         * payout coin price
         */
        @SerializedName("price")
        public int price;

        /**
         * payout coin image
         */
        @SerializedName("coin_image")
        public String coinImage;

    }
}
