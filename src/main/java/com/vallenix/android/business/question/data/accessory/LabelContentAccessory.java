/*
 * An accessory with a label key and UBB content. getLabelName maps the key to a display name
 * through a fixed table.
 */
package com.vallenix.android.business.question.data.accessory;

import java.util.HashMap;
import java.util.Map;

/**
 * A labelled piece of the solution (thought, process, trick...), in UBB.
 */
public class LabelContentAccessory extends Accessory {

    /**
     * Accessory.Adapter chooses this class when the JSON type equals TYPE.
     */
    public static final int TYPE = 151;

    /**
     * Filled once in the static block and only read after that.
     */
    private static final Map<String, String> LABEL_NAMES = new HashMap<>();

    static {
        String[][] names = {{"translate", "翻译"}, {"expand", "拓展"}, {"explain", "解释"},
                {"quickSolution", "秒杀技巧"}, {"thought", "思路"}, {"process", "解题过程"},
                {"reference", "参考答案"}, {"demonstrate", "示范"}, {"materialExplain", "材料解读"},
                {"transcript", "原文"}, {"wjlj", "文件链接"}, {"dtld", "答题亮点"}, {"sdjd", "深度解读"},
                {"jjjl", "解题技巧"}, {"slzj", "思路总结"}, {"zsqy", "知识迁移"}, {"tzys", "拓展延伸"},
                {"xgzt", "相关真题"}, {"kcnl", "考查能力"}, {"trick", "技巧"}, {"stzd", "示例审题"}};
        for (String[] name : names) {
            LABEL_NAMES.put(name[0], name[1]);
        }
    }

    public String label;
    public String content;

    public String getContent() {
        return content;
    }

    public static String getLabelName(String label) {
        String name = LABEL_NAMES.get(label);
        // Unknown keys, and null, come back unchanged, so an unlisted label shows as its own key.
        return name != null ? name : label;
    }
}
