/*
 * Gson model of one category's video page, where the success flag lands in status and data holds
 * Video records. The downloads, view and share counters and the datetime stay strings, so numeric
 * or date use needs parsing.
 */
package com.norvivel.spinandstatus.VideoStatus.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class CategoryVideosResponse {

    @SerializedName("success")
    public String status;
    @SerializedName("data")
    public ArrayList<Video> data;

    /**
     * Uses the same JSON keys as the video records of the tag, latest and page replies, but it is
     * a distinct class, so their lists cannot be assigned to one another.
     */
    public final class Video {
        @SerializedName("id")
        public String id;
        @SerializedName("category_id")
        public String categoryId;
        @SerializedName("name")
        public String name;
        @SerializedName("imgurl")
        public String thumbnail;
        @SerializedName("videourl")
        public String url;
        @SerializedName("tag")
        public String tag;
        @SerializedName("downloads")
        public String downloads;
        @SerializedName("view")
        public String views;
        @SerializedName("share")
        public String shares;
        @SerializedName("status")
        public String status;
        @SerializedName("datetime")
        public String date;
    }
}
