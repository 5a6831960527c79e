/*
 * Gson model of the paged getVideos reply. Its fields mirror VideoListResponse one for one, yet
 * the two are separate types.
 */
package com.norvivel.spinandstatus.VideoStatus.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class VideoPageResponse {

    @SerializedName("success")
    public String success;
    @SerializedName("data")
    public ArrayList<Video> videos;

    /**
     * Counters such as downloads, view and share arrive as strings, so parse them before
     * comparing: as strings, "9" sorts after "10".
     */
    public final class Video {
        @SerializedName("id")
        public String id;
        @SerializedName("category_id")
        public String categoryId;
        @SerializedName("name")
        public String name;
        @SerializedName("imgurl")
        public String imageUrl;
        @SerializedName("videourl")
        public String videoUrl;
        @SerializedName("tag")
        public String tag;
        @SerializedName("downloads")
        public String downloads;
        @SerializedName("view")
        public String views;
        @SerializedName("share")
        public String share;
        @SerializedName("status")
        public String status;
        @SerializedName("datetime")
        public String dateTime;
    }
}
