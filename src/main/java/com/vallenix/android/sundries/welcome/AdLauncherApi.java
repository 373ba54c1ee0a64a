/*
 * Models the server's launch-ad answer as a list of entries, each holding an image URL.
 */
package com.vallenix.android.sundries.welcome;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * The launch ads the server hands out.
 */
public class AdLauncherApi {

    public static class ApiResult extends BaseData {

        /**
         * Null when the answer has no datas field; getDatas returns it unchanged.
         */
        public List<DatasEntity> datas;

        public List<DatasEntity> getDatas() {
            return datas;
        }

        public static class DatasEntity extends BaseData {

            public String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
