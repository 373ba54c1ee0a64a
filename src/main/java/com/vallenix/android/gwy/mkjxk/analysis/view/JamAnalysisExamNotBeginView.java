/*
 * Inflates the not-yet-started exam panel into a given container and fills its tip with the exam
 * time range followed by a reminder string, with each part colored separately. The caller places
 * getRootView() where needed, and calling showExamTime again replaces the text.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.MkdsR;
import unnamed.TimeFormatter;

public class JamAnalysisExamNotBeginView {

    @BindView(MkdsR.id.root_container)
    ViewGroup rootContainer;

    @BindView(MkdsR.id.tv_exam_tip)
    TextView tvExamTip;

    private Context context;

    public JamAnalysisExamNotBeginView(Context context, ViewGroup container) {
        this.context = context;

        LayoutInflater.from(context).inflate(MkdsR.layout.mkds_jam_analysis_exam_not_begin_view, container);
        // Binding runs against the container rather than the inflated child, so the lookups search
        // the container's whole hierarchy and take the first view with each id.
        ButterKnife.bind(this, container);
    }

    public void showExamTime(long beginTime, long endTime) {
        // Each setForegroundColor applies to the text appended just before it, so the single space
        // between the two parts stays uncolored.
        SpannableStringBuilder ssb = new SpanUtils()
                .append(formatTimeRange(beginTime, endTime))
                .setForegroundColor(context.getResources().getColor(MkdsR.color.mkds_color_3c7cfc))
                .append(" ")
                .append(context.getString(MkdsR.string.mkds_remember_attend_jam))
                .setForegroundColor(context.getResources().getColor(MkdsR.color.mkds_color_afc0dd))
                .create();

        tvExamTip.setText(ssb);
    }


    private String formatTimeRange(long beginTime, long endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        SimpleDateFormat hmFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String dateStr = TimeFormatter.format(beginTime, sdf);
        String weekStr = TimeFormatter.weekday(beginTime);

        String hour = "";

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(beginTime);
        int start = calendar.get(Calendar.HOUR_OF_DAY);

        // Buckets the begin hour into one of four day-period labels; the ranges cover 0 to 23
        // without gaps, so an hour of 14, for example, falls in [12, 18).
        if (start >= 0 && start < 5) {
            hour = "凌晨";
        } else if (start >= 5 && start < 12) {
            hour = "上午";
        } else if (start >= 12 && start < 18) {
            hour = "下午";
        } else if (start >= 18 && start < 24) {
            hour = "晚上";
        }

        // The date, weekday and period all come from beginTime, while endTime contributes only its
        // HH:mm; a begin of 14:30 and an end of 16:00 therefore end the string with 14:30-16:00.
        return dateStr + "(" + weekStr + ")" + hour
                + TimeFormatter.format(beginTime, hmFmt) + "-"
                + TimeFormatter.format(endTime, hmFmt);
    }


    public View getRootView() {
        return rootContainer;
    }
}
