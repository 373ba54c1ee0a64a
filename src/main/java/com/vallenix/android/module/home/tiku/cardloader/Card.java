/*
 * Holds the data behind one home-page card for a chosen exam. It carries the favorite quiz with
 * its course set, the course list and the current course id, per-key maps of menus, keypoints and
 * unfinished exercises, and banner, report and essay data. Getters derive an id, a prefix or a
 * title from favoriteQuiz, and most fall back to -1, 0 or "" when it or its parts are null. Parcel
 * support carries only a subset of the fields, and it writes and reads them in one fixed order.
 */
package com.vallenix.android.module.home.tiku.cardloader;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.business.advert.RecLectureWrapper;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.business.tiku.common.model.Course;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.home.api.MenuListApi;
import com.vallenix.android.module.home.tiku.keypoint.essay.EssayPdpgConstData;
import com.vallenix.android.uni.api.BannerApi;
import com.vallenix.android.uni.data.protal.SimpleUserReport;
import com.vallenix.android.home.ti.keypoint.BriefExerciseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;

public class Card extends BaseData implements Parcelable {

    /**
     * Shared and not final, built with the no-arg constructor so every field holds its default; a
     * change made through one reference shows up for every holder of it.
     */
    public static Card EMPTY_CARD = new Card();
    /**
     * Rebuilds a Card through the protected Parcel constructor; newArray only allocates the array.
     */
    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel source) {
            return new Card(source);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
    public BannerApi.BannerApiResult banner;
    private boolean hasFreeVip = false;
    public FavoriteQuiz favoriteQuiz;
    public List<CourseWithConfig> courseList;
    public int currentCourse;
    public MenuListApi.MenuInfo menuInfo;
    public boolean infoLoaded = false;
    /**
     * The three maps start empty rather than null, so a lookup needs no null check on the map
     * itself, only on the value it returns.
     */
    public Map<String, MenuListApi.MenuInfo> coursePrefixToMenu = new HashMap<>();
    public Map<String, List<Keypoint>> coursePrefixToKeyPoints = new HashMap<>();
    public Map<String, BriefExerciseInfo> coursePrefixToLastUnfinishedExercise = new HashMap<>();
    public BriefExerciseInfo briefExerciseInfo;
    public SimpleUserReport userReport;
    public EssayPdpgConstData essayPdpgConstData;
    public RecLectureWrapper recMiniBanner;
    // 开关卡片折叠状态
    public boolean courseCollapse = true;

    public Card() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; banner, hasFreeVip, menuInfo, the three
     * maps and the other data fields are not restored and keep their initial values.
     */
    protected Card(Parcel in) {
        this.favoriteQuiz = in.readParcelable(FavoriteQuiz.class.getClassLoader());
        this.courseList = in.createTypedArrayList(CourseWithConfig.CREATOR);
        this.currentCourse = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.infoLoaded = in.readByte() != 0;
        this.courseCollapse = in.readByte() != 0;
    }

    public int getCourseSetId() {
        // Returns -1 when there is no course set; getQuizId uses 0 for a missing quiz instead.
        return favoriteQuiz == null || favoriteQuiz.getCourseSet() == null ? -1 : favoriteQuiz.getCourseSet().getId();
    }

    public String getCourseSetPrefix() {
        return favoriteQuiz == null || favoriteQuiz.getCourseSet() == null ? "" : favoriteQuiz.getCourseSet().getPrefix();
    }

    public String getKeCoursetSetPrefix() {
        return favoriteQuiz == null || favoriteQuiz.getKeCourseSet() == null ? "" : favoriteQuiz.getKeCourseSet().getPrefix();
    }

    public int getQuizId() {
        return favoriteQuiz == null || favoriteQuiz.getQuiz() == null ? 0 : favoriteQuiz.getQuiz().getId();
    }

    public int getCurrentCourse() {
        return currentCourse;
    }

    /**
     * Returns the prefix of the course in courseList whose id equals currentCourse; with courses
     * of ids 3 and 5 and currentCourse 5, the second course's prefix comes back. An empty list or
     * no match falls back to the course set's prefix.
     */
    public String getCurrentCoursePrefix() {
        int courseId = getCurrentCourse();
        if (StringUtils.isEmpty(courseList)) {
            return favoriteQuiz.getCourseSet().getPrefix();
        }
        for (Course course : courseList) {
            if (course.getId() == courseId) {
                return course.getPrefix();
            }
        }
        return favoriteQuiz.getCourseSet().getPrefix();
    }

    /**
     * Gives the fixed placeholder "目标考试" without a favorite quiz, the course set name alone
     * without a quiz, and "name-quizName" when both exist, so course set "A" with quiz "B" gives
     * "A-B".
     */
    public String genCardTitle() {
        if (favoriteQuiz == null) {
            return "目标考试";
        }

        CourseSet courseSet = favoriteQuiz.getCourseSet();

        Quiz quiz = favoriteQuiz.getQuiz();
        String title = courseSet.getName();
        if (quiz != null) {
            // 最基本确保有课程名
            title = String.format("%s-%s", courseSet.getName(), quiz.getName());
        }
        return title;
    }

    /**
     * Not parcelled, so a card rebuilt from a Parcel reports false here until setHasFreeVip is
     * called.
     */
    public boolean hasFreeVip() {
        return hasFreeVip;
    }

    public void setHasFreeVip(boolean hasFreeVip) {
        this.hasFreeVip = hasFreeVip;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new parcelled field must go at the same position here and in the Parcel constructor,
        // or every later field reads the wrong bytes.
        dest.writeParcelable(this.favoriteQuiz, flags);
        dest.writeTypedList(this.courseList);
        dest.writeInt(this.currentCourse);
        dest.writeByte(this.infoLoaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.courseCollapse ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
