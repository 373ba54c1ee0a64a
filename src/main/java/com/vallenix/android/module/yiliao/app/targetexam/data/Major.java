/*
 * A major in the selection tree, holding the exam places it offers in two separate lists so that
 * joint-exam places and the others can be shown apart.
 */
package com.vallenix.android.module.yiliao.app.targetexam.data;

import com.vallenix.android.module.yiliao.app.targetexam.list.BaseSelect;

import java.util.List;

/**
 * A major, with the places whose exams are joint (lianKao) and those that are not.
 */
public class Major extends BaseSelect {

    /**
     * Places whose exams are joint; kept apart from the list below.
     */
    public List<Quiz> lianKaoQuizList;
    public List<Quiz> notLianKaoQuizList;

    public List<Quiz> getLianKaoQuizList() {
        return lianKaoQuizList;
    }

    public List<Quiz> getNotLianKaoQuizList() {
        return notLianKaoQuizList;
    }
}
