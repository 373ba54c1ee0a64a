/*
 * Renders a vertical list of sales elements in a RecyclerView, where each element's numeric type
 * picks its layout. The supported layouts are a video, a comment preview, a sales-volume row or a
 * zoomable picture. setUp() initialises the player, installs a vertical layout manager and wires
 * in SalesAdapter. stopVideos() later reaches back through that adapter to pause the one video
 * holder it remembers. Element is the data model; its fields are read directly by the nested
 * holders.
 */
package com.vallenix.android.business.sales_view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.videoplayer.FbVideoPlayerView;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import unnamed.ImageLoadTarget;
import unnamed.ImageLoader;
import unnamed.LoadTarget;
import unnamed.LoadTransition;
import unnamed.PlayerContext;
import unnamed.PlayerInit;
import unnamed.R;
import unnamed.Router;
import unnamed.SalesCommentViewHolder;
import unnamed.ScreenUtils;
import unnamed.VideoPlayListener;
import unnamed.ViewContextUtils;
import unnamed.ViewHolderHelper;

public class SalesLayoutView {

    public static View setUp(RecyclerView recyclerView, List<? extends Element> elements) {
        // Player initialisation runs before the adapter is attached, so the player exists before
        // any video holder is created or bound.
        PlayerInit.init(PlayerContext.from(recyclerView.getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new SalesAdapter(elements));
        return recyclerView;
    }

    public static void stopVideos(RecyclerView recyclerView) {
        // Any other adapter, or a null view, is ignored, so calling this before setUp() is
        // harmless.
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof SalesAdapter)) {
            return;
        }
        ((SalesAdapter) recyclerView.getAdapter()).stopVideo();
    }

    /**
     * type is used unchanged as the RecyclerView view type, so it decides which holder renders the
     * element.
     */
    public static class Element extends BaseData implements Serializable {
        private int type;
        private String pictureUrl;

        private int sales;
        private String saleDesc;

        private long duration;
        private String coverUrl;
        private String videoUrl;
        private List<SalesComment> comments;
        private int commentType;
        private int targetId;
        /**
         * Gson accepts either key spelling for this field when parsing.
         */
        @SerializedName(value = "backgroundUrl", alternate = "backGroundUrl")
        private String backGroundUrl;
    }

    static class SalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<? extends Element> elements;
        /**
         * Only the most recently created video holder is kept, and stopVideo() pauses only that
         * one.
         */
        private VideoViewHolder videoHolder;

        private SalesAdapter(List<? extends Element> elements) {
            this.elements = elements;
        }

        // view types: 20 video, 30 comments, 40 sales, anything else a picture
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 20) {
                VideoViewHolder videoHolder = new VideoViewHolder(parent);
                // Marking the holder non-recyclable keeps its player view from being handed to
                // another position while a video may still be playing.
                videoHolder.setIsRecyclable(false);
                this.videoHolder = videoHolder;
                return videoHolder;
            }
            if (viewType == 30) {
                return new CommentsViewHolder(parent);
            }
            if (viewType == 40) {
                return new SalesViewHolder(parent);
            }

            // Any view type other than 20, 30 or 40, including 0, falls through to the picture
            // layout.
            final View view = LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.sales_picture_element, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setBackgroundColor(Color.WHITE);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        public void stopVideo() {
            if (videoHolder != null) {
                videoHolder.pauseVideo();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The same element type drives getItemViewType, so each cast below matches the holder
            // that onCreateViewHolder built for that type.
            final Element element = elements.get(position);
            int viewType = getItemViewType(position);
            if (viewType == 20) {
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                videoHolder.bindVideo(element);
                return;
            }
            if (viewType == 30) {
                CommentsViewHolder commentsViewHolder = (CommentsViewHolder) holder;
                commentsViewHolder.bindComments(element);
                return;
            }
            if (viewType == 40) {
                SalesViewHolder salesViewHolder = (SalesViewHolder) holder;
                salesViewHolder.bindSales(element);
                return;
            }
            // Picture elements use only pictureUrl; the layout must contain a
            // SubsamplingScaleImageView with id image.
            final SubsamplingScaleImageView scaleImageView = holder.itemView.findViewById(R.id.image);
            loadImage(scaleImageView, element.pictureUrl);
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

        @Override
        public int getItemViewType(int position) {
            final Element element = elements.get(position);
            return element.type;
        }
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Replaced on every bind with a target tied to this holder's image view.
         */
        private ImageLoadTarget<Drawable> coverTarget;

        public VideoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.sales_video_element, parent, false));
        }

        void bindVideo(final Element element) {
            // Binding is skipped when the view's context is no longer alive, leaving the holder
            // untouched.
            if (!ViewContextUtils.isAlive(itemView)) {
                return;
            }
            final ViewHolderHelper helper = new ViewHolderHelper(itemView);
            ImageView imageView = (ImageView) helper.getView(R.id.image);
            // This target never sets the drawable itself. When the cover arrives it only clears
            // the image view's minimum height, and the visible picture comes from the background
            // load below.
            coverTarget = new ImageLoadTarget(imageView) {
                @Override
                public void applyResource(Object resource) {
                    onCoverLoaded((Drawable) resource);
                }

                protected void onCoverLoaded(Drawable resource) {
                    imageView.setMinimumHeight(0);
                }
            };
            ImageLoader.with(itemView)
                    .load(element.coverUrl)
                    .into(coverTarget);
            helper.loadImage(R.id.image, element.backGroundUrl);
            final FbVideoPlayerView playerView = (FbVideoPlayerView) helper.getView(R.id.player);
            // The player's first child, if any, gets a white background, as do the container and
            // the loaded picture area.
            if (playerView instanceof ViewGroup) {
                if (playerView.getChildAt(0) != null){
                    playerView.getChildAt(0).setBackgroundColor(Color.WHITE);
                }
            }
            View videoContainer = helper.getView(R.id.video_container);
            if (videoContainer != null) {
                videoContainer.setBackgroundColor(Color.WHITE);
            }
            View playbutton = helper.getView(R.id.video_play_big);
            if (playbutton != null) {
                // Alpha 0 hides the big play button visually, but it stays in the layout, so
                // performClick() from onPlayClick still reaches its handler.
                playbutton.setAlpha(0);
            }
            ImageLoader.with(itemView)
                    .load(element.coverUrl)
                    .intoImageView(playerView.getCoverView());
            // When the player is ready, the duration label is shown and the big play button is
            // removed. Once progress is reported, the duration label is hidden again.
            playerView.setVideo("", element.videoUrl, new VideoPlayListener() {
                @Override
                public void onPlayerReady() {
                    super.onPlayerReady();
                    helper.setVisibility(R.id.duration, View.VISIBLE)
                          .setVisibility(R.id.video_play_big, View.GONE);
                }

                @Override
                public void onProgress(int currentPosition, int duration) {
                    super.onProgress(currentPosition, duration);
                    helper.setVisibility(R.id.duration, View.INVISIBLE);
                }
            });
            // duration is taken as seconds. For example, 125 gives remMin 2 and remSec 5, which
            // renders as 2'5''; seconds are not zero-padded.
            long remMin = element.duration / 60;
            long remSec = element.duration % 60;
            helper.setText(R.id.duration, String.format(Locale.CHINESE, "%d\'%d\'\'", remMin, remSec))
                  .setOnClickListener(R.id.duration, v -> onPlayClick(helper, v));
        }

        /**
         * performClick() invokes the button's click listener even though it has just been set to
         * GONE, so the label acts as a proxy for the play button.
         */
        private static void onPlayClick(ViewHolderHelper helper, View v) {
            helper.setVisibility(R.id.video_play_big, View.GONE);
            helper.getView(R.id.video_play_big)
                  .performClick();
        }

        public void pauseVideo() {
            // The player is looked up by id on each call rather than cached; a missing view makes
            // this a no-op.
            FbVideoPlayerView playerView = itemView.findViewById(R.id.player);
            if (playerView != null) {
                playerView.pause();
            }
        }
    }

    static class CommentsViewHolder extends RecyclerView.ViewHolder {

        public CommentsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.sales_comments_element, parent, false));
        }

        public void bindComments(final Element element) {
            // The More button opens the full comment list for this element's commentType and
            // targetId.
            itemView.findViewById(R.id.more).setOnClickListener((v) -> onMoreClick(element, v));
            ViewGroup commentsView = itemView.findViewById(R.id.comments);
            // Clearing first keeps a rebound holder from stacking the previous element's rows;
            // element.comments must be non-null or the loop throws.
            commentsView.removeAllViews();
            for (SalesComment salesComment : element.comments) {
                // Each row is inflated against commentsView and added before bind() fills it.
                SalesCommentViewHolder holder = new SalesCommentViewHolder(commentsView);
                View view = holder.itemView;
                ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = ScreenUtils.dp2px(-15);
                commentsView.addView(view);
                holder.bind(salesComment);
            }
        }

        /**
         * commentType 2 and targetId 88, for example, route to /sales/comments/2/88.
         */
        private static void onMoreClick(Element element, View v) {
            Router.getInstance()
                    .open(v.getContext(),
                            String.format(Locale.CHINESE,
                                    "/sales/comments/%d/%d",
                                    element.commentType,
                                    element.targetId));
        }
    }

    static class SalesViewHolder extends RecyclerView.ViewHolder {

        public SalesViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.sales_sales_element, parent, false));
        }

        public void bindSales(final Element element) {
            ViewHolderHelper helper = new ViewHolderHelper(itemView);
            // sales is turned into plain digits with no grouping, so 12000 shows as 12000.
            helper.setText(R.id.volume, String.valueOf(element.sales))
                  .setText(R.id.text, element.saleDesc);
        }
    }

    /**
     * The image is fetched as a local file, and the file's Uri is handed to the subsampling view
     * so large pictures can be decoded in tiles rather than as one bitmap.
     */
    private static void loadImage(final SubsamplingScaleImageView scaleImageView, String url) {
        ImageLoader.with(scaleImageView)
                .load(url)
                .intoFile(new LoadTarget<File>() {
                    @Override
                    public void onLoaded(File resource, LoadTransition<? super File> glideAnimation) {
                        scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    }
                });
    }
}
