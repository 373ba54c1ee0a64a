/*
 * Question search tab for the shenlun course set; it reuses SearchCommonQuestionFragment's
 * arguments unchanged.
 */
package com.vallenix.android.module.ti.search.home;

/**
 * Question search tab of the essay course set ("shenlun").
 */
public class SearchEssayQuestionFragment extends SearchCommonQuestionFragment {

    public static SearchEssayQuestionFragment newInstance(String tiCourse, int searchType, boolean isInitData, String searchContent) {
        SearchEssayQuestionFragment fragment = new SearchEssayQuestionFragment();
        // Builds a common fragment only to borrow its argument bundle, so both classes read the
        // same keys.
        fragment.setArguments(SearchCommonQuestionFragment.newInstance(tiCourse, searchType, isInitData, searchContent).getArguments());
        return fragment;
    }
}
