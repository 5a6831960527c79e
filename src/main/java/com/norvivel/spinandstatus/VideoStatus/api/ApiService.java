package com.norvivel.spinandstatus.VideoStatus.api;

import com.norvivel.spinandstatus.VideoStatus.api.model.CategoryListResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.CategoryVideosResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.DownloadResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.TagVideosResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.VideoListResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.VideoPageResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.ViewResponse;

import e.b_2;
import e.b.j;
import e.b.n;
import e.b.s;

public interface ApiService {

    @j(a = "Content-Type:application/json")
    @n(a = "/videostatus/api/api.php")
    b_2<CategoryListResponse> getCategories(@s(a = "req") String requestMode);

    @j(a = "Content-Type:application/json")
    @n(a = "/videostatus/api/api.php")
    b_2<VideoPageResponse> getVideos(@s(a = "req") String requestMode, @s(a = "page") int page);

    @j(a = "Content-Type:application/json")
    @n(a = "/videostatus/api/api.php")
    b_2<ViewResponse> addView(@s(a = "req") String requestMode, @s(a = "id") String id);

    @j(a = "Content-Type:application/json")
    @n(a = "/videostatus/api/api.php")
    b_2<CategoryVideosResponse> getCategoryVideos(@s(a = "req") String requestMode, @s(a = "category_id") String id, @s(a = "page") int page);

    @j(a = "Content-Type:application/json")
    @n(a = "/videostatus/api/api.php")
    b_2<TagVideosResponse> getTagVideos(@s(a = "req") String requestMode, @s(a = "tag") String tag, @s(a = "id") String id);

    @j(a = "Content-Type:application/json")
    @n(a = "/videostatus/api/api.php")
    b_2<VideoListResponse> getLatestVideos(@s(a = "req") String requestMode, @s(a = "page") int page);

    @j(a = "Content-Type:application/json")
    @n(a = "/videostatus/api/api.php")
    b_2<DownloadResponse> addDownload(@s(a = "req") String requestMode, @s(a = "id") String id);

}
