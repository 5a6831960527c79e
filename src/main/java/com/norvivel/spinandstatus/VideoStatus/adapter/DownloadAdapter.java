/*
 * Shows downloaded video files in a RecyclerView, one row per path in the given list, with the
 * file name as the row text. Every bind attaches a click handler that opens that row's file in
 * another app through an ACTION_VIEW intent. The intent carries a content URI from the app's
 * FileProvider and a read grant. The adapter reads the caller's list on every count and bind.
 */
package com.norvivel.spinandstatus.VideoStatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvivel.spinandstatus.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the downloaded video files. Each row shows the file's name, and tapping it opens the
 * video for viewing.
 */
public final class DownloadAdapter extends RecyclerView.Adapter {

    Context context;
    DownloadListener listener;
    /**
     * One file path per row; if the list changes, the adapter has to be notified before the
     * RecyclerView shows the change.
     */
    ArrayList<String> videoPaths;

    public DownloadAdapter(Context context, DownloadListener listener, ArrayList<String> videoPaths) {
        this.context = context;
        this.listener = listener;
        this.videoPaths = videoPaths;
    }

    @Override
    public int getItemCount() {
        return videoPaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only builds DownloadViewHolder.
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        final File file = new File(videoPaths.get(position));
        holder.nameView.setText(file.getName());
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The authority, package name plus .fileprovider, has to match the
                        // provider the app declares, and getUriForFile throws
                        // IllegalArgumentException for a file outside that provider's configured
                        // paths.
                        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.download_list_row, viewGroup, false);
        return new DownloadViewHolder(view);
    }

    public interface DownloadListener {
    }

    public final class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.download_name);
        }
    }
}
