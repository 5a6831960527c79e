/*
 * Shows the categories from the server in a two-column grid. onCreateView inflates the layout,
 * sets up the grid and sends one asynchronous "cactegory" request. The view is returned at once
 * and stays empty until the callback runs. A reply whose body has success equal to "1" has each
 * category entry copied into a CategoryItem in server order, and a new CategoryAdapter over that
 * list is attached. Any other reply, and a failed call, leave the grid without an adapter and show
 * the user nothing.
 */
package com.norvivel.spinandstatus.VideoStatus.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.VideoStatus.Activity.MainActivity;
import com.norvivel.spinandstatus.VideoStatus.adapter.CategoryAdapter;
import com.norvivel.spinandstatus.VideoStatus.api.ApiClient;
import com.norvivel.spinandstatus.VideoStatus.api.ApiService;
import com.norvivel.spinandstatus.VideoStatus.api.model.CategoryListResponse;
import com.norvivel.spinandstatus.VideoStatus.model.CategoryItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class CategoryFragment extends Fragment {
    ApiService apiService;
    private ArrayList<CategoryItem> categories;
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        recyclerView = view.findViewById(R.id.cate_recyclerview);
        // Two spans, so items fill rows of two from left to right.
        recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.appContext, 2));
        apiService = ApiClient.getClient().create(ApiService.class);
        apiService.getCategories("cactegory").enqueue(new Callback<CategoryListResponse>() {
            @Override
            public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {

                // A null body, for example from an error HTTP status, or any other success value
                // skips the whole block, so no adapter is ever set.
                if (response.body() != null && response.body().success.equals("1")) {
                    categories = new ArrayList<>();

                    for (int i = 0; i < response.body().categories.size(); i++) {

                        categories.add(new CategoryItem(
                                response.body().categories.get(i).id,
                                response.body().categories.get(i).name,
                                response.body().categories.get(i).imageUrl,
                                response.body().categories.get(i).order,
                                response.body().categories.get(i).status
                        ));
                    }

                    adapter = new CategoryAdapter(categories, MainActivity.appContext);
                    recyclerView.setAdapter(adapter);
                }
            }

            // Failures are ignored: there is no message and no retry, and the grid stays empty.
            @Override
            public void onFailure(Call<CategoryListResponse> call, Throwable throwable) {
            }
        });

        return view;
    }
}
