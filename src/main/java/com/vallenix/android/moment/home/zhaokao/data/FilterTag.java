/*
 * One filter group of the recruitment articles: a name, the tags it offers and whether several may
 * be picked at once.
 */
package com.vallenix.android.moment.home.zhaokao.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * One filter of the recruitment articles: its name and its tags, chosen one or several at a time.
 */
public class FilterTag extends BaseData {

    public String name;
    /**
     * False means a single tag at a time; true allows several.
     */
    public boolean multiChoice;
    public List<ArticleTag> tags;

    public String getName() {
        return name;
    }

    public boolean isMultiChoice() {
        return multiChoice;
    }

    public List<ArticleTag> getTags() {
        return tags;
    }
}
