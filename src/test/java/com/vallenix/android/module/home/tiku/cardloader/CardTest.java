/*
 * Checks Card, the per-exam model behind a home card: parcelling must keep the favourite exam,
 * course list, current course and flags but drop the loaded menu, and its getters must give
 * fallback values when the favourite, the quiz or a matching course is absent.
 */
package com.vallenix.android.module.home.tiku.cardloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.module.home.api.MenuListApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /**
     * Builds a card for course set 3, "yixue", "医学"; with a null quizName the favourite has no
     * quiz.
     */
    private static Card card(String quizName) {
        Card card = new Card();
        card.favoriteQuiz = new FavoriteQuiz();
        card.favoriteQuiz.courseSet = new CourseSet();
        card.favoriteQuiz.courseSet.id = 3;
        card.favoriteQuiz.courseSet.prefix = "yixue";
        card.favoriteQuiz.courseSet.name = "医学";
        if (quizName != null) {
            card.favoriteQuiz.quiz = new Quiz();
            card.favoriteQuiz.quiz.id = 30;
            card.favoriteQuiz.quiz.name = quizName;
        }
        return card;
    }

    @Test
    public void parcelKeepsTheCardStateOnly() {
        Card card = card("执业医师");
        CourseWithConfig course = new CourseWithConfig();
        course.id = 101;
        course.prefix = "lczyys";
        course.name = "临床执业医师";
        card.courseList = Collections.singletonList(course);
        card.currentCourse = 101;
        card.infoLoaded = true;
        card.courseCollapse = false;
        card.menuInfo = new MenuListApi.MenuInfo();

        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        // Rewinds to the start before reading, since writing leaves the position at the end.
        parcel.setDataPosition(0);
        Card copy = Card.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The title joins the course set name and the quiz name with a dash.
        assertEquals("医学-执业医师", copy.genCardTitle());
        // The prefix comes from the listed course whose id equals currentCourse, 101.
        assertEquals("lczyys", copy.getCurrentCoursePrefix());
        assertEquals(101, copy.getCurrentCourse());
        assertTrue(copy.infoLoaded);
        assertFalse(copy.courseCollapse);
        // menuInfo was set before writing but comes back null, so it is not parcelled.
        assertNull(copy.menuInfo);
    }

    @Test
    public void gettersFallBackWhenPartsAreMissing() {
        // With no favourite at all each getter returns its default: id -1, empty prefixes, quiz id
        // 0 and a generic title.
        Card empty = new Card();
        assertEquals(-1, empty.getCourseSetId());
        assertEquals("", empty.getCourseSetPrefix());
        assertEquals("", empty.getKeCoursetSetPrefix());
        assertEquals(0, empty.getQuizId());
        assertEquals("目标考试", empty.genCardTitle());

        Card noQuiz = card(null);
        // Without a quiz the title is just the course set name, and the current prefix falls back
        // to the course set's.
        assertEquals("医学", noQuiz.genCardTitle());
        assertEquals("yixue", noQuiz.getCurrentCoursePrefix());
        // The list's only course was never given id 5, so no course matches currentCourse and the
        // prefix still falls back to "yixue".
        noQuiz.courseList = Collections.singletonList(new CourseWithConfig());
        noQuiz.currentCourse = 5;
        assertEquals("yixue", noQuiz.getCurrentCoursePrefix());
    }
}
