/*
 * Binds a list of CategoryItem objects to RecyclerView rows inflated from category_list_row. Each
 * row shows the item's image, loaded by Picasso, and its name with the first letter upper-cased.
 * Tapping a row starts VideoListActivity with the category's id and name as the extras "cat_id"
 * and "cat_name". The adapter keeps the list the caller passed in, so the row count and contents
 * follow whatever that list holds.
 */
package com.norvivel.spinandstatus.VideoStatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.VideoStatus.Activity.VideoListActivity;
import com.norvivel.spinandstatus.VideoStatus.model.CategoryItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<CategoryItem> categories;

    public CategoryAdapter(ArrayList<CategoryItem> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always returns a CategoryViewHolder.
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        Picasso
                .get().load(categories.get(position).image)
                .into(holder.imageView, null);
        // Only the first character is upper-cased and the rest is kept as it is, so "love status"
        // becomes "Love status"; an empty name makes substring(0, 1) throw.
        holder.nameView.setText(
                categories.get(position).name.substring(0, 1).toUpperCase()
                        + categories.get(position).name.substring(1)
        );
        // On click the listener reads the list at the bind-time position and passes that category's
        // id and name to VideoListActivity.
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, VideoListActivity.class);
                        intent.putExtra("cat_id", categories.get(position).id);
                        intent.putExtra("cat_name", categories.get(position).name);
                        context.startActivity(intent);
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.category_list_row, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // The lookups run once per inflated row, so later binds reuse the cached views.
            nameView = itemView.findViewById(R.id.cat_name);
            imageView = itemView.findViewById(R.id.cat_image);
        }
    }
}
