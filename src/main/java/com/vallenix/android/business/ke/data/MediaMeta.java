/*
 * Plain data for one media file, the list element returned by Api.episodeMedia, read through
 * getters.
 */
package com.vallenix.android.business.ke.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One media file of an episode: its format (quality), url and size.
 */
public class MediaMeta extends BaseData {

    public int format;
    public String url;
    public long size;

    public int getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }
}
