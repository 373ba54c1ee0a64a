/*
 * A question together with its solution, as parsed data. Question text, shared material, correct
 * answer, solution text and their accessories sit side by side; isEmptyUbb lets callers check
 * whether a UBB text field has anything to show.
 */
package com.vallenix.android.question.common.data;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.common.data.BaseData;

/**
 * A question with its solution: content and accessories (options...), the correct answer, the
 * solution text and its accessories, keypoints, flags and source. Texts are UBB.
 */
public class Solution extends BaseData {

    public long id;
    public int type;
    public String content;
    public Accessory[] accessories;
    /**
     * Shared material, present only when the question belongs to a group sharing one.
     */
    public Material material;
    public Answer correctAnswer;
    public String solution;
    public Accessory[] solutionAccessories;
    public IdName[] keypoints;
    /**
     * Bit flags as sent; their meaning is not read here.
     */
    public int flags;
    public String source;

    public int getType() {
        return type;
    }

    /**
     * True when the markup holds no text once its tags are taken out.
     */
    public static boolean isEmptyUbb(String ubb) {
        // Every run from an opening bracket to the next closing one is removed, then spaces are
        // trimmed; "[p][b] [/b][/p]" leaves nothing and gives true, "[p]text[/p]" leaves "text"
        // and gives false, and null counts as empty.
        return ubb == null || ubb.replaceAll("\\[[^\\]]*\\]", "").trim().isEmpty();
    }

    /**
     * The material that several questions share (a passage, a chart...).
     */
    public static class Material extends BaseData {
        public String content;
        public Accessory[] accessories;
    }
}
