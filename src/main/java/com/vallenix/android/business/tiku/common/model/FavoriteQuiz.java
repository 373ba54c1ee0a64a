/*
 * Followed-exam record that passes through a Parcel by writing its three parts as Serializable
 * objects and rebuilding them in a new instance.
 */
package com.vallenix.android.business.tiku.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.common.data.BaseData;

/**
 * An exam the user follows: its course set (question bank and lectures) and quiz.
 */
public class FavoriteQuiz extends BaseData implements Parcelable {

    /**
     * Creator that Android uses to rebuild a FavoriteQuiz from a Parcel and to make typed arrays
     * of it.
     */
    public static final Creator<FavoriteQuiz> CREATOR = new Creator<FavoriteQuiz>() {
        @Override
        public FavoriteQuiz createFromParcel(Parcel source) {
            FavoriteQuiz favoriteQuiz = new FavoriteQuiz();
            // Read order courseSet, keCourseSet, quiz must match writeToParcel, since the casts
            // rely on it.
            favoriteQuiz.courseSet = (CourseSet) source.readSerializable();
            favoriteQuiz.keCourseSet = (CourseSet) source.readSerializable();
            favoriteQuiz.quiz = (Quiz) source.readSerializable();
            return favoriteQuiz;
        }

        @Override
        public FavoriteQuiz[] newArray(int size) {
            return new FavoriteQuiz[size];
        }
    };

    public CourseSet courseSet;
    public CourseSet keCourseSet;
    public Quiz quiz;

    public CourseSet getCourseSet() {
        return courseSet;
    }

    public CourseSet getKeCourseSet() {
        return keCourseSet;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field goes through Java serialization, so CourseSet, Quiz and everything they hold
        // must be Serializable.
        dest.writeSerializable(courseSet);
        dest.writeSerializable(keCourseSet);
        dest.writeSerializable(quiz);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
