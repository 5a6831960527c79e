package com.norvivel.spinandstatus.VideoStatus.api.model;

public final class DownloadResponse {
    @com.google.a.a.c_2(a = "sucess")
    public String status;
    @com.google.a.a.c_2(a = "downloads")
    public int downloads;
}
