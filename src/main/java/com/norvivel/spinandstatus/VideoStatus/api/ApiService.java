/*
 * Declares the video-status endpoints for Retrofit. Each one POSTs to the same script and picks
 * its operation through the req query value. Every argument travels as a query parameter, so the
 * JSON content-type header goes with an empty body. Gson turns each reply into that method's own
 * response model.
 */
package com.norvivel.spinandstatus.VideoStatus.api;

import com.norvivel.spinandstatus.VideoStatus.api.model.CategoryListResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.CategoryVideosResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.DownloadResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.TagVideosResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.VideoListResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.VideoPageResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.ViewResponse;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The path begins with a slash, so Retrofit resolves it from the host root and drops any path
     * segment in baseUrl.
     */
    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    Call<CategoryListResponse> getCategories(@Query("req") String requestMode);

    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    Call<VideoPageResponse> getVideos(@Query("req") String requestMode, @Query("page") int page);

    /**
     * addView and addDownload send only the video id; their counts come back in ViewResponse and
     * DownloadResponse.
     */
    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    Call<ViewResponse> addView(@Query("req") String requestMode, @Query("id") String id);

    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    Call<CategoryVideosResponse> getCategoryVideos(@Query("req") String requestMode, @Query("category_id") String id, @Query("page") int page);

    /**
     * Tag lookups send both the tag text and an id, and unlike the other list calls they take no
     * page number.
     */
    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    Call<TagVideosResponse> getTagVideos(@Query("req") String requestMode, @Query("tag") String tag, @Query("id") String id);

    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    Call<VideoListResponse> getLatestVideos(@Query("req") String requestMode, @Query("page") int page);

    @Headers("Content-Type:application/json")
    @POST("/videostatus/api/api.php")
    Call<DownloadResponse> addDownload(@Query("req") String requestMode, @Query("id") String id);

}
