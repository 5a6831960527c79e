/*
 * Shows an endlessly paged list of status videos, with ad slots between groups of items and a
 * button that jumps back to the top. onCreateView builds the list and its button, then requests
 * page 1 asynchronously. On success it wraps the videos in StatusItems, mixes null ad slots into
 * gridItems and attaches a new VideoListAdapter. A scroll listener, added right after, requests
 * the next page whenever a downward scroll shows the last row, appends to the same gridItems and
 * refreshes the adapter. The page and loading fields, shared by the listener and its callbacks,
 * keep at most one later-page request out at a time.
 */
package com.norvivel.spinandstatus.VideoStatus.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.VideoStatus.Activity.MainActivity;
import com.norvivel.spinandstatus.VideoStatus.adapter.VideoListAdapter;
import com.norvivel.spinandstatus.VideoStatus.api.ApiClient;
import com.norvivel.spinandstatus.VideoStatus.api.ApiService;
import com.norvivel.spinandstatus.VideoStatus.api.model.VideoPageResponse;
import com.norvivel.spinandstatus.VideoStatus.model.StatusItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class HomeFragment extends Fragment {

    ApiService apiService;
    /**
     * Number of the last page requested. It starts at 1; a failed request takes it back.
     */
    int page = 1;
    /**
     * True while a later page's request is out; no other is sent until it is answered.
     */
    boolean loading;
    RecyclerView recyclerView;
    VideoListAdapter adapter;
    /**
     * Page 1 entries in server order, used only to build gridItems.
     */
    private ArrayList<StatusItem> statusList;
    /**
     * The rows for the adapter: StatusItems, with null entries for ad slots; each later page is
     * appended here.
     */
    private ArrayList<StatusItem> gridItems;
    LinearLayoutManager layoutManager;
    FloatingActionButton scrollToTopButton;
    /**
     * Scratch values for the end-of-list check, rewritten on every downward scroll.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        apiService = ApiClient.getClient().create(ApiService.class);
        recyclerView = view.findViewById(R.id.recycler_view);

        scrollToTopButton = view.findViewById(R.id.homeFloating);
        // Jumps straight to row 0 with no offset and no smooth scrolling.
        scrollToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        });

        layoutManager = new LinearLayoutManager(MainActivity.appContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Only the first page is fetched here. Its callback creates gridItems and the adapter,
        // which the later-page callbacks append to and refresh.
        apiService.getVideos("statuslist", page).enqueue(new Callback<VideoPageResponse>() {
            @Override
            public void onResponse(Call<VideoPageResponse> call, Response<VideoPageResponse> response) {

                if (response.body() != null && response.body().success.equals("1")) {

                    statusList = new ArrayList<>();
                    gridItems = new ArrayList<>();
                    for (int i = 0; i < response.body().videos.size(); i++) {

                        statusList.add(new StatusItem(
                                response.body().videos.get(i).id,
                                response.body().videos.get(i).categoryId,
                                response.body().videos.get(i).name,
                                response.body().videos.get(i).videoUrl,
                                response.body().videos.get(i).imageUrl,
                                response.body().videos.get(i).tag,
                                response.body().videos.get(i).downloads,
                                response.body().videos.get(i).views,
                                response.body().videos.get(i).share,
                                response.body().videos.get(i).dateTime
                        ));
                    }

                    // Puts a null ad slot before every fourth video. For example, 8 videos become
                    // v0 v1 v2 null v3 v4 v5 v6 null v7, which is 10 entries.
                    for (int i = 0; i < statusList.size(); i++) {
                        if (i % 4 == 3) {
                            gridItems.add(null);
                        }
                        gridItems.add(statusList.get(i));
                    }

                    // The adapter gets gridItems; its null slots are the native ad rows.
                    adapter = new VideoListAdapter(gridItems, MainActivity.appContext);
                    recyclerView.setAdapter(adapter);

                } else {
                    Toast.makeText(MainActivity.appContext, "Something went wrong please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VideoPageResponse> call, Throwable throwable) {
                // Shows the exception's message, and the list stays without an adapter.
                Toast.makeText(MainActivity.appContext, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The button shows whenever row 0 is not fully on screen and hides at the very
                // top. It is updated on every scroll event, upward ones included.
                scrollToTopButton.setVisibility(layoutManager.findFirstCompletelyVisibleItemPosition() != 0 ? View.VISIBLE : View.GONE);

                if (dy > 0) //check for scroll down
                {
                    // These counts come from the layout manager, meaning the adapter's items in
                    // gridItems, null slots included.
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // True once the last item is on screen. For example, first visible 15 plus 5
                    // visible children reaches a total of 20. A downward scroll event meeting
                    // this condition raises the page number and sends a request, unless one is
                    // still out.
                    if (!loading && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        Log.v("...", "Last Item Wow !");
                        // loading is set right after this and before enqueue, so scroll events
                        // that arrive while the request is out skip this block.
                        page++;
                        loading = true;
                        apiService.getVideos("statuslist", page).enqueue(new Callback<VideoPageResponse>() {
                            @Override
                            public void onResponse(Call<VideoPageResponse> call, Response<VideoPageResponse> response) {
                                // Cleared before the body check. A reply without success "1" still
                                // lets the next scroll send a request, and that request asks for
                                // the page after this one, since page is not lowered here.
                                loading = false;
                                if (response.body() != null && response.body().success.equals("1")) {

                                    for (int i = 0; i < response.body().videos.size(); i++) {

                                        // Here the null slot comes before items 0, 4, 8 and so on.
                                        // For example, 10 videos append null v0 v1 v2 v3 null v4
                                        // v5 v6 v7 null v8 v9, which is 13 entries.
                                        if (i % 4 == 0) {
                                            gridItems.add(null);
                                        }
                                        gridItems.add(new StatusItem(
                                                response.body().videos.get(i).id,
                                                response.body().videos.get(i).categoryId,
                                                response.body().videos.get(i).name,
                                                response.body().videos.get(i).videoUrl,
                                                response.body().videos.get(i).imageUrl,
                                                response.body().videos.get(i).tag,
                                                response.body().videos.get(i).downloads,
                                                response.body().videos.get(i).views,
                                                response.body().videos.get(i).share,
                                                response.body().videos.get(i).dateTime
                                        ));
                                    }

                                    // Refreshes every row rather than only the appended range.
                                    adapter.notifyDataSetChanged();
                                }

                            }

                            // A failed page request is dropped without a message, and the page
                            // number goes back, so the next scroll asks for it again.
                            @Override
                            public void onFailure(Call<VideoPageResponse> call, Throwable throwable) {
                                loading = false;
                                page--;
                            }
                        });
                    }
                }
            }
        });
        return view;
    }
}
