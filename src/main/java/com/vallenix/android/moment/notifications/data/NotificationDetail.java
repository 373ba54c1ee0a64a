/*
 * Holds a notification: a subject type code, the subject as raw JSON, and a list of comments.
 * getArticle, getPost and getQuestion each parse that raw JSON into their own model on first use
 * and cache the result. None of them checks the type, so the caller must choose the getter that
 * matches getType().
 */
package com.vallenix.android.moment.notifications.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.comment.data.Comment;
import com.vallenix.android.moment.post.data.Post;
import com.vallenix.android.moment.question.data.Question;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.JsonUtils;

public class NotificationDetail extends BaseData {
    @SerializedName("subjectType")
    private int type;
    /**
     * Kept as raw JSON so that it can be parsed into any of three models when asked.
     */
    @SerializedName("subjectInfo")
    private JsonElement objectInfo;
    private List<Comment> comments;

    private Question question;
    private Post post;
    private Article article;

    public List<Comment> getComments() {
        return comments;
    }

    public Article getArticle() {
        // objectInfo must be non-null here. If parsing returns null, nothing is cached and the
        // next call parses again.
        if (article == null) {
            article = JsonUtils.fromJson(objectInfo.toString(), Article.class);
        }
        return article;
    }

    public Post getPost() {
        if (post == null) {
            post = JsonUtils.fromJson(getObjectInfo().toString(), Post.class);
        }
        return post;
    }

    public Question getQuestion() {
        if (question == null) {
            question = JsonUtils.fromJson(objectInfo.toString(), Question.class);
        }
        return question;
    }

    public int getType() {
        return type;
    }

    private JsonElement getObjectInfo() {
        return objectInfo;
    }
}
