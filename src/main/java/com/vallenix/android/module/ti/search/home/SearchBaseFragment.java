/*
 * Base class for the search tab fragments. It holds a small result-count label and formats it from
 * two string resources around a number, colouring only the number. It also declares the reset,
 * refresh and keyword-search calls that the host activity drives. The label is created in
 * onActivityCreated, so subclasses that call super first can use it, for example as a list header.
 */
package com.vallenix.android.module.ti.search.home;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.fragment.FbFragment;

import unnamed.DisplayUtils;
import unnamed.R;

public abstract class SearchBaseFragment extends FbFragment {

    /**
     * Null until onActivityCreated. setResultCount and setCountVisible both need it to exist.
     */
    protected TextView countView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initCountView();
    }

    protected void initCountView() {
        countView = new TextView(getContext());
        countView.setTextSize(12);
        countView.setTextColor(getContext().getResources().getColor(R.color.ti_color_8a9095));
        countView.setPadding(DisplayUtils.dp2px(15), DisplayUtils.dp2px(25), DisplayUtils.dp2px(15), 0);
    }

    protected void setResultCount(int totalElements) {
        SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.ti_total_get) + totalElements + getString(R.string.ti_relate_result));
        // The span covers only the number. It starts at the length of the prefix string and runs
        // for as many characters as the number has; for example, a total of 128 colours three
        // characters.
        style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ti_color_ff8700)), getString(R.string.ti_total_get).length(), getString(R.string.ti_total_get).length() + String.valueOf(totalElements).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        countView.setText(style);
    }

    public void setCountVisible(boolean visible){
        countView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract void refreshSearch();

    public abstract void searchWithKeyword(String keyword, boolean fromSearch);

    public abstract void resetSearch();
}
