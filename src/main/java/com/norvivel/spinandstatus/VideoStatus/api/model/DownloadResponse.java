/*
 * Reply to addDownload: status reads the JSON key "sucess" as written, and downloads is read as an
 * integer.
 */
package com.norvivel.spinandstatus.VideoStatus.api.model;

import com.google.gson.annotations.SerializedName;

public final class DownloadResponse {
    @SerializedName("sucess")
    public String status;
    @SerializedName("downloads")
    public int downloads;
}
