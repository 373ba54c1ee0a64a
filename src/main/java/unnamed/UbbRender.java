/*
 * Turns UBB markup into styled text by rewriting it to HTML and parsing it with Html.fromHtml.
 * Only toText does work. The constructor passes its result to TextRender.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ScrollView;

/**
 * Shows UBB markup as text: [p], [b], [i] and [u] keep their meaning, an image shows as [图片] and
 * other tags are dropped.
 */
public class UbbRender extends TextRender {

    public UbbRender(Context context, String ubb, UbbContext ubbContext, ScrollView scrollView) {
        super(context, toText(ubb));
    }

    public static CharSequence toText(String ubb) {
        // htmlEncode runs first, so a "<" typed by the user stays text instead of becoming a tag.
        // The image tag is replaced before the catch-all removal. The placeholder survives that
        // step because its bracket is not followed by a lowercase letter. A null ubb acts as
        // empty.
        String html = TextUtils.htmlEncode(ubb == null ? "" : ubb)
                .replaceAll("\\[(/?)(p|b|i|u)\\]", "<$1$2>")
                .replaceAll("\\[img[^\\]]*\\][^\\[]*\\[/img\\]", "[图片]")
                .replaceAll("\\[/?[a-z]+[^\\]]*\\]", "");
        // Compact mode separates block elements with single line breaks.
        CharSequence text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        int end = text.length();
        // Trims trailing whitespace, such as the break left after a closing paragraph. An
        // all-blank input gives length 0.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }
}
