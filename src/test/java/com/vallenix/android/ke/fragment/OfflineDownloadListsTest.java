/*
 * Checks the offline download screen's two tabs: the lecture list built from download rows in the
 * database, and the handout list built from folders on disk. Each test seeds data for the
 * signed-in user 7, opens OfflineDownloadActivity and takes the tab's fragment by its tag. It then
 * drives edit mode, selection and deletion through the fragment's views. Lecture deletion goes out
 * as commands to DownloadService that the test replays by hand, while handout deletion removes the
 * record folder directly.
 */
package com.vallenix.android.ke.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.ke.activity.OfflineDownloadActivity;
import com.vallenix.android.ke.ui.adapter.DownloadLectureItemView;
import com.vallenix.android.ke.ui.adapter.DownloadMaterialItemView;
import com.vallenix.android.module.video.service.DownloadService;
import com.vallenix.android.module.video.table.DbHelper;
import com.vallenix.android.module.video.table.EpisodeDownloadBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.UserManager;
import unnamed.MaterialStorage;

@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadListsTest {

    /**
     * Set by open, so it always refers to the activity built by the latest call.
     */
    private OfflineDownloadActivity activity;

    /**
     * Signs in user 7 before each test; rows with uid 7 are the only ones the lecture list is
     * expected to show.
     */
    @Before
    public void signIn() {
        User user = new User();
        user.id = 7;
        UserManager.getInstance().setUser(user);
    }

    /**
     * Inserts one download row through the DAO; episodeDetail is JSON built by concatenation, so
     * title must contain no quote or backslash for it to stay valid.
     */
    private static void row(int uid, String courseSet, long episodeId, int status, long ctime, String title) {
        EpisodeDownloadBean bean = new EpisodeDownloadBean();
        bean.uid = uid;
        bean.courseSet = courseSet;
        bean.episodeId = episodeId;
        bean.status = status;
        bean.ctime = ctime;
        bean.episodeDetail = "{\"id\":" + episodeId + ",\"title\":\"" + title + "\"}";
        DbHelper.createDao(EpisodeDownloadBean.class).create(bean);
    }

    /**
     * Builds and sets up a fresh OfflineDownloadActivity and returns the fragment whose tag is the
     * tab title; the cast is unchecked, so the caller's declared type must match the tab, and an
     * unknown tag gives null.
     */
    private <T extends BaseDownloadFragment> T open(String tab) {
        activity = Robolectric.buildActivity(OfflineDownloadActivity.class).setup().get();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tab);
    }

    @Test
    public void lectureListPutsUnfinishedRowsFirstAndDeletesTheSelection() {
        // Only rows 1 to 4 belong to user 7 and course set "yixue"; row 5 is another user's and
        // row 6 another course set's, and both must stay out of the list and survive the delete.
        row(7, "yixue", 1, 2, 100, "A");
        row(7, "yixue", 2, 0, 200, "B");
        row(7, "yixue", 3, 2, 300, "C");
        row(7, "yixue", 4, 1, 400, "D");
        row(8, "yixue", 5, 1, 500, "E");
        row(7, "other", 6, 1, 600, "F");
        DownloadLectureListFragment fragment = open("直播课");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.getItemCount(); i++) {
            titles.add(((DownloadLectureItemView.Item) fragment.listView.getItemAtPosition(i)).getEpisodeDetailObj().getTitle());
        }
        // The expected order puts unfinished rows (status 0 or 1) before status 2, each group
        // newest ctime first: D at 400 and B at 200, then C at 300 and A at 100.
        assertEquals(Arrays.asList("D", "B", "C", "A"), titles);

        fragment.toggleEditMode();
        // In edit mode a click on position 1 (B) selects that row, so the delete label counts 1.
        fragment.listView.performItemClick(null, 1, 0);
        assertEquals("删除(1)", fragment.editDeleteView.getText().toString());
        // Select all raises the count to every row, 4, and switches the select label to its cancel
        // text.
        fragment.editSelectView.performClick();
        assertEquals("删除(4)", fragment.editDeleteView.getText().toString());
        assertEquals("取消全选", fragment.editSelectView.getText().toString());

        fragment.editDeleteView.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started services without running them, so each delete command is
        // replayed on a service created here.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals("delete", command.getStringExtra("command"));
            service.onStartCommand(command, 0, 1);
        }
        // Runs what the service posted to the main thread so the fragment refreshes before its
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fragment.getItemCount());
        // Only the two rows outside user 7's "yixue" list remain.
        assertEquals(2, DbHelper.createDao(EpisodeDownloadBean.class).countOf());
    }

    /**
     * Creates a handout folder under the "yixue" storage: record.json holds the time and an extra
     * field that is itself a JSON string carrying the title, hence the double escaping;
     * handout.pdf holds the title as its content.
     */
    private static File material(String name, long time, String title) throws Exception {
        File dir = new File(MaterialStorage.forCourseSet("yixue"), name);
        dir.mkdirs();
        Files.write(new File(dir, "record.json").toPath(),
                ("{\"time\":" + time + ",\"extra\":\"{\\\"title\\\":\\\"" + title + "\\\"}\"}").getBytes("UTF-8"));
        Files.write(new File(dir, "handout.pdf").toPath(), title.getBytes("UTF-8"));
        return dir;
    }

    @Test
    public void materialListDeletesTheSelectedRecordsFolder() throws Exception {
        File older = material("10", 100, "旧讲义");
        File newer = material("11", 200, "新讲义");
        DownloadMaterialListFragment fragment = open("讲义");
        // The folder with the larger time, 200, is listed first, so position 1 is the older one.
        assertTrue(((DownloadMaterialItemView.Item) fragment.listView.getItemAtPosition(0)).material.path.startsWith(newer.getPath()));

        fragment.toggleEditMode();
        fragment.listView.performItemClick(null, 1, 0);
        // Leaving edit mode drops the selection, and its count.
        fragment.toggleEditMode();
        fragment.toggleEditMode();
        // After edit mode is entered again, the labels show no count and the plain select text.
        assertEquals("删除", fragment.editDeleteView.getText().toString());
        assertEquals("全选", fragment.editSelectView.getText().toString());
        // Selects the older folder again, this time keeping the selection through to the delete.
        fragment.listView.performItemClick(null, 1, 0);
        fragment.editDeleteView.performClick();
        // The whole selected folder is removed, while the unselected one and its list row remain.
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals(1, fragment.getItemCount());
    }
}
