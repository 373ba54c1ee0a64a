/*
 * Builds the question-bank home screen. When the activity is created, it sets the title-bar
 * listeners, attaches observers to view models scoped to the activity, starts the advert-dialog
 * load, then shows a loading dialog and syncs the selected target exam. When an exam arrives, its
 * observer records tracking params and starts the banner, learn-time, menu and keypoint loads;
 * their observers fill the matching cards. A null exam sends the user to exam selection and
 * finishes the activity. A bottom-right floating advert comes first; if none is shown, or it is
 * closed, an assistant entrance is fetched and shown as a float.
 */
package com.vallenix.android.yiliao.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.advert.assistant.AssistantEntranceInfo;
import com.vallenix.android.business.tiku.common.logic.CourseManager;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.home.banner.BannerData;
import com.vallenix.android.module.home.tiku.dialog.AdvertDialogInfo;
import com.vallenix.android.home.dialog.image.FloatingImageInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.module.home.tiku.HomeMoreMenuFragment;
import com.vallenix.android.module.home.api.MenuListApi.MenuInfo;
import com.vallenix.android.module.yiliao.app.targetexam.data.SelectedTargetExam;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.yiliao.home.banner.BannerAdapter;
import com.vallenix.android.yiliao.home.banner.BannerView;
import com.vallenix.android.yiliao.home.banner.BannerViewModel;
import com.vallenix.android.yiliao.home.exercise_card.ExerciseCard;
import com.vallenix.android.yiliao.home.exercise_card.ExerciseCardViewModel;
import com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint.Level1Keypoint;
import com.vallenix.android.yiliao.home.learn_time.LearnTimeSummary;
import com.vallenix.android.yiliao.home.learn_time.LearnTimeSummaryView;
import com.vallenix.android.yiliao.home.learn_time.LearnTimeViewModel;
import com.vallenix.android.yiliao.home.menu.MenuCard;
import com.vallenix.android.yiliao.home.menu.MenuViewModel;
import com.vallenix.android.yiliao.home.target_exam.TargetExamViewModel;
import com.vallenix.android.yixue.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AdvertDialogManager;
import com.blankj.utilcode.util.Utils;
import unnamed.AssistantApi;
import unnamed.BannerNavigator;
import unnamed.ClickTracker;
import unnamed.CollectionUtils;
import unnamed.CourseSetManager;
import com.blankj.utilcode.util.SizeUtils;
import unnamed.FloatAdvertCallback;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import unnamed.KeCourseSetManager;
import unnamed.LinkManager;
import unnamed.ParamsTracker;
import unnamed.QuizManager;
import unnamed.SearchNavigator;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import com.blankj.utilcode.util.StringUtils;
import unnamed.TargetExamNavigator;
import unnamed.TargetExamUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

public class YiliaoTikuHomeFragment extends FbFragment {

    @BindView(R.id.title_bar_shadow)
    public View titleBarShadow;
    @BindView(R.id.title_bar_search)
    public ImageView titleBarSearch;
    @BindView(R.id.title_bar_more)
    public ImageView titleBarMore;
    @BindView(R.id.target_exam_title)
    public TextView targetExamTitleView;
    @BindView(R.id.floating_close)
    public ImageView floatingClose;
    @BindView(R.id.floating_img)
    public ImageView floatingImg;
    @BindView(R.id.floating_dialog)
    public FrameLayout floatingDialog;

    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;

    @BindView(R.id.banner)
    public BannerView bannerView;
    @BindView(R.id.learn_time_summary)
    public LearnTimeSummaryView learnTimeSummaryView;

    @BindView(R.id.menu_card)
    public MenuCard menuCard;

    @BindView(R.id.exercise_card)
    public ExerciseCard exerciseCard;
    @BindView(R.id.ti_home_float_advert_panel)
    public View floatAdvertPanelView;
    @BindView(R.id.ti_home_float_advert)
    public SVGAImageView floatAdvertView;
    @BindView(R.id.ti_home_float_advert_bg)
    public ImageView floatAdvertBgView;

    /**
     * These come from ViewModelProviders.of(getActivity()), so they are shared with anything else
     * in the same activity that asks for these classes.
     */
    private TargetExamViewModel targetExamViewModel;
    private BannerViewModel bannerViewModel;
    private LearnTimeViewModel learnTimeViewModel;
    private MenuViewModel menuViewModel;
    private ExerciseCardViewModel exerciseCardViewModel;

    public static String getTiCourse() {
        return CourseManager.getInstance().getCurrentCoursePrefix();
    }

    /**
     * Each prefix getter reads its singleton when called instead of holding a value, so the card
     * reports whatever course is selected at that time.
     */
    public static Card createCard(){
        return new Card() {

            @Override
            public String getCourseSetPrefix() {
                return CourseSetManager.getInstance().getPrefix();
            }

            @Override
            public String getCurrentCoursePrefix() {
                return CourseManager.getInstance().getCurrentCoursePrefix();
            }

            @Override
            public String getKeCoursetSetPrefix() {
                return KeCourseSetManager.getInstance().getPrefix();
            }
        };
    }

    private void initListeners() {
        this.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is 15dp converted to pixels, so it does not depend on density; at
                // density 3 the shadow shows once scrollY passes 45px.
                titleBarShadow.setVisibility(scrollY > SizeUtils.dp2px(15.0F) ? View.VISIBLE : View.GONE);
            }
        });

        titleBarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SearchNavigator.openSearch(CourseSetManager.getInstance().getPrefix(),
                        getActivity(),
                        CourseManager.getInstance().getCurrentCoursePrefix());
                ClickTracker.getInstance().trackClick(titleBarSearch, "yixue.home.search");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        titleBarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The menu info is whatever the view model holds when clicked, so it is null if
                // the menu has not loaded. The card goes into the bundle keyed by Card's class
                // name.
                Card card = createCard();
                card.menuInfo = menuViewModel.getMenuData().getValue();
                bundle.putParcelable(Card.class.getName(), card);
                getHostActivity().getDialogManager()
                        .show(HomeMoreMenuFragment.class, bundle);
                ClickTracker.getInstance().trackClick(titleBarMore, "yixue.home.menu");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initViewModels() {
        targetExamViewModel = ViewModelProviders.of(getActivity()).get(TargetExamViewModel.class);
        // This observer uses bannerViewModel, learnTimeViewModel, menuViewModel and
        // exerciseCardViewModel, which are assigned further down this method. It relies on no
        // callback arriving before initViewModels returns.
        targetExamViewModel.getExamLiveData().observe(YiliaoTikuHomeFragment.this, selectedTargetExam -> {
            // With no exam selected, the loading dialog from loadData is dismissed before the exam
            // selection opens, and the host activity is closed.
            if (selectedTargetExam == null) {
                getLoadingDialog().dismiss();
                TargetExamNavigator.openTargetExamSelect(getHostActivity());
                if(getActivity() != null) getActivity().finish();
                return;
            }
            showTargetExam(selectedTargetExam);
            // A null course prefix is stored as an empty string.
            ParamsTracker.putParam("course", CourseManager.getInstance().getCurrentCoursePrefix() != null ?
                    CourseManager.getInstance().getCurrentCoursePrefix() : "");
            ParamsTracker.putParam("quiz_id", QuizManager.getInstance().getQuizId());
            String currentCoursePrefix = CourseManager.getInstance().getCurrentCoursePrefix();
            // All four loads run again on every new exam value; their results come back through
            // the observers below, not here.
            bannerViewModel.loadBanners(currentCoursePrefix);
            learnTimeViewModel.loadSummary();
            menuViewModel.loadMenu(currentCoursePrefix);
            exerciseCardViewModel.loadKeypoints();
        });

        bannerViewModel = ViewModelProviders.of(getActivity()).get(BannerViewModel.class);
        // These two observe with the view as owner, so a new view does not add to the old view's
        // observers. The menu observer uses the fragment.
        bannerViewModel.getBannerData().observe(getViewLifecycleOwner(), this::showBanners);
        learnTimeViewModel = ViewModelProviders.of(getActivity()).get(LearnTimeViewModel.class);
        learnTimeViewModel.getSummaryLiveData().observe(getViewLifecycleOwner(), this::showLearnTimeSummary);

        menuViewModel = ViewModelProviders.of(getActivity()).get(MenuViewModel.class);
        menuViewModel.getMenuData().observe(YiliaoTikuHomeFragment.this, new Observer<MenuInfo>() {
            @Override
            public void onChanged(@Nullable MenuInfo menuInfo) {
                // The card shows only when the info exists and its cover list is non-empty;
                // otherwise it is hidden.
                if (menuInfo != null && !CollectionUtils.isEmpty(menuInfo.cover)) {
                    menuCard.setMenuItems(menuInfo.cover);
                    menuCard.setVisibility(View.VISIBLE);
                } else {
                    menuCard.setVisibility(View.GONE);
                }
            }
        });

        exerciseCardViewModel = ViewModelProviders.of(getActivity()).get(ExerciseCardViewModel.class);
        exerciseCardViewModel.getKeypointsLiveData().observe(getViewLifecycleOwner(), new Observer<List<Level1Keypoint>>() {
            @Override
            public void onChanged(@Nullable List<Level1Keypoint> value) {
                // This keypoint result, even an empty one, is what dismisses the loading dialog,
                // so it stays up until the keypoints load or the exam turns out to be null.
                getLoadingDialog().dismiss();

                if (CollectionUtils.isEmpty(value)){
                    exerciseCard.setVisibility(View.GONE);
                } else {
                    exerciseCard.setVisibility(View.VISIBLE);
                    refreshExerciseCards(value);
                }
            }
        });

        // Runs before loadData, so it reads the course prefix and quiz id set at this moment, not
        // the ones from the exam sync.
        loadAdvertDialog();
    }

    private void loadData() {
        getLoadingDialog().show(getHostActivity(), "正在加载");
        // targetExamViewModel must already be assigned by initViewModels; the exam observer drives
        // everything after this.
        targetExamViewModel.syncTargetExam();
    }

    private void showBanners(BannerData bannerData) {
        if (bannerData == null || CollectionUtils.isEmpty(bannerData.getBannerDatas())) {
            bannerView.setVisibility(View.GONE);
            return;
        }

        // These two lists stay in step: the URL at index i belongs to the banner at index i, so a
        // click position maps back to its banner.
        List<String> bannerUrls= new LinkedList<>();
        List<BannerData.Banner> shownBanners = new LinkedList<>();
        long active = System.currentTimeMillis();
        for (BannerData.Banner banner:bannerData.getBanners().getDatas()) {
            // Both ends are exclusive. A banner with start 1000 and end 2000 shows only for times
            // 1001 to 1999, not at 1000 or 2000.
            if (active >banner.getStartTime() && active < banner.getEndTime()) {
                bannerUrls.add(banner.getImageUrl());
                shownBanners.add(banner);
            }
        }

        // Banners exist but none falls in its time window, so the banner view is hidden as if
        // there were none.
        if (CollectionUtils.isEmpty(bannerUrls)) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        // The fragment's lifecycle is passed with the URLs. The click listener uses the filtered
        // shownBanners, not the full banner list.
        bannerView.setup(getLifecycle(), bannerUrls, new BannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(View view, String content, int position) {
                String coursePrefix = CourseManager.getInstance().getCurrentCoursePrefix();
                BannerNavigator.navigateTo(YiliaoTikuHomeFragment.this, shownBanners.get(position), coursePrefix, false);
                Map<String, Object> params = new HashMap<>();
                params.put("banner_id", shownBanners.get(position).getId());
                ClickTracker.getInstance().trackClickWithParams(bannerView, "yixue.home.banner", params);
            }
        });
    }

    private void refreshExerciseCards(List<Level1Keypoint> keypoints) {
        String coursePrefix = CourseManager.getInstance().getCurrentCoursePrefix();
        boolean supportRecite = false;
        // Defaults apply when the menu has not loaded yet: recite is off and the limits list is
        // empty.
        List limits = new ArrayList<>();

        // The menu is read from the view model's current value, not observed, so keypoints that
        // arrive before the menu are bound with these defaults.
        MenuInfo menuInfo = menuViewModel.getMenuData().getValue();
        if (menuInfo != null) {
            supportRecite = menuInfo.isSupportRecite();
            limits = menuInfo.exerciseQuestionCountLimits;
        }

        // The brief info is also the LiveData's current value and may be null if it has not
        // loaded.
        exerciseCard.bindData(this, coursePrefix, keypoints, supportRecite, limits,
                exerciseCardViewModel.getBriefInfoLiveData().getValue());
    }

    private void showFloatAdvert(AssistantEntranceInfo assistantEntranceInfo, boolean withDelay) {
        String link = assistantEntranceInfo.getLink();

        // The panel is hidden when there is no link or isShow is false, and nothing is loaded.
        if (StringUtils.isEmpty(link) || !assistantEntranceInfo.isShow()) {
            floatAdvertPanelView.setVisibility(View.GONE);
            return;
        }

        // The background image starts loading at once; the panel only becomes visible when the
        // posted task runs.
        Glide.with(this).load(assistantEntranceInfo.getPicUrl()).into(floatAdvertBgView);

        // The task is posted to the panel's own view queue; it waits 500 ms after a fetch,
        // otherwise it runs with no delay.
        floatAdvertPanelView.postDelayed(() -> {
                            floatAdvertPanelView.setVisibility(View.VISIBLE);

                            floatAdvertPanelView
                                    .setOnClickListener(view -> {
                                        LinkManager.getInstance().openLink(getActivity(), link);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    });

                            // The looping animation is decoded from assets. The result goes to a
                            // FloatAdvertCallback that holds this fragment; the second callback
                            // does nothing.
                            SVGAParser parser = new SVGAParser(Utils.getApp());
                            parser.decodeFromAssets("float_advert_loop.svga", new FloatAdvertCallback(
                                            YiliaoTikuHomeFragment.this),
                                    list -> {
                                    });
                        },
                withDelay ? 500L : 0L);
    }

    /**
     * Returns true only if the template is bottom_right_floating, the info is not closed,
     * popupInfo is present and the parsed JSON has a non-empty backgroundImage. For example,
     * closed = true gives false. Every false path hides the floating dialog.
     */
    private boolean showFloatingDialog(int quizId, AdvertDialogInfo advertDialogInfo) {
        if (advertDialogInfo != null
                && "bottom_right_floating".equals(advertDialogInfo.templateId)
                && !advertDialogInfo.closed
                && advertDialogInfo.popupInfo != null) {
            FloatingImageInfo data =
                    GsonUtils.getGson().fromJson(advertDialogInfo.popupInfo, FloatingImageInfo.class);

            if (data != null && !StringUtils.isEmpty(data.backgroundImage)) {
                // Hides the assistant float panel while the floating dialog shows.
                floatAdvertPanelView.setVisibility(View.GONE);
                floatingDialog.setVisibility(View.VISIBLE);
                Glide.with(this).load(data.backgroundImage)
                        .into(floatingImg);

                floatingImg.setOnClickListener(view -> {
                    LinkManager.getInstance().openLink(getContext(), data.link);
                    // The display is recorded with the rule id and quiz id only when the image is
                    // clicked, not when it is shown.
                    AdvertDialogManager.getInstance().recordDisplay(advertDialogInfo.ruleId, quizId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                floatingClose.setOnClickListener(view -> {
                    // Setting closed on this shared info object makes any later showFloatingDialog
                    // call with it return false. The assistant entrance is then fetched to fill
                    // the spot.
                    advertDialogInfo.closed = true;
                    floatingDialog.setVisibility(View.GONE);
                    fetchAssistantEntrance();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                return true;
            } else {
                floatingDialog.setVisibility(View.GONE);
                return false;
            }
        } else {
            floatingDialog.setVisibility(View.GONE);
            return false;
        }
    }

    private void showLearnTimeSummary(LearnTimeSummary learnTimeSummary) {
        if (learnTimeSummary == null) return;
        learnTimeSummaryView.bindSummary(learnTimeSummary);
    }

    private void showTargetExam(SelectedTargetExam selectedTargetExam) {
        // The title and its click action stay unchanged if the exam has an empty ui list.
        if(selectedTargetExam == null || CollectionUtils.isEmpty(selectedTargetExam.getUi())){
            return;
        }
        targetExamTitleView.setText(TargetExamUtils.getTitleText(getHostActivity(), selectedTargetExam));
        targetExamTitleView.setOnClickListener(view -> {
            TargetExamNavigator.openTargetExamSelect(getHostActivity());
            ClickTracker.getInstance().trackClick(targetExamTitleView, "yixue.home.goal");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the listeners and observers must exist before loadData, because loadData
        // uses targetExamViewModel and the loading dialog is dismissed only by an observer.
        initListeners();
        initViewModels();
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes reload the keypoints; the brief info and the menu are not
        // refreshed.
        if (requestCode == 100
                || requestCode == 1999) {
            exerciseCardViewModel.loadKeypoints();
        }
    }

    @Override
    public String getPageName() {
        return "yixue.home";
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yiliao_tiku_home_fragment, container, false);
        // The @BindView fields are filled here; everything in onActivityCreated relies on them
        // being bound.
        ButterKnife.bind(this, view);
        return view;
    }

    private void fetchAssistantEntrance() {
        String coursePrefix = CourseSetManager.getInstance().getPrefix();
        String biz = CourseManager.getInstance().getCurrentCoursePrefix();

        // The quiz id is sent as placeId, and the current course prefix as biz.
        int placeId = QuizManager.getInstance().getQuizId();

        AssistantApi.getInstance()
                .getAssistantEntrance("14",
                        coursePrefix,
                        placeId, biz)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ApiObserverNew<BaseRsp<AssistantEntranceInfo>>() {
                    @Override
                    public void onSuccess(BaseRsp<AssistantEntranceInfo> rsp) {
                        // A successful fetch always shows the float after the 500 ms delay.
                        showFloatAdvert(rsp.getData(), true);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void loadAdvertDialog() {
        String biz = CourseManager.getInstance().getCurrentCoursePrefix();

        int quizId = QuizManager.getInstance().getQuizId();

        AdvertDialogManager.getInstance()
                .loadDialog(this, biz, quizId, advertDialogInfo -> {
                    boolean advertDialogShow = false;
                    if (advertDialogInfo != null &&
                            "bottom_right_floating".equals(advertDialogInfo.templateId)) {
                        advertDialogShow = showFloatingDialog(quizId, advertDialogInfo);
                    }

                    if (!advertDialogShow) {
                        fetchAssistantEntrance();
                    }

                    return advertDialogShow;
                });
    }
}
