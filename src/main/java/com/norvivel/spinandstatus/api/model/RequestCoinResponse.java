/*
 * Maps the coin request reply to a success string and a message, each null when its key is absent.
 */
package com.norvivel.spinandstatus.api.model;

import com.google.gson.annotations.SerializedName;

public final class RequestCoinResponse {

    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
}
