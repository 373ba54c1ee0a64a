/*
 * Account data read through getters. Quiz is the only field with a setter. Use getName for the
 * login name and getNickname for the shown name.
 */
package com.vallenix.android.business.common.model;

import com.vallenix.android.common.data.BaseData;

/**
 * A signed-in account: name is the login name, nickname the shown one.
 */
public class User extends BaseData {

    public int id;
    public String name;
    public String nickname;
    public String avatarUrl;
    public Quiz quiz;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }
}
