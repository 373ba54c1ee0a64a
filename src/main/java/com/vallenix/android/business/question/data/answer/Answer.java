/*
 * Base answer plus a Gson deserializer that turns the JSON type field into a concrete class; the
 * base isAnswered and isCorrect return false, so an unmatched kind reads as unanswered and wrong.
 */
package com.vallenix.android.business.question.data.answer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.vallenix.android.common.data.BaseData;

import java.lang.reflect.Type;

/**
 * An answer to a question; type tells its kind.
 */
public class Answer extends BaseData {

    public int type;

    public int getType() {
        return type;
    }

    public boolean isAnswered() {
        return false;
    }

    public boolean isCorrect(Answer correct) {
        return false;
    }

    /**
     * Reads each Answer as the class asked for, with the plain field mapping; a plain Answer is
     * read as the subclass of its type.
     */
    public static class Adapter implements JsonDeserializer<Answer> {
        /**
         * A separate Gson with no adapters registered, so fromJson maps fields directly without
         * reentering this deserializer.
         */
        private final Gson gson = new Gson();

        @Override
        public Answer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (typeOfT == Answer.class) {
                int type = json.getAsJsonObject().get("type").getAsInt();
                // Type 201 reads as ChoiceAnswer, 203 as RichTextAnswer, and any other number as
                // plain Answer.
                typeOfT = type == ChoiceAnswer.TYPE ? ChoiceAnswer.class
                        : type == RichTextAnswer.TYPE ? RichTextAnswer.class : Answer.class;
            }
            return gson.fromJson(json, typeOfT);
        }
    }
}
