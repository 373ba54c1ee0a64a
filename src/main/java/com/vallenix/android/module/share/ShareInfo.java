/*
 * Content passed to a share channel: title, text, description and image URL. They are set through
 * plain setters with no checks, so any of them may stay null.
 */
package com.vallenix.android.module.share;

import com.vallenix.android.common.data.BaseData;

/**
 * What is handed to a share channel.
 */
public class ShareInfo extends BaseData {

    public String title;
    public String text;
    public String description;
    public String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
