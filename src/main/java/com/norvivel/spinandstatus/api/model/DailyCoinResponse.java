/*
 * Maps the daily reward reply to the new coin total, kept as a string, and a message.
 */
package com.norvivel.spinandstatus.api.model;

import com.google.gson.annotations.SerializedName;

public final class DailyCoinResponse {
    @SerializedName("current_coin")
    public String currentCoin;
    @SerializedName("message")
    public String message;
}
