/*
 * Feeds a RecyclerView of related videos in which a null entry in the list stands for a native ad
 * slot. getItemViewType maps null to the ad type and anything else to the video type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then either loads a fresh
 * NativeAd into the row or fills in the thumbnail, the name and the shortened download and view
 * counts. Both kinds of row share one holder class, which keeps the row's current NativeAd between
 * binds. Tapping a video row starts VideoPlayActivity with each field of that StatusItem as an
 * extra.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class RelatedVideoAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<StatusItem> videos;
    /**
     * These are view type constants, and their values only need to differ: getItemViewType returns
     * them and onCreateViewHolder compares against them.
     */
    private int typeAd = 0;
    private int typeVideo = 1;

    public RelatedVideoAdapter(ArrayList<StatusItem> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    /**
     * Shortens a count with a metric suffix. exp is the whole number of powers of 1000 in count,
     * computed as floor(log count / log 1000), and the count is divided by 1000^exp and printed
     * with one decimal. For 1500, exp is 1, giving "1.5 k"; for 2,500,000, exp is 2, giving "2.5
     * M". Counts below 1000 are returned unchanged, which also keeps exp from being 0 and so keeps
     * charAt(-1) from being reached.
     */
    private static String formatCount(long count) {
        if (count < 1000) return "" + count;
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format(
                "%.1f %c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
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
        // The cast holds because onCreateViewHolder builds a RelatedVideoViewHolder for either
        // view type.
        final RelatedVideoViewHolder holder = (RelatedVideoViewHolder) viewHolder;

        if (videos.get(position) == null) {
            // A new NativeAd is created and loaded on every bind of an ad row, in place of the
            // row's earlier one, which is destroyed.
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
                            // callback from that older ad is dropped here, so an outdated ad never
                            // fills a recycled row.
                            if (holder.nativeAd == null || holder.nativeAd != ad) {
                                return;
                            }

                            // Clears any earlier view registration of this ad before the fresh
                            // layout is registered below.
                            holder.nativeAd.unregisterView();

                            // The layout is inflated without attaching so that the container can
                            // be cleared first; after addView, the container holds only this ad's
                            // view.
                            holder.adView =
                                    (LinearLayout)
                                            LayoutInflater.from(context)
                                                    .inflate(R.layout.related_native, holder.adContainer, false);
                            holder.adContainer.removeAllViews();
                            holder.adContainer.addView(holder.adView);

                            LinearLayout adChoicesContainer = holder.adView.findViewById(R.id.ad_choices_container);
                            AdChoicesView adChoicesView = new AdChoicesView(context, holder.nativeAd, true);
                            // Index 0 puts the AdChoices view ahead of any children the layout
                            // already gives its container.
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
                            // stays the same whether or not the ad has a call to action.
                            nativeAdCallToAction.setVisibility(
                                    holder.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                            nativeAdCallToAction.setText(holder.nativeAd.getAdCallToAction());
                            sponsoredLabel.setText(holder.nativeAd.getSponsoredTranslation());

                            // Only the title and the call-to-action button are passed as
                            // clickable; the media and icon views go in as their own arguments.
                            List<View> clickableViews = new ArrayList<>();
                            clickableViews.add(nativeAdTitle);
                            clickableViews.add(nativeAdCallToAction);

                            holder.nativeAd.registerViewForInteraction(
                                    holder.adView, nativeAdMedia, nativeAdIcon, clickableViews);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });

            // Loading is asynchronous, and onError is empty, so a failed load leaves the row as it
            // was inflated from ad_view.
            holder.nativeAd.loadAd();
        } else {
            Picasso
                    .get().load(videos.get(position).image)
                    .into(holder.imageView, null);
            // A TextView must be selected for marquee scrolling to run, so this lets a long name
            // scroll if the layout asks for it.
            holder.nameView.setSelected(true);
            holder.nameView.setText(videos.get(position).name);
            // downloads and views are numeric strings read with Long.parseLong; a value that is
            // not a whole number throws NumberFormatException during the bind.
            holder.downloadView.setText(formatCount(Long.parseLong(videos.get(position).downloads)));
            holder.viewCountView.setText(formatCount(Long.parseLong(videos.get(position).views)));

            // On click the listener reads videos at the bind-time position and forwards all of the
            // item's fields as extras.
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
        // viewType is the value getItemViewType returned, so null entries get the ad_view layout
        // and every other entry gets relatedvideo_list_row.
        if (viewType == typeAd) {
            View adView =
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_view, viewGroup, false);
            return new RelatedVideoViewHolder(adView);
        } else {
            View videoView =
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.relatedvideo_list_row, viewGroup, false);
            return new RelatedVideoViewHolder(videoView);
        }
    }

    /**
     * One holder serves both layouts; findViewById returns null for an id that is absent from the
     * inflated layout, so each row uses only the fields for its own kind.
     */
    public final class RelatedVideoViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        /**
         * This is the ad shown in this row, kept so that a later bind can destroy it and
         * onAdLoaded can tell stale callbacks apart.
         */
        NativeAd nativeAd;
        LinearLayout adContainer;
        LinearLayout adView;
        public ImageView imageView;
        public TextView downloadView;
        public TextView viewCountView;

        public RelatedVideoViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.video_name);
            imageView = itemView.findViewById(R.id.video_image);
            downloadView = itemView.findViewById(R.id.video_download);
            viewCountView = itemView.findViewById(R.id.video_view);
            adContainer = itemView.findViewById(R.id.native_ad_container);
        }
    }
}
