/*
 * Keeps the UBB renderer's settings in one shared Config instance.
 */
package com.vallenix.android.ubb;

import unnamed.CourseInfoProvider;

/**
 * The UBB rich-text renderer's settings.
 */
public class UbbView {

    public static class Config {
        /**
         * Created eagerly, so getInstance never returns null.
         */
        private static final Config instance = new Config();

        private CourseInfoProvider courseInfoProvider;

        public static Config getInstance() {
            return instance;
        }

        public void setCourseInfoProvider(CourseInfoProvider courseInfoProvider) {
            this.courseInfoProvider = courseInfoProvider;
        }

        public CourseInfoProvider getCourseInfoProvider() {
            // Null until setCourseInfoProvider has been called.
            return courseInfoProvider;
        }
    }
}
