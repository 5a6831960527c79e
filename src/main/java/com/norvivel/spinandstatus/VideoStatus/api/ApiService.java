package com.norvivel.spinandstatus.VideoStatus.api;

import com.norvivel.spinandstatus.VideoStatus.api.model.CategoryListResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.CategoryVideosResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.DownloadResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.TagVideosResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.VideoListResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.VideoPageResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.ViewResponse;

import e.b_2;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    b_2<CategoryListResponse> getCategories(@Query("req") String requestMode);

    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    b_2<VideoPageResponse> getVideos(@Query("req") String requestMode, @Query("page") int page);

    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    b_2<ViewResponse> addView(@Query("req") String requestMode, @Query("id") String id);

    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    b_2<CategoryVideosResponse> getCategoryVideos(@Query("req") String requestMode, @Query("category_id") String id, @Query("page") int page);

    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    b_2<TagVideosResponse> getTagVideos(@Query("req") String requestMode, @Query("tag") String tag, @Query("id") String id);

    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    b_2<VideoListResponse> getLatestVideos(@Query("req") String requestMode, @Query("page") int page);

    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    b_2<DownloadResponse> addDownload(@Query("req") String requestMode, @Query("id") String id);

}
