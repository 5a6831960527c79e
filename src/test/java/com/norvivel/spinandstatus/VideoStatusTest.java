/*
 * End-to-end Robolectric tests of the video-status section. Each test goes from the splash through
 * a fresh login and the main menu's video reward to the video MainActivity via openVideoScreen. It
 * then drives that screen's tabs, paged lists, player and downloads against the backend that
 * AppHost serves. The helpers lay out RecyclerViews so rows exist to click and scroll, bind single
 * rows to read their texts, scroll to the end to trigger paging, and read or replace private
 * fields by reflection. Tests that point ApiClient or RetrofitFactory at a bad URL restore the
 * backend URL in a finally block, since both hold it in static fields.
 */
package com.norvivel.spinandstatus;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvivel.spinandstatus.VideoStatus.AdConfig;
import com.norvivel.spinandstatus.VideoStatus.MyJzvdStd;
import com.norvivel.spinandstatus.VideoStatus.Activity.MainActivity;
import com.norvivel.spinandstatus.VideoStatus.Activity.VideoListActivity;
import com.norvivel.spinandstatus.VideoStatus.Activity.VideoPlayActivity;
import com.norvivel.spinandstatus.VideoStatus.api.ApiClient;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.VideoStatus.fragment.CategoryFragment;
import com.norvivel.spinandstatus.VideoStatus.fragment.DownloadFragment;
import com.norvivel.spinandstatus.VideoStatus.fragment.HomeFragment;
import com.norvivel.spinandstatus.VideoStatus.fragment.TrendingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoStatusTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /** Splash, a new user logs in, main menu, Video reward: the video screen. */
    private static MainActivity openVideoScreen() throws Exception {
        AppHost.launch();
        Intent login = AppHost.nextStarted();
        // A new account is registered with this password, so the sign-in below succeeds with the
        // number it returns.
        String number = AppHost.register("secret");
        Activity loginScreen = AppHost.open(login);
        ((EditText) loginScreen.findViewById(R.id.mobileNumberEdt)).setText(number);
        ((EditText) loginScreen.findViewById(R.id.passwordEdt)).setText("secret");
        // Signing in must start the menu; nextStarted() returns that intent, and open() turns it
        // into a live activity.
        loginScreen.findViewById(R.id.signinBtn).performClick();
        Activity menu = AppHost.open(AppHost.nextStarted());
        menu.findViewById(R.id.videoRewardImg).performClick();
        Intent video = AppHost.nextStarted();
        // The expected class is the video section's MainActivity from the VideoStatus package, not
        // the app's own MainActivity that SplashTest checks.
        assertEquals(MainActivity.class.getName(), video.getComponent().getClassName());
        return AppHost.open(video);
    }

    private static RecyclerView list(Activity screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        // The adapter is set only once the first answer has reached the list, so the test waits
        // for it before laying out.
        assertTrue(AppHost.waitUntil(() -> rv.getAdapter() != null));
        // A 1080x1280 measure and layout gives the list a size and attached rows, which clickRow
        // and scrollBy need.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1280);
        return rv;
    }

    /** Row i as bound by the app's adapter: the texts of the given views joined by "|", null for an ad slot. */
    @SuppressWarnings("unchecked")
    private static String row(RecyclerView rv, int i, int... ids) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        // A fresh holder of the row's own view type is built and bound, so any position can be
        // read, even one that is not on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            TextView view = holder.itemView.findViewById(id);
            // Ad slot layouts lack the text views, so the first missing id marks the row as an ad.
            if (view == null) {
                return null;
            }
            // The separator goes only between texts, so ids for name and tag give, for example,
            // "Road Trip|Funny".
            text.append(text.length() == 0 ? "" : "|").append(view.getText());
        }
        return text.toString();
    }

    private static Intent clickRow(RecyclerView rv, int i) { // the screen the row's tap started
        // Row i must be attached after list()'s layout; otherwise findViewHolderForAdapterPosition
        // returns null and this throws.
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        return AppHost.nextStarted();
    }

    /**
     * Scrolls to the end, nudges the list down once more there before any answer, and waits for
     * the next page's answer to reach the list (and for a second one, were one asked for).
     */
    private static void scrollToEnd(RecyclerView rv) {
        // A one-element array lets the anonymous observer set a flag that the wait lambda can
        // read.
        boolean[] changed = new boolean[1];
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            // Only onChanged sets the flag, so the wait relies on the adapter calling
            // notifyDataSetChanged when a page arrives, even an empty page.
            public void onChanged() { changed[0] = true; }
        };
        rv.getAdapter().registerAdapterDataObserver(observer);
        // The oversized scroll stops at the last row.
        rv.scrollBy(0, 100000);
        // One step up and back down sends one more scroll event while already at the end, before
        // any answer has come.
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 1);
        assertTrue(AppHost.waitUntil(() -> changed[0]));
        // After the first change, the test waits another half second so a second answer, if one
        // was requested, also lands before the counts are read.
        long settled = System.currentTimeMillis() + 500;
        AppHost.waitUntil(() -> System.currentTimeMillis() > settled);
        // The observer is removed so it does not stay attached to the adapter after this scroll.
        rv.getAdapter().unregisterAdapterDataObserver(observer);
    }

    /** Points the video API at url, as a fresh process would after the splash read it. */
    private static void useVideoApi(String url) throws Exception {
        ApiClient.baseUrl = url;
        // ApiClient caches its client in the private static field retrofit; nulling it drops the
        // client built for the old URL.
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        client.set(null, null);
    }

    private static Fragment tab(MainActivity screen, int tabId) {
        screen.findViewById(tabId).performClick();
        // The tab click commits a fragment transaction; idling runs it, so frame_container holds
        // the new fragment.
        AppHost.idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        // The result is false if the text never becomes the latest toast while waitUntil waits.
        return AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoScreenOpensOnHomeEachTabShowsItsFragmentAndBackLeaves() throws Exception {
        MainActivity screen = openVideoScreen();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        assertTrue(tab(screen, R.id.tab_category) instanceof CategoryFragment);
        // The category tab creates no interstitial ad.
        assertNull(field(screen, "interstitialAd"));

        assertTrue(tab(screen, R.id.tab_trending) instanceof TrendingFragment);
        // The trending tab does set one.
        Object trendingAd = field(screen, "interstitialAd");
        assertNotNull(trendingAd);
        // Trending's first page is the most viewed video first.
        RecyclerView trending = list(screen, R.id.recycler_view);
        assertEquals("Road Trip|Funny", row(trending, 0, R.id.video_name, R.id.video_tag));
        // Scrolling to the end appends the popular list's page 2: views keep falling, no video twice.
        scrollToEnd(trending);
        // The 25 rows hold 20 videos, so 5 of them are ad slots.
        assertEquals(25, trending.getAdapter().getItemCount());
        HashSet<String> names = new HashSet<>();
        // Starting at Integer.MAX_VALUE lets the first video pass; each later row must have no
        // more views than the row before it, across both pages.
        int lastViews = Integer.MAX_VALUE;
        for (int i = 0; i < 25; i++) {
            String video = row(trending, i, R.id.video_name, R.id.video_view);
            if (video != null) {
                // HashSet.add returns false for a name already seen, and the row text is the
                // failure message.
                assertTrue(video, names.add(video.split("\\|")[0]));
                int views = Integer.parseInt(video.split("\\|")[1]);
                assertTrue(video, views <= lastViews);
                lastViews = views;
            }
        }
        assertEquals(20, names.size());

        assertTrue(tab(screen, R.id.tab_download) instanceof DownloadFragment);
        assertNotNull(field(screen, "interstitialAd"));
        // The download tab replaces the trending interstitial with a new object instead of keeping
        // it.
        assertNotSame(trendingAd, field(screen, "interstitialAd"));
        assertTrue(tab(screen, R.id.tab_home) instanceof HomeFragment);

        // Back from the home tab finishes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void homeFeedListsFirstPageLoadsNextPagesOnScrollAndJumpsBackToTop() throws Exception {
        MainActivity screen = openVideoScreen();
        RecyclerView rv = list(screen, R.id.recycler_view);
        View toTop = screen.findViewById(R.id.homeFloating);
        assertEquals(View.GONE, toTop.getVisibility());
        // Newest first, 10 videos with an ad slot before every fourth: 12 rows.
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("Laugh Out Loud|Funny|22/06/2019|9|99",
                row(rv, 1, R.id.video_name, R.id.video_tag, R.id.video_date, R.id.video_download, R.id.video_view));

        // The first scroll brings 10 more videos plus their ad slots (12 to 25), and the second
        // brings 5 (25 to 32). The third gets an empty page that must still fire onChanged, or
        // scrollToEnd's wait fails.
        for (int size : new int[]{25, 32, 32}) { // pages of 10, 10, 5, then none
            scrollToEnd(rv);
            assertEquals(size, rv.getAdapter().getItemCount());
            // The list is laid out again so the added rows are attached before the next scroll.
            list(screen, R.id.recycler_view);
        }
        assertEquals(View.VISIBLE, toTop.getVisibility());
        List<Integer> ads = new ArrayList<>();
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < 32; i++) {
            String name = row(rv, i, R.id.video_name);
            if (name == null) {
                ads.add(i);
            } else {
                names.add(name);
            }
        }
        assertEquals(Arrays.asList(3, 8, 12, 17, 22, 25, 30), ads);
        assertEquals(25, names.size());
        // An ad row bound again holds only its newest ad.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder adRow = adapter.createViewHolder(rv, adapter.getItemViewType(3));
        for (int bind = 0; bind < 2; bind++) {
            adapter.bindViewHolder(adRow, 3);
            AppHost.idle();
        }
        assertEquals(1, ((ViewGroup) adRow.itemView.findViewById(R.id.native_ad_container)).getChildCount());

        // The jump-to-top button shows after scrolling; after its click and a fresh layout, row 0
        // must be fully visible.
        toTop.performClick();
        list(screen, R.id.recycler_view);
        assertEquals(0, ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void failedFirstHomePageShowsItsToast() throws Exception {
        int closedPort;
        // Binding to port 0 gets a free port, which is closed at once, so connections to it are
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The system property firebase.data names the config file the app reads; its video_earning
        // value becomes the unreachable URL.
        File config = new File(System.getProperty("firebase.data"));
        JsonObject values = new JsonParser().parse(new String(Files.readAllBytes(config.toPath()))).getAsJsonObject();
        values.addProperty("video_earning", "http://127.0.0.1:" + closedPort + "/");
        Files.write(config.toPath(), values.toString().getBytes());
        useVideoApi(null); // ApiClient keeps its client per process; start as a fresh one (the splash sets the URL)
        try {
            MainActivity screen = openVideoScreen();
            assertTrue(AppHost.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect")));
            // No adapter is set because the first page never arrived.
            assertNull(((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter());
        } finally {
            // The config and the API URL are restored even when the test fails.
            AppHost.writeConfig(null);
            useVideoApi(AppHost.backend.baseUrl());
        }
    }

    @Test
    public void categoryGridOpensItsOwnListWhichPagesOnScroll() throws Exception {
        MainActivity screen = openVideoScreen();
        tab(screen, R.id.tab_category);
        RecyclerView grid = list(screen, R.id.cate_recyclerview);
        // The category grid shows four categories, with "Festival" at row 3.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Festival", row(grid, 3, R.id.cat_name));

        Intent open = clickRow(grid, 1);
        assertEquals(VideoListActivity.class.getName(), open.getComponent().getClassName());
        // A copy is opened because the open intent is changed below, and the first screen must
        // keep its own extras.
        VideoListActivity category = AppHost.open(new Intent(open));
        assertEquals("Friendship", text(category, R.id.textViewCatName));
        RecyclerView rv = list(category, R.id.recycler_view);
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(row(rv, i, R.id.video_name));
        }
        assertEquals(new HashSet<>(Arrays.asList("Best Buddies", "Road Trip", "Old School Days", "Laugh Out Loud",
                "Brothers in Arms", "Coffee Talks")), names);
        // Scrolling to the end asks for page 2, which this category does not have: nothing is added.
        scrollToEnd(rv);
        assertEquals(6, rv.getAdapter().getItemCount());
        // The page counter still moves to 2 even though page 2 added nothing.
        assertEquals(2, field(category, "page"));

        // An unknown category: the backend answers a failure, the list shows its toast.
        AppHost.open(open.putExtra("cat_id", "99"));
        assertTrue(toast("Something went wrong please try again."));
    }

    @Test
    public void videoScreensShowServerErrors() throws Exception {
        MainActivity screen = openVideoScreen();
        // The home list is loaded first, so only the tabs and screens opened later use the failing
        // URL.
        list(screen, R.id.recycler_view);
        // Both clients are pointed at the failing URL: ApiClient through its cached client,
        // RetrofitFactory through its static field.
        useVideoApi(AppHost.failingUrl());
        RetrofitFactory.baseUrl = AppHost.failingUrl();
        try {
            // With failing requests, the category grid never gets an adapter.
            assertNull(((RecyclerView) tab(screen, R.id.tab_category).getView().findViewById(R.id.cate_recyclerview)).getAdapter());
            tab(screen, R.id.tab_home);
            assertTrue(toast("Something went wrong please try again."));
            // Counting toasts shown before the list opens detects a new toast even though its text
            // matches the last one.
            int shown = ShadowToast.shownToastCount();
            AppHost.open(new Intent(screen, VideoListActivity.class).putExtra("cat_id", "2").putExtra("cat_name", "Friendship"));
            assertTrue(AppHost.waitUntil(() -> ShadowToast.shownToastCount() > shown));
            assertEquals("Something went wrong please try again.", ShadowToast.getTextOfLatestToast());

            String url = AppHost.backend.baseUrl() + "videos/status.mp4";
            // The fake media is 60 seconds long with no preparation delay and reports rendering
            // start at 100 ms. It is registered for this URL so the player can play it.
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
            media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);
            VideoPlayActivity player = AppHost.open(new Intent(screen, VideoPlayActivity.class).putExtra("video_id", "1")
                    .putExtra("video_name", "Road Trip").putExtra("video_url", url)
                    .putExtra("video_tag", "funny").putExtra("video_downloads", "1").putExtra("video_view", "7"));
            assertTrue(toast("Related videos not found."));
            assertEquals("7", text(player, R.id.videoViews));
            MyJzvdStd video = player.findViewById(R.id.video_view);
            int[] rewardedAds = countRewardedAds(video);
            // The static counter is reset so this play counts as the first one.
            AdConfig.videoAdCounter = 1;
            // Reporting the surface as available starts playback.
            video.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 200);
            assertTrue(AppHost.waitUntil(() -> rewardedAds[0] == 1)); // playing: the daily reward is asked for
            // After a further half second, the related-videos toast is still the latest one.
            long settled = System.currentTimeMillis() + 500;
            AppHost.waitUntil(() -> System.currentTimeMillis() > settled);
            assertEquals("Related videos not found.", ShadowToast.getTextOfLatestToast());
        } finally {
            useVideoApi(AppHost.backend.baseUrl());
        }
    }

    /** The player's rewarded ad, replaced by one that counts the ads asked for. */
    private static int[] countRewardedAds(MyJzvdStd player) throws Exception {
        // The player's rewardedVideoAd field is replaced by an object that only counts loadAd
        // calls. The returned array lets the caller watch that count while the player runs.
        int[] asked = new int[1];
        Field field = MyJzvdStd.class.getDeclaredField("rewardedVideoAd");
        field.setAccessible(true);
        field.set(player, new RewardedVideoAd() {
            @Override
            public void loadAd(String adUnitId, AdRequest request) {
                asked[0]++;
            }
        });
        return asked;
    }

    @Test
    public void playShowsCountsCountsTheViewListsRelatedAndSendsDailyReward() throws Exception {
        MainActivity screen = openVideoScreen();
        Intent play = clickRow(list(screen, R.id.recycler_view), 0);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Lamps and Sparklers", play.getStringExtra("video_name"));
        assertEquals("holi", play.getStringExtra("video_tag"));
        long views = Long.parseLong(play.getStringExtra("video_view"));
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
        media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("video_url")), media);

        // Downloads are overridden to 1500 so the screen's formatting can be checked as "1.5 k".
        VideoPlayActivity player = AppHost.open(new Intent(play).putExtra("video_downloads", "1500"));
        assertEquals("1.5 k", text(player, R.id.videoDownload));
        // The view count shown rises by one once the view is recorded.
        assertTrue(AppHost.waitUntil(() -> text(player, R.id.videoViews).equals(String.valueOf(views + 1))));
        RecyclerView related = list(player, R.id.recycler_view);
        assertEquals(2, related.getAdapter().getItemCount());
        assertEquals(new HashSet<>(Arrays.asList("Colours of Spring", "Happy New Year")),
                new HashSet<>(Arrays.asList(row(related, 0, R.id.video_name), row(related, 1, R.id.video_name))));

        // Playing asks for the daily reward; the server's balance replaces the local one.
        MyApplication.getInstance().getPrefs().setCoins(999);
        MyJzvdStd video = player.findViewById(R.id.video_view);
        int[] rewardedAds = countRewardedAds(video);
        AdConfig.videoAdCounter = 1; // as in a fresh process
        video.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 200);
        assertTrue(toast("You got 10 coins as your daily reward"));
        assertEquals(10, MyApplication.getInstance().getPrefs().getCoins());
        assertEquals(1, rewardedAds[0]);
        // Paused and played again: the rewarded ad is asked for once more only on the fifth play.
        int toasts = ShadowToast.shownToastCount();
        // Each pair of clicks pauses and then plays again. Plays 2 to 4 leave the count at 1, and
        // the fifth play asks for the ad again, which makes it 2.
        for (int n = 2; n <= 5; n++) {
            video.startButton.performClick();
            video.startButton.performClick();
            assertEquals(n < 5 ? 1 : 2, rewardedAds[0]);
        }
        // Every play's answer comes before the test ends.
        assertTrue(AppHost.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 4));
        assertEquals("Today's daily reward has already been given", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadRecordsItEnqueuesTheFileAndSharesItOnceThere() throws Exception {
        MainActivity screen = openVideoScreen();
        Intent play = clickRow(list(screen, R.id.recycler_view), 2);
        String name = play.getStringExtra("video_name");
        long downloads = Long.parseLong(play.getStringExtra("video_downloads"));
        VideoPlayActivity player = AppHost.open(play);

        // Without storage permission a tap asks for it.
        player.findViewById(R.id.imgStatusDownload).performClick();
        // Without these two permissions the tap only requests them; after they are granted, a
        // second tap starts the download.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(player).getLastRequestedPermission().requestedPermissions);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(storage);

        player.findViewById(R.id.imgStatusDownload).performClick();
        assertEquals("Download Start...", ShadowToast.getTextOfLatestToast());
        View done = player.findViewById(R.id.imgStatusDownloadConfirm);
        assertTrue(AppHost.waitUntil(() -> done.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, player.findViewById(R.id.imgStatusDownload).getVisibility());
        // The download count shown goes up by one after the download is recorded.
        assertEquals(String.valueOf(downloads + 1), text(player, R.id.videoDownload));
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        // The file is expected at "Video Status/<name>.mp4" under external storage. Paths are
        // compared in canonical form so that different spellings of the same path match.
        File file = new File(Environment.getExternalStorageDirectory(), "Video Status/" + name + ".mp4");
        DownloadManager.Request request = manager.getRequest(0);
        assertEquals(Uri.parse(play.getStringExtra("video_url")), shadowOf(request).getUri());
        assertEquals(file.getCanonicalPath(), new File(shadowOf(request).getDestination().getPath()).getCanonicalPath());

        done.performClick();
        // The confirm icon now only reports that the video is already downloaded.
        assertEquals("This Status already downloaded.", ShadowToast.getTextOfLatestToast());

        // The download completes.
        Files.write(file.toPath(), new byte[2048]);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        assertTrue(toast(name + " Download Complete"));
        player.findViewById(R.id.imgMoreShare).performClick();
        Intent chooser = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        // The share uses the file provider's videos path with the encoded file name and grants
        // read access to the URI.
        assertEquals(Uri.parse("content://com.norvivel.spinandstatus.fileprovider/videos/" + Uri.encode(name + ".mp4")),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Opened again, the screen shows the video as downloaded at once; closed, it stops listening.
        ActivityController<VideoPlayActivity> again = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.imgStatusDownloadConfirm).getVisibility());
        assertEquals(View.GONE, again.get().findViewById(R.id.imgStatusDownload).getVisibility());
        Object receiver = field(again.get(), "downloadReceiver");
        again.destroy();
        // After destroy, the download receiver is no longer registered with the application.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver == receiver));
    }

    @Test
    public void downloadsTabListsMp4FilesOverOneKilobyteInReverseListingOrder() throws Exception {
        MainActivity screen = openVideoScreen();
        File folder = new File(Environment.getExternalStorageDirectory(), "Video Status");
        // The folder is emptied first; if it does not exist, the short-circuit skips the delete.
        assertTrue(!folder.exists() || Arrays.stream(folder.listFiles()).allMatch(File::delete) && folder.delete());
        tab(screen, R.id.tab_download);
        assertEquals(0, list(screen, R.id.rv_mycreation).getAdapter().getItemCount());

        assertTrue(folder.mkdirs());
        // Only .mp4 files over 1024 bytes are expected, so the 1024-byte tiny.mp4 and notes.txt
        // are left out.
        int[] sizes = {2048, 1025, 1024, 5000, 3000};
        String[] names = {"Only You.mp4", "Road Trip.mp4", "tiny.mp4", "notes.txt", "Dream Big.mp4"};
        for (int i = 0; i < names.length; i++) {
            Files.write(new File(folder, names[i]).toPath(), new byte[sizes[i]]);
        }
        List<String> expected = new ArrayList<>();
        for (File file : folder.listFiles()) {
            if (file.getName().endsWith(".mp4") && file.length() > 1024) {
                // Inserting at index 0 reverses listFiles() order, which is the order the tab must
                // show.
                expected.add(0, file.getName());
            }
        }
        // Switching away and back makes the download tab read the folder again, now with the files
        // in it.
        tab(screen, R.id.tab_home);
        tab(screen, R.id.tab_download);
        RecyclerView rv = list(screen, R.id.rv_mycreation);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            shown.add(row(rv, i, R.id.download_name));
        }
        assertEquals(expected, shown);

        // Tapping row 1 views that file through the file provider with read permission granted.
        Intent view = clickRow(rv, 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("content://com.norvivel.spinandstatus.fileprovider/videos/" + Uri.encode(expected.get(1))), view.getData());
        assertEquals("video/*", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
