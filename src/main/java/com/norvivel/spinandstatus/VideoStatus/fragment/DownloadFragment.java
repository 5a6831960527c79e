/*
 * Lists the .mp4 videos kept in the "Video Status" folder of external storage in a two-column
 * grid. Each time onCreateView runs, it clears videoPaths and fills it through loadVideos, which
 * scans only that folder and not its subfolders. Only after that does it hand the list to a new
 * DownloadAdapter, with this fragment as the listener. The scan runs on the calling thread before
 * the view is returned.
 */
package com.norvivel.spinandstatus.VideoStatus.fragment;

import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.VideoStatus.Activity.MainActivity;
import com.norvivel.spinandstatus.VideoStatus.adapter.DownloadAdapter;

import java.io.File;
import java.util.ArrayList;

public final class DownloadFragment extends Fragment implements DownloadAdapter.DownloadListener {

    Context context;
    RecyclerView recyclerView;
    public ArrayList<String> videoPaths = new ArrayList<>();
    DownloadAdapter adapter;

    /**
     * Walks the folder's direct children from the last array entry to the first and adds paths in
     * that order. A missing or unreadable folder gives null and adds nothing.
     */
    private void loadVideos(File file) {
        File[] children = file.listFiles();

        if (children != null) {
            for (int i = children.length - 1; i >= 0; i--) {
                String filepath = children[i].toString();
                File videoFile = new File(filepath);
                Log.d("" + videoFile.length(), "" + videoFile.length());

                // Files of 1024 bytes or fewer are only logged and skipped.
                if (videoFile.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {

                    // Matches ".mp4" anywhere in the path, so a name such as clip.mp4.tmp also
                    // passes.
                    if (videoFile.toString().contains(".mp4")) {
                        videoPaths.add(filepath);
                    }
                }
                System.out.println(filepath);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        context = MainActivity.appContext;

        videoPaths.clear();
        String videoPath = Environment.getExternalStorageDirectory().getPath();
        loadVideos(new File(videoPath + "/" + "Video Status" + "/"));

        recyclerView = view.findViewById(R.id.rv_mycreation);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new DownloadAdapter(context, this, videoPaths);
        recyclerView.setAdapter(adapter);

        return view;
    }
}
