/*
 * A user's note on one question: text content plus attached accessories, with isEmpty telling
 * whether there is anything in it.
 */
package com.vallenix.android.question.common.data;

import com.vallenix.android.common.data.BaseData;

import unnamed.StringUtils;

/**
 * The user's note on a question: text and attached images.
 */
public class Note extends BaseData {

    private int id;
    private int questionId;
    private String content;
    private NoteAccessary[] accessories;

    public int getId() {
        return id;
    }

    public int getQuestionId() {
        return questionId;
    }

    /**
     * The question id is set by the caller, as there is no constructor taking it.
     */
    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public NoteAccessary[] getAccessories() {
        return accessories;
    }

    public void setAccessories(NoteAccessary[] accessories) {
        this.accessories = accessories;
    }

    /**
     * Empty only when both the text and the accessories count as empty under StringUtils.isEmpty;
     * either alone makes the note non-empty.
     */
    public boolean isEmpty() {
        return StringUtils.isEmpty(content) && StringUtils.isEmpty(accessories);
    }
}
