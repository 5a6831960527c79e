package com.norvivel.spinandstatus.VideoStatus.api.model;

import java.util.ArrayList;

public final class VideoPageResponse {

    @com.google.a.a.c_2(a = "success")
    public String success;
    @com.google.a.a.c_2(a = "data")
    public ArrayList<Video> videos;

    public final class Video {
        @com.google.a.a.c_2(a = "id")
        public String id;
        @com.google.a.a.c_2(a = "category_id")
        public String categoryId;
        @com.google.a.a.c_2(a = "name")
        public String name;
        @com.google.a.a.c_2(a = "imgurl")
        public String imageUrl;
        @com.google.a.a.c_2(a = "videourl")
        public String videoUrl;
        @com.google.a.a.c_2(a = "tag")
        public String tag;
        @com.google.a.a.c_2(a = "downloads")
        public String downloads;
        @com.google.a.a.c_2(a = "view")
        public String views;
        @com.google.a.a.c_2(a = "share")
        public String share;
        @com.google.a.a.c_2(a = "status")
        public String status;
        @com.google.a.a.c_2(a = "datetime")
        public String dateTime;
    }
}
