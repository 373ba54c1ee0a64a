/*
 * Builds and fills the rows of the daily ranking list, on top of LoadMoreAdapter, which owns the
 * items and load-more paging. createItemViewHolder and bindItemViewHolder send every row to
 * StudyTimeViewHolder, which inflates a row and fills it with rank, medal, avatar, name,
 * completion percentage and study time. The same holder also wraps the fragment's pinned own-rank
 * row through its second constructor. A tap on a row with a positive user id opens that user's
 * moment page.
 */
package com.vallenix.android.module.jingpinban.report;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.vallenix.android.module.jingpinban.report.model.UserDailyReport;

import unnamed.LoadMoreAdapter;
import unnamed.R;
import unnamed.Router;
import unnamed.TimeFormats;

public class ReportRecyclerAdapter extends LoadMoreAdapter {
    /**
     * The callback runs when more rows are needed; the fragment passes the ViewModel's loadNext.
     */
    public ReportRecyclerAdapter(LoadMoreAdapter.LoadNextCallback loadNextCallback) {
        super(loadNextCallback);
    }

    protected StudyTimeViewHolder createStudyTimeViewHolder(ViewGroup viewGroup, int i) {
        return new StudyTimeViewHolder(viewGroup);
    }

    /**
     * getItem must return a UserDailyReport at every position, or this cast throws.
     */
    protected void bindStudyTimeViewHolder(StudyTimeViewHolder studyTimeViewHolder, int i) {
        studyTimeViewHolder.bind((UserDailyReport) getItem(i));
    }

    public static class StudyTimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.daily_report_item_avatar)
        ImageView avatar;
        @BindView(R.id.daily_report_item_avatar_bg)
        ImageView avatarBg;
        @BindView(R.id.daily_report_item_crown)
        ImageView crown;
        @BindView(R.id.daily_report_item_finish_ratio)
        TextView finishRatio;
        UserDailyReport report;
        @BindView(R.id.daily_report_item_order)
        TextView order;
        @BindView(R.id.daily_report_item_order_image)
        ImageView orderImage;
        @BindView(R.id.daily_report_item_time)
        TextView studyTime;
        @BindView(R.id.daily_report_item_user_name)
        TextView userName;

        public StudyTimeViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jpb_daily_report_list_item, viewGroup, false));
            bindViews();
        }

        // Wraps the user's own row already present in the page, styled for the dark header
        public StudyTimeViewHolder(ViewGroup viewGroup, boolean self) {
            // Uses the existing view with id daily_report_self_order inside the given group
            // instead of inflating a row; the boolean only selects this constructor.
            super(viewGroup.findViewById(R.id.daily_report_self_order));
            bindViews();
            this.itemView.setBackgroundResource(R.drawable.jpb_daily_report_self_report_bg);
            this.order.setTextColor(Color.WHITE);
            this.userName.setTextColor(Color.WHITE);
            this.finishRatio.setTextColor(Color.WHITE);
            // -1996488705 is 0x88FFFFFF, which is white at about half opacity.
            this.studyTime.setTextColor(-1996488705);
        }

        /**
         * Also registers the holder as the row's click listener, so both constructors make their
         * row tappable.
         */
        void bindViews() {
            ButterKnife.bind(this, this.itemView);
            this.itemView.setOnClickListener(this);
        }

        /**
         * A null report leaves the row and the report kept for clicks unchanged.
         */
        void bind(UserDailyReport userDailyReport) {
            if (userDailyReport != null) {
                this.report = userDailyReport;
                int rank = userDailyReport.getRank();
                // Ranks 1 to 3 get their own medal, avatar ring and crown images; any other rank
                // clears all three. The clearing matters because holders are reused, so a row once
                // showing rank 2 would otherwise keep its medal at rank 15.
                if (rank == 1) {
                    this.orderImage.setImageResource(R.drawable.jpb_daily_report_rank_first);
                    this.avatarBg.setImageResource(R.drawable.jpb_daily_rank_first_avatar_bg);
                    this.crown.setImageResource(R.drawable.jpb_daily_rank_first_crown);
                } else if (rank == 2) {
                    this.orderImage.setImageResource(R.drawable.jpb_daily_report_rank_second);
                    this.avatarBg.setImageResource(R.drawable.jpb_daily_rank_second_avatar_bg);
                    this.crown.setImageResource(R.drawable.jpb_daily_rank_second_crown);
                } else if (rank != 3) {
                    this.orderImage.setImageDrawable(null);
                    this.avatarBg.setImageDrawable(null);
                    this.crown.setImageDrawable(null);
                } else {
                    this.orderImage.setImageResource(R.drawable.jpb_daily_report_rank_third);
                    this.avatarBg.setImageResource(R.drawable.jpb_daily_rank_third_avatar_bg);
                    this.crown.setImageResource(R.drawable.jpb_daily_rank_third_crown);
                }
                this.order.setText(String.valueOf(rank));
                // Without a user, the avatar load is cancelled and the name blanked, so a reused
                // row shows no earlier user's picture or name.
                if (userDailyReport.getUser() != null) {
                    Glide.with(this.avatar).load(userDailyReport.getUser().getAvatarUrl()).into(this.avatar);
                    // Concatenating with "" turns a null nickname into the text "null" rather than
                    // throwing.
                    this.userName.setText("" + userDailyReport.getUser().getNickname());
                } else {
                    Glide.with(this.avatar).clear(this.avatar);
                    this.userName.setText("");
                }
                // The ratio is a fraction that is scaled and truncated, not rounded: 0.756 gives
                // 75.6, cast to 75, shown as "75%".
                this.finishRatio.setText(((int) (userDailyReport.getFinishRatio() * 100.0f)) + "%");
                this.studyTime.setText(TimeFormats.formatDuration(userDailyReport.getStudyTime()));
            }
        }

        @Override
        public void onClick(View view) {
            UserDailyReport userDailyReport = this.report;
            // Ids of 0 or below count as no user to open, so such rows ignore taps.
            if (userDailyReport != null && userDailyReport.getUser() != null && this.report.getUser().getId() > 0) {
                Router.getInstance().open(this.itemView.getContext(), "/moment/home/" + this.report.getUser().getId());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return createStudyTimeViewHolder(viewGroup, i);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindStudyTimeViewHolder((StudyTimeViewHolder) viewHolder, i);
    }
}
