/*
 * Reply to addView: status reads the JSON key "sucess" as written, and views takes the integer
 * "view" value.
 */
package com.norvivel.spinandstatus.VideoStatus.api.model;

import com.google.gson.annotations.SerializedName;

public final class ViewResponse {

    @SerializedName("sucess")
    public String status;
    @SerializedName("view")
    public int views;
}
