/*
 * Maps the coin update reply to a success string and the resulting coin total, parsed as an int.
 */
package com.norvivel.spinandstatus.api.model;

import com.google.gson.annotations.SerializedName;

public final class UpdateCoinResponse {

    @SerializedName("success")
    public String success;
    @SerializedName("current_coin")
    public int currentCoin;
}
