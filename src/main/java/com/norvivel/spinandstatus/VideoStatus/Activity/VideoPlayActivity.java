/*
 * Plays one video whose id, name, url, tag and counts arrive as intent extras. It lets the user
 * download the video into a "Video Status" folder on external storage, or share the downloaded
 * file. onCreate builds downloadPath from the name, starts the player, adds a banner ad, reports a
 * view to the server and fills a horizontal carousel with videos of the same tag. Download and
 * share taps check storage permission and the file at downloadPath, and enqueue a DownloadManager
 * request when the file is absent. startDownload stores the request id in downloadId, which the
 * completion receiver compares against to skip every other download.
 */
package com.norvivel.spinandstatus.VideoStatus.Activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.VideoStatus.AdConfig;
import com.norvivel.spinandstatus.VideoStatus.MyJzvdStd;
import com.norvivel.spinandstatus.VideoStatus.adapter.RelatedVideoAdapter;
import com.norvivel.spinandstatus.VideoStatus.api.ApiClient;
import com.norvivel.spinandstatus.VideoStatus.api.ApiService;
import com.norvivel.spinandstatus.VideoStatus.api.model.DownloadResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.TagVideosResponse;
import com.norvivel.spinandstatus.VideoStatus.api.model.ViewResponse;
import com.norvivel.spinandstatus.VideoStatus.model.StatusItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;

public class VideoPlayActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to the application context in onCreate. Because it is static, it keeps the value set by
     * the most recently created instance.
     */
    public static Context playerContext;
    /**
     * Full path where a finished download lands. It is built once in onCreate and checked for
     * existence before each download or share.
     */
    StringBuilder downloadPath;
    String videoId, videoUrl, videoName, videoTag, downloadsCount, viewsCount, sharesCount;
    LinearLayout adContainer;
    TextView downloadCountView, viewCountView;
    ImageView shareButton, downloadButton, downloadDoneButton;
    DiscreteScrollView relatedScrollView;
    RelatedVideoAdapter relatedAdapter;
    /**
     * Set once startDownload has enqueued a request and never cleared. The receiver shows the path
     * toast only after it is set.
     */
    boolean downloadStarted = false;
    /**
     * The id DownloadManager gave the last request, -1 before any.
     */
    long downloadId = -1;
    private ApiService apiService;
    private ArrayList<StatusItem> relatedVideos;
    private ArrayList<StatusItem> relatedVideosWithAds;
    private DownloadManager downloadManager;
    /**
     * Registered in onCreate for ACTION_DOWNLOAD_COMPLETE, unregistered in onDestroy.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other downloads on the device complete too; only this screen's own counts.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            if (downloadStarted){
                // Rebuilds the same path as downloadPath from the current videoName, for display
                // in the toast.
                StringBuilder downloadPath =
                        new StringBuilder(Environment.getExternalStorageDirectory().getPath())
                        .append("/Video Status/")
                        .append(videoFileName(videoName))
                        .append(".mp4");
                Uri.parse(downloadPath.toString());
                Toast.makeText(getApplicationContext(),
                        "Download Successful !" + downloadPath.toString(),
                        Toast.LENGTH_LONG).show();
            }
            // Shown for every matching completion, after the path toast when that one is shown
            // too.
            Toast.makeText(VideoPlayActivity.this, videoName + " Download Complete",
                    Toast.LENGTH_LONG).show();
        }
    };

    /* Download started */

    private long startDownload(Uri uri) {
        // The server is told about the download at once, before the file is fetched. A reply with
        // status "1" updates the count and swaps in the done icon, even while DownloadManager is
        // still working.
        apiService.addDownload("downlodsstatus", videoId).enqueue(new Callback<DownloadResponse>() {
            @Override
            public void onResponse(Call<DownloadResponse> call, Response<DownloadResponse> response) {
                if (response.body().status.equals("1")) {
                    downloadCountView.setText(formatCount(response.body().downloads));
                    downloadDoneButton.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<DownloadResponse> call, Throwable e) {
            }
        });

        Toast.makeText(getApplicationContext(), "Download Start...", Toast.LENGTH_LONG).show();

        // String.valueOf on the File gives its path. The folder is created when missing so the
        // download has a directory to be written into.
        String base_path = String.valueOf(Environment.getExternalStorageDirectory());
        File fileDirectory = new File(base_path + "/Video Status");
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Mobile data and Wi-Fi are both allowed, but not while roaming. The notification stays
        // visible after the download completes.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(false)
                .setTitle(videoName)
                .setDescription(videoName)
                .setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(new File(fileDirectory, videoFileName(videoName) + ".mp4")));

        // Kept in the field so the receiver can match the completion broadcast to this request. A
        // second download replaces it, and only the latest id is matched.
        downloadId = downloadManager.enqueue(request);

        downloadStarted = true;

        return downloadId;

    }

    /**
     * Slashes and backslashes become underscores, so a name can't reach into subfolders; for
     * example "Love/Sad" gives "Love_Sad". String.valueOf turns a null name into "null".
     */
    private static String videoFileName(String name) {
        return String.valueOf(name).replace('/', '_').replace('\\', '_');
    }

    /**
     * Values under 1000 print as they are. Otherwise exp is the base-1000 order of count, and it
     * picks the suffix. For example, 1500 gives exp 1, so the result is 1.5 with "k", "1.5 k";
     * 2,500,000 gives exp 2 and "2.5 M". The largest long reaches exp 6, the last letter, "E".
     */
    private static String formatCount(long count) {
        if (count < 1000) return "" + count;
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.1f %c",
                count / Math.pow(1000, exp),
                "kMGTPE".charAt(exp - 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    private void requestStoragePermission() {
        // Asks for both storage permissions under request code 1. The tapped action isn't repeated
        // after the answer, so the user taps again once permission is granted.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }

    /**
     * True only when both the read and write permissions are granted.
     */
    private boolean hasStoragePermission() {
        boolean granted = false;
        // A missing read permission returns at once; write is checked only after read is granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        return granted;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back switches to portrait instead of leaving the screen.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Jzvd.backPress returns true when the player consumed the press. Only when it returns
            // false does the activity handle back normally.
            if (Jzvd.backPress()) {
                return;
            }
            super.onBackPressed();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgMoreShare) {
            // Sharing needs the local file. With permission but no file, this tap starts a
            // download instead, and only a tap after the download finishes opens the chooser.
            if (hasStoragePermission()) {
                File file = new File(String.valueOf(downloadPath));
                if (!file.exists()) {
                    startDownload(Uri.parse(videoUrl));
                } else {
                    // Other apps read the file through this app's FileProvider.
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("video/*");
                    // Grants read access on the content URI to whichever app the user picks.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    startActivity(Intent.createChooser(shareIntent, "Share Status"));
                }
            } else {
                requestStoragePermission();
            }
        } else if (view.getId() == R.id.imgStatusDownload) {
            if (hasStoragePermission()) {
                File file2 = new File(String.valueOf(downloadPath));
                if (!file2.exists()) {
                    startDownload(Uri.parse(videoUrl));
                } else {
                    // A file already at downloadPath, from this visit or an earlier one, blocks a
                    // second download.
                    Toast.makeText(this, "This Status already downloaded.", Toast.LENGTH_SHORT).show();
                }
            } else {
                requestStoragePermission();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        apiService = ApiClient.getClient().create(ApiService.class);

        // The banner is built in code and added to the adView container, with its size and unit id
        // set before loading.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdConfig.admobBannerAdId);
        adView.loadAd(new AdRequest.Builder().build());
        this.adContainer = findViewById(R.id.adView);
        this.adContainer.addView(adView);

        playerContext = getApplicationContext();

        videoId = getIntent().getStringExtra("video_id");
        videoName = getIntent().getStringExtra("video_name");
        videoUrl = getIntent().getStringExtra("video_url");
        videoTag = getIntent().getStringExtra("video_tag");
        downloadsCount = getIntent().getStringExtra("video_downloads");
        viewsCount = getIntent().getStringExtra("video_view");
        sharesCount = getIntent().getStringExtra("video_share");

        // Uses the same formula as the receiver and startDownload: external storage root, /Video
        // Status/, sanitized name, then .mp4.
        downloadPath = new StringBuilder();
        downloadPath.append(Environment.getExternalStorageDirectory().getPath());
        downloadPath.append("/Video Status/");
        downloadPath.append(videoFileName(videoName));
        downloadPath.append(".mp4");

        MyJzvdStd videoPlayer = findViewById(R.id.video_view);
        videoPlayer.setUp(new JZDataSource(videoUrl, videoName), 0);
        videoPlayer.startVideo();

        downloadCountView = findViewById(R.id.videoDownload);
        viewCountView = findViewById(R.id.videoViews);
        downloadButton = findViewById(R.id.imgStatusDownload);
        shareButton = findViewById(R.id.imgMoreShare);
        downloadDoneButton = findViewById(R.id.imgStatusDownloadConfirm);

        // Without storage permission the file isn't checked, so the plain download icon stays even
        // if the file exists.
        if (hasStoragePermission()) {
            File file = new File(String.valueOf(downloadPath));
            if (file.exists()) {
                downloadDoneButton.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
            }
        }

        downloadDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(VideoPlayActivity.this, "This Status already downloaded.", Toast.LENGTH_SHORT).show();
            }
        });

        // Both icons route to this activity's onClick, which tells them apart by view id.
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        relatedScrollView = findViewById(R.id.recycler_view);
        relatedScrollView.setOrientation(DSVOrientation.HORIZONTAL);

        // The count extras must be decimal numbers. Long.parseLong throws on anything else,
        // including null, and onCreate stops there.
        downloadCountView.setText(formatCount(Long.parseLong(downloadsCount)));
        viewCountView.setText(formatCount(Long.parseLong(viewsCount)));

        // Reports this view to the server. A reply with status "1" replaces the count from the
        // extras with the server's count; on a failure the extra's count stays.
        apiService.addView("viewstatus",videoId).enqueue(new Callback<ViewResponse>() {
            @Override
            public void onResponse(Call<ViewResponse> call, Response<ViewResponse> response) {
                if(response.body() != null && response.body().status.equals("1")){
                    viewCountView.setText(formatCount(response.body().views));
                }
            }

            @Override
            public void onFailure(Call<ViewResponse> call, Throwable e) {

            }
        });

        // Asks for videos sharing videoTag, passing videoId alongside. A status other than "1"
        // shows a toast, while a network failure shows nothing.
        apiService.getTagVideos("relatedstatus", videoTag, videoId).enqueue(new Callback<TagVideosResponse>() {
            @Override
            public void onResponse(Call<TagVideosResponse> call, Response<TagVideosResponse> response) {
                if (response.body() != null && response.body().status.equals("1")) {
                    relatedVideos = new ArrayList<>();
                    relatedVideosWithAds = new ArrayList<>();
                    for (int i = 0; i < response.body().data.size(); i++) {
                        relatedVideos.add(new StatusItem(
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

                    for (int i = 0; i < relatedVideos.size(); i++) {
                        if (i % 4 == 3) {
                            relatedVideosWithAds.add(null);
                        }
                        relatedVideosWithAds.add(relatedVideos.get(i));
                    }

                    relatedAdapter = new RelatedVideoAdapter(relatedVideos, MainActivity.appContext);
                    relatedScrollView.setAdapter(relatedAdapter);
                    relatedScrollView.setSlideOnFling(true);
                    // The carousel opens on the third item rather than the first.
                    relatedScrollView.scrollToPosition(2);
                    ScaleTransformer.Builder transformerBuilder = new ScaleTransformer.Builder();
                    // The fields are set on the builder's transformer directly, so maxMinDiff is
                    // computed by hand. Here 1.05 - 0.8 = 0.25, the range between the largest and
                    // the smallest scale.
                    transformerBuilder.maxScale = 1.05f;
                    transformerBuilder.transformer.minScale = 0.8f;
                    transformerBuilder.transformer.maxMinDiff = transformerBuilder.maxScale - transformerBuilder.transformer.minScale;
                    relatedScrollView.setItemTransformer(transformerBuilder.transformer);
                } else {
                    Toast.makeText(VideoPlayActivity.this, "Related videos not found.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TagVideosResponse> call, Throwable e) {
            }
        });

        /* Check for Download*/

        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player whenever the screen leaves the foreground, so
        // playback does not continue behind another screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
