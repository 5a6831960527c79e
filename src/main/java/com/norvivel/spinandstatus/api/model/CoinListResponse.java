package com.norvivel.spinandstatus.api.model;

import java.util.ArrayList;

public final class CoinListResponse {

    @com.google.a.a.c_2(a = "success")
    public String success;

    /**
     * payout coin list
     */
    @com.google.a.a.c_2(a = "result")
    public ArrayList<CoinItem> coins;

    public final class CoinItem {

        /**
         * payout coin amount
         */
        @com.google.a.a.c_2(a = "coin")
        public int coin;

        /**
         * payout coin price
         */
        @com.google.a.a.c_2(a = "price")
        public int price;

        /**
         * payout coin image
         */
        @com.google.a.a.c_2(a = "coin_image")
        public String coinImage;

    }
}
