/*
 * Fills the eight view fields of a ranking row holder from its item view and clears them on
 * unbind. ButterKnife.bind finds this class by the holder's binary class name with "_ViewBinding"
 * appended, which is why the name contains the "$" of a nested class.
 */
package com.vallenix.android.module.jingpinban.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class ReportRecyclerAdapter$StudyTimeViewHolder_ViewBinding implements Unbinder {
    private ReportRecyclerAdapter.StudyTimeViewHolder target;

    /**
     * view is the holder's itemView, so every id must be inside that row; the pinned own-rank row
     * therefore needs the same ids as a list item.
     */
    public ReportRecyclerAdapter$StudyTimeViewHolder_ViewBinding(ReportRecyclerAdapter.StudyTimeViewHolder studyTimeViewHolder, View view) {
        this.target = studyTimeViewHolder;
        studyTimeViewHolder.order = Utils.findRequiredViewAsType(view, R.id.daily_report_item_order, "field 'order'", TextView.class);
        studyTimeViewHolder.orderImage = Utils.findRequiredViewAsType(view, R.id.daily_report_item_order_image, "field 'orderImage'", ImageView.class);
        studyTimeViewHolder.avatarBg = Utils.findRequiredViewAsType(view, R.id.daily_report_item_avatar_bg, "field 'avatarBg'", ImageView.class);
        studyTimeViewHolder.avatar = Utils.findRequiredViewAsType(view, R.id.daily_report_item_avatar, "field 'avatar'", ImageView.class);
        studyTimeViewHolder.crown = Utils.findRequiredViewAsType(view, R.id.daily_report_item_crown, "field 'crown'", ImageView.class);
        studyTimeViewHolder.userName = Utils.findRequiredViewAsType(view, R.id.daily_report_item_user_name, "field 'userName'", TextView.class);
        studyTimeViewHolder.finishRatio = Utils.findRequiredViewAsType(view, R.id.daily_report_item_finish_ratio, "field 'finishRatio'", TextView.class);
        studyTimeViewHolder.studyTime = Utils.findRequiredViewAsType(view, R.id.daily_report_item_time, "field 'studyTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ReportRecyclerAdapter.StudyTimeViewHolder studyTimeViewHolder = this.target;
        if (studyTimeViewHolder != null) {
            this.target = null;
            studyTimeViewHolder.order = null;
            studyTimeViewHolder.orderImage = null;
            studyTimeViewHolder.avatarBg = null;
            studyTimeViewHolder.avatar = null;
            studyTimeViewHolder.crown = null;
            studyTimeViewHolder.userName = null;
            studyTimeViewHolder.finishRatio = null;
            studyTimeViewHolder.studyTime = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
