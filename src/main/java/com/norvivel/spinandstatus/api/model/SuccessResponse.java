/*
 * Maps replies that carry only a numeric success flag, as returned to forgotPassword and
 * resetPassword.
 */
package com.norvivel.spinandstatus.api.model;

import com.google.gson.annotations.SerializedName;

public final class SuccessResponse {

    @SerializedName("success")
    public int success;
}
