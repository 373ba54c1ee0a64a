/*
 * Course that can travel in a Parcel by writing its three inherited fields and reading them back
 * into a new instance.
 */
package com.vallenix.android.business.tiku.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A course of the user's course set as the course list gives it.
 */
public class CourseWithConfig extends Course implements Parcelable {

    public static final Creator<CourseWithConfig> CREATOR = new Creator<CourseWithConfig>() {
        @Override
        public CourseWithConfig createFromParcel(Parcel source) {
            // Fields are read in the order writeToParcel writes them, id, prefix, name; a new
            // field must be added to both at the same place.
            CourseWithConfig course = new CourseWithConfig();
            course.id = source.readInt();
            course.prefix = source.readString();
            course.name = source.readString();
            return course;
        }

        @Override
        public CourseWithConfig[] newArray(int size) {
            return new CourseWithConfig[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(prefix);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // No file descriptors in the parcel.
        return 0;
    }
}
