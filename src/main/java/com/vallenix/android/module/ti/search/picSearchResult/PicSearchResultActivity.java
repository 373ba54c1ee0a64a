/*
 * Hosts the common question search fragment for a picture. It passes tiCourse, search type 2,
 * initial loading on, and the picture path as the search content. It also keeps a search id set
 * through setSearchId.
 */
package com.vallenix.android.module.ti.search.picSearchResult;

import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.ti.search.home.SearchCommonQuestionFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.yixue.R;

/**
 * The questions that match a picture of a course (search type 2, searched at once).
 */
public class PicSearchResultActivity extends BaseActivity {

    @RequestParam
    String tiCourse;
    @RequestParam
    String picPath;
    private Long searchId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pic_search_result_container, SearchCommonQuestionFragment.newInstance(tiCourse, 2, true, picPath))
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ti_pic_search_result_activity;
    }

    public void setSearchId(Long searchId) {
        this.searchId = searchId;
    }
}
