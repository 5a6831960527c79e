/*
 * Shows the videos of one category as a vertical list that pages in more from the server as the
 * user scrolls down. The category comes in as the cat_id and cat_name extras. The first request
 * builds the list and its adapter. The scroll listener then appends later pages to that same list,
 * and page and loading keep it to one request at a time, in order. A floating button jumps back to
 * the top and is hidden only when the first row is fully in view.
 */
package com.norvivel.spinandstatus.VideoStatus.Activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.VideoStatus.adapter.VideoListAdapter;
import com.norvivel.spinandstatus.VideoStatus.api.ApiClient;
import com.norvivel.spinandstatus.VideoStatus.api.ApiService;
import com.norvivel.spinandstatus.VideoStatus.api.model.CategoryVideosResponse;
import com.norvivel.spinandstatus.VideoStatus.model.StatusItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class VideoListActivity extends AppCompatActivity {

    private ApiService apiService;
    RecyclerView recyclerView;
    VideoListAdapter adapter;
    LinearLayoutManager layoutManager;
    FloatingActionButton scrollTopButton;
    TextView categoryNameView;
    String categoryId, categoryName;
    /**
     * These are refreshed on each downward scroll from the layout manager, and only the paging
     * check reads them.
     */
    int firstVisiblePosition, visibleItemCount, totalItemCount;
    /**
     * Paging starts at 1 and is incremented before each follow-up request, never after. A failed
     * request takes it back, so the next scroll asks for that page again.
     */
    private int page = 1;
    /**
     * True while a follow-up request is out; no other is sent until it is answered.
     */
    private boolean loading;
    private ArrayList<StatusItem> videos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        apiService = ApiClient.getClient().create(ApiService.class);

        categoryId = getIntent().getStringExtra("cat_id");
        categoryName = getIntent().getStringExtra("cat_name");

        recyclerView = findViewById(R.id.recycler_view);
        scrollTopButton = findViewById(R.id.videoFloating);

        categoryNameView = findViewById(R.id.textViewCatName);
        categoryNameView.setText(categoryName);

        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Offset 0 puts row 0 flush with the top edge, rather than just scrolling it
                // somewhere into view.
                layoutManager.scrollToPositionWithOffset(0, 0);


            }
        });

        // The layout manager, the adapter and the toasts take MainActivity's static context, which
        // is set only in MainActivity.onCreate.
        layoutManager = new LinearLayoutManager(MainActivity.appContext);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // First page. Any status string ending in "1" counts as success. A network error leaves the
        // list blank and shows the toast.
        apiService.getCategoryVideos("statuslist", categoryId, page).enqueue(new Callback<CategoryVideosResponse>() {
            @Override
            public void onResponse(Call<CategoryVideosResponse> call, Response<CategoryVideosResponse> response) {
                if (response.body() != null && response.body().status.endsWith("1")) {
                    // A fresh list is built here and handed to the adapter. Later pages add to it
                    // rather than replacing it, so rows stay in server order, page after page.
                    videos = new ArrayList<>();
                    for (int i = 0; i < response.body().data.size(); i++) {
                        // Each server item is copied field by field into a StatusItem, keeping the
                        // order of data.
                        videos.add(new StatusItem(
                                response.body().data.get(i).id,
                                response.body().data.get(i).categoryId,
                                response.body().data.get(i).name,
                                response.body().data.get(i).url,
                                response.body().data.get(i).thumbnail,
                                response.body().data.get(i).tag,
                                response.body().data.get(i).downloads,
                                response.body().data.get(i).views,
                                response.body().data.get(i).shares,
                                response.body().data.get(i).date

                        ));
                    }
                    adapter = new VideoListAdapter(videos, MainActivity.appContext);
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(MainActivity.appContext,
                            "Something went wrong please try again.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CategoryVideosResponse> call, Throwable e) {
                Toast.makeText(MainActivity.appContext,
                        "Something went wrong please try again.",
                        Toast.LENGTH_SHORT).show();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstCompletelyVisibleItemPosition gives -1 when no row is fully visible.
                // That also differs from 0, so the button shows.
                int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                scrollTopButton.setVisibility(pos != 0 ? View.VISIBLE : View.GONE);

                // Only downward scrolls (positive dy) can trigger paging; scrolling up never
                // fetches.
                if (dy > 0) {

                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    Log.e("visiblealex", "onScrolled: " + visibleItemCount);
                    Log.e("visibletotal", "onScrolled: " + totalItemCount);
                    Log.e("visiblepast", "onScrolled: " + firstVisiblePosition);

                    // With 5 visible, first visible 15 and total 20, 5 + 15 >= 20, so the next
                    // page is requested, unless a request is still out.
                    if (!loading && (visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                        Log.v("...", "Last Item Wow !");
                        // page rises before the call so the request carries the new number. For
                        // example, after the first page, page goes from 1 to 2 and page 2 is
                        // requested.
                        page++;
                        // This is set before enqueue because scroll events fire many times per
                        // gesture. Without it, further events could send a second request for the
                        // same page.
                        loading = true;
                        apiService.getCategoryVideos("statuslist", categoryId, page).enqueue(new Callback<CategoryVideosResponse>() {
                            @Override
                            public void onResponse(Call<CategoryVideosResponse> call, Response<CategoryVideosResponse> response) {
                                // Cleared first on every reply, so paging resumes whatever the
                                // body holds. A reply whose status doesn't end in "1" leaves page
                                // unchanged, so the next request asks for the page after it.
                                loading = false;
                                if (response.body() != null && response.body().status.endsWith("1")) {
                                    for (int i = 0; i < response.body().data.size(); i++) {
                                        videos.add(new StatusItem(
                                                response.body().data.get(i).id,
                                                response.body().data.get(i).categoryId,
                                                response.body().data.get(i).name,
                                                response.body().data.get(i).url,
                                                response.body().data.get(i).thumbnail,
                                                response.body().data.get(i).tag,
                                                response.body().data.get(i).downloads,
                                                response.body().data.get(i).views,
                                                response.body().data.get(i).shares,
                                                response.body().data.get(i).date));
                                    }
                                    // Rebinds every row, not just the appended range.
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(Call<CategoryVideosResponse> call, Throwable e) {
                                loading = false;
                                // If page 3 fails, page returns to 2, and the next qualifying
                                // scroll raises it to 3 again.
                                page--;
                            }
                        });
                    }

                }
            }
        });
    }
}
