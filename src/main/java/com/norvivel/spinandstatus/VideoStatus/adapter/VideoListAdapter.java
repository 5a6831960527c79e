/*
 * Feeds the main video list, where a null entry in the list marks a native ad slot and every other
 * entry is a StatusItem. getItemViewType and onCreateViewHolder pick the ad layout or the video
 * layout. onBindViewHolder then either loads a fresh NativeAd into the ad row or shows the
 * thumbnail, the first tag, the name, the reformatted date and the grouped download and view
 * counts. All rows share the clickCount field, so the interstitial cadence counts taps across the
 * whole list rather than per item. Each tap also starts VideoPlayActivity with the item's fields
 * as extras.
 */
package com.norvivel.spinandstatus.VideoStatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.VideoStatus.AdConfig;
import com.norvivel.spinandstatus.VideoStatus.Activity.VideoPlayActivity;
import com.norvivel.spinandstatus.VideoStatus.model.StatusItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class VideoListAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<StatusItem> videos;
    /**
     * Holds the interstitial from the latest request; a new instance is built each time an ad is
     * requested.
     */
    InterstitialAd interstitialAd;
    private int typeAd = 0;
    private int typeVideo = 1;
    /**
     * A tap counter that cycles through 1, 2, 3, 4 and back to 1; it starts at 1, so the very
     * first tap requests an interstitial.
     */
    int clickCount = 1;

    public VideoListAdapter(ArrayList<StatusItem> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into "dd/MM/yyyy", dropping the time of day. If the
     * string fails to parse, its stack trace is printed and an empty string is returned, so the
     * row shows a blank date instead of failing.
     */
    private static String formatDate(String strDate) {
        SimpleDateFormat formatIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatIn.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return "";
        } else {
            SimpleDateFormat formatOut = new SimpleDateFormat("dd/MM/yyyy");
            return formatOut.format(date);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries mark native ad slots
        if (videos.get(position) == null) {
            return typeAd;
        } else {
            return typeVideo;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder builds a VideoListViewHolder for either view
        // type.
        final VideoListViewHolder holder = (VideoListViewHolder) viewHolder;

        // A new NativeAd is created and loaded on every bind of an ad row, in place of the
        // row's earlier one, which is destroyed.
        if (videos.get(position) == null) {
            if (holder.nativeAd != null) {
                holder.nativeAd.destroy();
            }
            holder.nativeAd = new NativeAd(context, AdConfig.facebookNativeAdId);
            holder.nativeAd.setAdListener(
                    new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The ad may have been replaced by a later bind of this holder, and a
                            // callback from that older ad is ignored here, so a recycled row shows
                            // only its current ad.
                            if (holder.nativeAd == null || holder.nativeAd != ad) {
                                return;
                            }

                            holder.nativeAd.unregisterView();

                            // Inflates native_back without attaching, then swaps it in as the
                            // container's only child.
                            holder.adView = (LinearLayout) LayoutInflater.from(context)
                                    .inflate(R.layout.native_back, holder.adContainer, false);
                            holder.adContainer.removeAllViews();
                            holder.adContainer.addView(holder.adView);

                            LinearLayout adChoicesContainer = holder.adView.findViewById(R.id.ad_choices_container);
                            AdChoicesView adChoicesView = new AdChoicesView(context, holder.nativeAd, true);
                            // Index 0 places the AdChoices view before any other child of its
                            // container.
                            adChoicesContainer.addView(adChoicesView, 0);

                            AdIconView nativeAdIcon = holder.adView.findViewById(R.id.native_ad_icon);
                            TextView nativeAdTitle = holder.adView.findViewById(R.id.native_ad_title);
                            MediaView nativeAdMedia = holder.adView.findViewById(R.id.native_ad_media);
                            TextView nativeAdSocialContext = holder.adView.findViewById(R.id.native_ad_social_context);
                            TextView nativeAdBody = holder.adView.findViewById(R.id.native_ad_body);
                            TextView sponsoredLabel = holder.adView.findViewById(R.id.native_ad_sponsored_label);
                            Button nativeAdCallToAction = holder.adView.findViewById(R.id.native_ad_call_to_action);

                            nativeAdTitle.setText(holder.nativeAd.getAdvertiserName());
                            nativeAdBody.setText(holder.nativeAd.getAdBodyText());
                            nativeAdSocialContext.setText(holder.nativeAd.getAdSocialContext());
                            // INVISIBLE rather than GONE keeps the button's space, so the layout
                            // does not shift when the ad has no call to action.
                            nativeAdCallToAction.setVisibility(
                                    holder.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                            nativeAdCallToAction.setText(holder.nativeAd.getAdCallToAction());
                            sponsoredLabel.setText(holder.nativeAd.getSponsoredTranslation());

                            List<View> clickableViews = new ArrayList<>();
                            clickableViews.add(nativeAdTitle);
                            clickableViews.add(nativeAdCallToAction);

                            // The title and the call-to-action button are the tap targets; the
                            // media and icon views are handed over as their own arguments.
                            holder.nativeAd.registerViewForInteraction(holder.adView, nativeAdMedia, nativeAdIcon, clickableViews);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });

            // Loading runs asynchronously, and onError is empty, so on failure the row keeps what
            // ad_view inflated.
            holder.nativeAd.loadAd();
        } else {
            Picasso
                    .get().
                    load(videos.get(position).image)
                    .into(holder.imageView, null);
            holder.nameView.setSelected(true);
            // Only the first comma-separated tag is shown, with its first letter upper-cased, so
            // "funny,love" shows as "Funny". The tag needs at least one character before the first
            // comma, or substring(0, 1) throws.
            String[] tags = videos.get(position).tag.split(",");
            holder.tagView.setText(tags[0].substring(0, 1).toUpperCase() + tags[0].substring(1));
            holder.nameView.setText(videos.get(position).name);
            holder.dateView.setText(formatDate(videos.get(position).date));
            // Counts are parsed with Integer.parseInt and grouped by the default locale, so
            // "12345" shows as "12,345" in an English locale; a non-numeric value, or one beyond
            // int range, throws NumberFormatException.
            holder.downloadView.setText(String.format("%,d", Integer.parseInt(videos.get(position).downloads)));
            holder.viewCountView.setText(String.format("%,d", Integer.parseInt(videos.get(position).views)));

            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request an interstitial ad on every second click
                            if (clickCount == 1 || clickCount == 3 || clickCount == 5) {
                                interstitialAd = new InterstitialAd(context);
                                interstitialAd.setAdUnitId(AdConfig.admobInterstitialAdId);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                                // The listener shows the interstitial as soon as loading finishes,
                                // while this tap goes on at once to start VideoPlayActivity below,
                                // so the ad can appear after that start.
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        interstitialAd.show();
                                    }
                                });
                            }

                            clickCount++;

                            // Resetting at 5 keeps the counter in the range 1 to 4 between taps.
                            if (clickCount == 5) {
                                clickCount = 1;
                            }

                            // The position captured at bind time picks the item, so the extras
                            // describe the entry that was at that position when the row was last
                            // bound.
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("video_id", videos.get(position).id);
                            intent.putExtra("video_name", videos.get(position).name);
                            intent.putExtra("video_url", videos.get(position).url);
                            intent.putExtra("video_tag", videos.get(position).tag);
                            intent.putExtra("video_downloads", videos.get(position).downloads);
                            intent.putExtra("video_view", videos.get(position).views);
                            intent.putExtra("video_share", videos.get(position).shares);
                            context.startActivity(intent);
                        }
                    });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the value getItemViewType returned, so null entries get ad_view and every
        // other entry gets video_list_row.
        if (viewType == typeAd) {
            View adView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ad_view, viewGroup, false);
            return new VideoListViewHolder(adView);
        } else {
            View videoView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.video_list_row, viewGroup, false);
            return new VideoListViewHolder(videoView);
        }
    }

    /**
     * One holder serves both layouts; a field whose id is absent from the inflated layout is null,
     * so each row uses only the fields for its own kind.
     */
    public final class VideoListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        /**
         * This is the row's current ad, kept so that the next bind of an ad row can destroy it and
         * onAdLoaded can reject callbacks from replaced ads.
         */
        NativeAd nativeAd;
        LinearLayout adContainer;
        LinearLayout adView;
        public ImageView imageView;
        public TextView downloadView;
        public TextView viewCountView;
        public TextView tagView;
        public TextView dateView;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.video_name);
            imageView = itemView.findViewById(R.id.video_image);
            downloadView = itemView.findViewById(R.id.video_download);
            viewCountView = itemView.findViewById(R.id.video_view);
            tagView = itemView.findViewById(R.id.video_tag);
            dateView = itemView.findViewById(R.id.video_date);
            adContainer = itemView.findViewById(R.id.native_ad_container);
        }
    }
}
