/*
 * Binds one list row for an episode task: the teacher avatar, title, subtitle and status text, a
 * tap that opens the task, a download control, an optional book-note block with a teacher review,
 * and a classroom report block. bindTaskWithListener takes the EpisodeTask out of the task, then
 * runs bindEpisode and bindKetangReport in that order. Both write into the same itemView through
 * new ViewHolderHelper wrappers. Rows are recycled, so the optional blocks set their visibility on
 * both branches and no state from a previous row remains.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.advert.report.ReportAdvertLogic;
import com.vallenix.android.business.ke.data.BookNote;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.ke.data.UserEpisodeReport;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.ui.expandabletextview.ExpandableTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 章节任务
 */
public class EpisodeTaskViewHolder extends RecyclerView.ViewHolder {
    /**
     * Opens the reader page for the first book only, passing that book's start page index as
     * pageIndex. An empty book list opens nothing.
     */
    public static void openBookNotePage(Context context, BookNote bookNote) {
        if (CollectionHelper.isEmpty(bookNote.books)) {
            return;
        }
        final BookNote.BookInfo bookInfo = bookNote.books.get(0);
        Router.getInstance().open(
                context, String.format("/smartpen/book/view/%s?pageIndex=%s", bookInfo.bookId,
                        bookInfo.getStartPageIndex()));
    }

    public EpisodeTaskViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_detail_list_episode_item, parent, false));
    }

    public void bindTask(Task task) {
        bindTaskWithListener(task, null);
    }

    public void bindTaskWithListener(Task task, ItemConsumer<Task> onClick) {
        // task must carry an EpisodeTask as its info, otherwise the cast throws. A null info binds
        // nothing.
        Task.EpisodeTask episodeTask = (Task.EpisodeTask) task.getTaskInfo();
        if (episodeTask == null) {
            return;
        }
        bindEpisode(task, episodeTask.getEpisode(), onClick);
        bindKetangReport(episodeTask.getUserEpisodeReport());
    }

    /**
     * Requires episode and its teacher to be non-null.
     */
    public final void bindEpisode(Task task, PrefixEpisode episode, ItemConsumer<Task> onClick) {
        Context context = itemView.getContext();
        ImageView teacherAvatarView = itemView.findViewById(R.id.teacher_avatar);
        ImageLoader.with(teacherAvatarView)
                .load(episode.getTeacher().getAvatarUrl(DisplayUtils.dpToPx(35), DisplayUtils.dpToPx(35)))
                .apply(new ImageOptions().circleCrop().placeholder(R.drawable.user_avatar_default))
                .into(teacherAvatarView);

        //task
        int progress = episode.getEpisodeWatch() == null ? 0 : (int) (episode.getEpisodeWatch().getWatchedPercent() * 100.0);
        // The watched percent is scaled and truncated; for example, 0.004 becomes 0. So a row with
        // no watch record, or with under one percent watched, keeps the blue action colour, and
        // any other progress uses the finished colour.
        int actionColor = itemView.getResources().getColor(progress == 0 ? R.color.fb_blue : R.color.jpb_lecture_action_text_finished);
        ViewHolderHelper helper = new ViewHolderHelper(itemView);
        helper.setText(R.id.lecture_title, task.getTitle());
        helper.setText(R.id.subtitle, task.getSubTitle());
        helper.setText(R.id.action_text, task.getStatusShowName());
        helper.setTextColor(R.id.action_text, actionColor);
        // The live icon shows only for task type 1.
        helper.setVisible(R.id.live_icon, task.getTaskType() == 1);
        // The tap first routes to the task, then notifies the optional listener, then reports the
        // click for tracking.
        helper.setOnClickListener(R.id.episode_container, v -> {
            RouterUtils.openTask(v.getContext(), task, null);
            if (onClick != null) {
                onClick.accept(task);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //下载讲义
        TextView downloadView = itemView.findViewById(R.id.download_material);
        // The download control's state is set from the task by TaskStatusBinder.
        TaskStatusBinder.bind(task, downloadView);

        //book_note
        if (episode.bookNote == null || CollectionHelper.isEmpty(episode.bookNote.books) || !episode.bookNote.hasNote) {
            // The block needs a note object that has books and hasNote set. Otherwise it is hidden
            // and binding stops here, leaving the review views untouched under the hidden block.
            helper.setVisible(R.id.book_note_area, false);
            return;
        }
        helper.setVisible(R.id.book_note_area, true);
        // The whole area and the note view both open the same reader page.
        helper.setOnClickListener(R.id.book_note_area, v -> {
            openBookNotePage(context, episode.bookNote);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        helper.setOnClickListener(R.id.note_view, v -> {
            openBookNotePage(context, episode.bookNote);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The review group is shown only when the review text is non-empty, with the teacher's
        // avatar and name and the text collapsed to two lines.
        if (CollectionHelper.isNotEmptyText(episode.bookNote.review)) {
            helper.setVisible(R.id.note_review_group, true);
            helper.loadImage(
                    R.id.note_review_teacher_avatar,
                    episode.bookNote.teacher.getAvatarUrl(DisplayUtils.dpToPx(25), DisplayUtils.dpToPx(25)),
                    R.drawable.fb_logo_circle_gray, true
            );
            helper.setText(R.id.note_review_teacher_name, episode.bookNote.teacher.getName());
            ExpandableTextView reviewText = (ExpandableTextView) helper.getView(R.id.note_review_content);
            View expandView = helper.getView(R.id.note_review_content_expand);

            ExpandableTextHelper expandableTextHelper = new ExpandableTextHelper(reviewText, expandView);
            expandableTextHelper.setCollapsedLines(2);
            expandableTextHelper.setExpanded(false);
            // With no overflow, the expand arrow is hidden. With overflow, it is shown and turned
            // 180 degrees when expanded, and a tap on the text is forwarded to the arrow, so
            // either view toggles the state.
            expandableTextHelper.setOnExpandStateListener((hasOverflow, isExpand) -> {
                if (!hasOverflow) {
                    expandView.setVisibility(View.GONE);
                } else {
                    expandView.setRotation(isExpand ? 180 : 0);
                    expandView.setVisibility(View.VISIBLE);
                    reviewText.setOnClickListener(v -> {
                        expandView.performClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            });
            reviewText.setText(episode.bookNote.review, TextView.BufferType.NORMAL);
        } else {
            // Hides both the review group and its arrow, so a recycled row does not keep them.
            helper.setVisible(R.id.note_review_group, false);
            helper.setVisible(R.id.note_review_content_expand, false);
        }
    }

    /**
     * A null report hides the whole report container. Otherwise the container is shown, and
     * isHasReport picks the finished or the unfinished group.
     */
    public final void bindKetangReport(UserEpisodeReport userEpisodeReport) {
        ViewHolderHelper helper = new ViewHolderHelper(itemView);
        if (userEpisodeReport == null) {
            helper.setVisible(R.id.ketang_report_container, false);
            return;
        }
        helper.setVisible(R.id.ketang_report_container, true);
        helper.setOnClickListener(R.id.ketang_report_container, v -> {
            String jumpPath = userEpisodeReport.getJumpPath();
            // An empty jump path only records the click.
            if (TextHelper.isEmpty(jumpPath)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Paths starting with http, which also covers https, open through the /browser route
            // with the URL and no title bar. Any other path is opened as a router path.
            if (jumpPath.startsWith("http")) {
                Router router = Router.getInstance();
                Context context = itemView.getContext();
                RouteRequest.Builder builder = new RouteRequest.Builder();
                builder.path("/browser");
                builder.param("url", jumpPath);
                builder.param("hasTitleBar", false);
                router.route(context, builder.build());
            } else {
                Router.getInstance().open(itemView.getContext(), jumpPath);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // With a report, a non-empty remark is highlighted with its args in a fixed colour inside
        // the finished group; an empty remark hides that text.
        if (userEpisodeReport.isHasReport()) {
            helper.setVisible(R.id.ketang_report_finished_group, true);
            helper.setVisible(R.id.ketang_report_unfinished_group, false);

            if (!TextHelper.isEmpty(userEpisodeReport.getRemark())) {
                helper.setVisible(R.id.ketang_report_content, true);
                SpannableStringBuilder spannableString = ReportAdvertLogic.highlight(
                        userEpisodeReport.getRemark(),
                        userEpisodeReport.getArgs(),
                        Color.parseColor("#FF6D25"));
                helper.setText(R.id.ketang_report_content, spannableString);
            } else {
                helper.setVisible(R.id.ketang_report_content, false);
            }

        } else {
            // Without a report, the content text is set to a fixed notice and the finished group
            // is hidden. A non-empty remark is shown highlighted in the unfinished group;
            // otherwise that group is hidden too.
            helper.setText(R.id.ketang_report_content, "你错过了直播课，未生成报告，记得参加直播哟");
            helper.setVisible(R.id.ketang_report_finished_group, false);

            if (!TextHelper.isEmpty(userEpisodeReport.getRemark())) {
                helper.setVisible(R.id.ketang_report_unfinished_group, true);
                SpannableStringBuilder spannableString = ReportAdvertLogic.highlight(
                        userEpisodeReport.getRemark(),
                        userEpisodeReport.getArgs(),
                        Color.parseColor("#FF6D25"));
                helper.setText(R.id.ketang_report_unfinished_remark, spannableString);
            } else {
                helper.setVisible(R.id.ketang_report_unfinished_group, false);
            }
        }
    }
}
