/*
 * Runs the practice home screen: a ViewPager of cards built from the user's favorite quizzes, with
 * a tab strip, a title banner and a floating counselor advert. loadCards builds the card list and
 * the adapter. Selecting a tab, or becoming visible again, goes through selectCard, which resolves
 * a course id and hands off to loadCourse. The view-model callbacks of loadCourse then either bind
 * the result to the current page or show a retry there. Lifecycle callbacks and a home-tab
 * broadcast pass visibility to the current page, while other broadcasts rebuild the cards or
 * reload the course. The counselor entrance response and later tab changes decide whether the
 * floating advert appears.
 */
package com.vallenix.android.module.home.tiku;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.advert.counselor.PreparationCounselorEntranceBean;
import com.vallenix.android.business.advert.counselor.PreparationCounselorEntranceResp;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.api.BannerApi;
import com.vallenix.android.uni.fragment.base.BaseFragment;
import com.vallenix.android.yixue.R;
import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CounselorApi;
import unnamed.Router;
import unnamed.FavoriteQuizManager;
import unnamed.CourseResolver;
import unnamed.CourseSetManager;
import unnamed.QuizManager;
import unnamed.EventRegistry;
import unnamed.PageVisibleListener;
import unnamed.CardPageChangeListener;
import unnamed.PageStatistics;
import unnamed.PageSwitcher;
import unnamed.CardPagerAdapter;
import unnamed.CardViewModel;
import unnamed.AppBarHelper;
import unnamed.FragmentLogger;
import unnamed.ClickTracker;
import unnamed.CourseNavigator;
import unnamed.EventLogger;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import unnamed.MainThreadScheduler;
import unnamed.IoScheduler;
import androidx.lifecycle.ViewModelProviders;
import com.blankj.utilcode.util.ObjectUtils;
import unnamed.ToastHelper;
import com.bumptech.glide.Glide;

public class TikuHomeFragment extends BaseFragment {

    /**
     * TikuHomeFragment_ViewBinding assigns these six annotated views from the inflated layout and
     * sets them back to null on unbind.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.float_advert_panel)
    View floatAdvertPanelView;
    @BindView(R.id.float_advert)
    SVGAImageView floatAdvertView;
    @BindView(R.id.float_advert_bg)
    ImageView floatAdvertBgView;

    /**
     * Null until the first loadCards call, and many methods return early while it is null. After
     * that one instance is reused and only its cards are replaced.
     */
    private CardPagerAdapter adapter;
    /**
     * Created in onActivityCreated. loadCourse calls bindCard on it without a null check, so no
     * card may be selected before it exists.
     */
    private AppBarHelper appBarHelper;
    /**
     * Null until the counselor entrance response arrives, and loadFloatAdvert does nothing while
     * it is null.
     */
    private PreparationCounselorEntranceBean counselorEntrance;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tiku_home_fragment, container, false);

        // The root view is captured so that click tracking targets the add button itself.
        view.findViewById(R.id.add).setOnClickListener(v -> onAddClicked(view, v));
        View.OnClickListener moreClickListener = this::onMoreClicked;
        // The folded and unfolded variants of the more and course buttons share one listener each.
        view.findViewById(R.id.more).setOnClickListener(moreClickListener);
        view.findViewById(R.id.more_unfold).setOnClickListener(moreClickListener);
        View.OnClickListener courseClickListener = this::onCourseClicked;
        view.findViewById(R.id.course).setOnClickListener(courseClickListener);
        view.findViewById(R.id.course_unfold).setOnClickListener(courseClickListener);

        AppBarLayout appbar = view.findViewById(R.id.appbar);
        // The cast tells the compiler which listener interface the static method reference
        // implements.
        appbar.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) TikuHomeFragment::onAppBarOffsetChanged);

        return view;
    }

    @Override
    public String getPageName() {
        return "home";
    }

    /**
     * Opens the quiz selection screen, the same call loadCards makes when there are no favorite
     * cards.
     */
    private void onAddClicked(View root, View v) {
        PageSwitcher.openQuizSelect(this, false, true);
        EventLogger.log(10010402L);
        ClickTracker.getInstance().track(root.findViewById(R.id.add), "practice.add");
    }

    /**
     * Passes the current page's card to HomeMoreMenuFragment in a bundle keyed by the Card class
     * name. It then logs the click, adding the card title as an attribute when the selected tab
     * has a card.
     */
    private void onMoreClicked(View v) {
        Bundle bundle = new Bundle();
        CardPagerAdapter adp = (CardPagerAdapter) viewPager.getAdapter();
        bundle.putParcelable(Card.class.getName(), adp.getCard(viewPager.getCurrentItem()));
        getHostActivity().getDialogManager().show(HomeMoreMenuFragment.class, bundle);

        Card card = adapter.getCard(tabLayout.getSelectedTabPosition());
        if (card == null) {
            EventLogger.log(10010300L);
        } else {
            EventLogger.log(10010300L, "目标考试类别", card.genCardTitle());
        }
    }

    /**
     * Always logs the click. It opens the course screen with the card's course set prefix and
     * course list only when the selected tab has a card.
     */
    private void onCourseClicked(View v) {
        Card card = adapter.getCard(tabLayout.getSelectedTabPosition());
        if (card == null) {
            EventLogger.log(10010200L);
        } else {
            EventLogger.log(10010200L, "目标考试类别", card.genCardTitle());
        }
        if (card != null) {
            CourseNavigator.open(card.getCourseSetPrefix(), getActivity(), card.courseList);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The steps run in this order because appBarHelper has to exist before anything can select
        // a card. The tab listener is also registered before loadCards, so that later tab
        // selections reach selectCard.
        setupView();

        AppBarLayout appBarLayout = getView().findViewById(R.id.appbar);
        appBarHelper = new AppBarHelper((BaseActivity) getHostActivity(), appBarLayout);
        appBarHelper.init();

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CardPagerAdapter adp = (CardPagerAdapter) viewPager.getAdapter();
                selectCard(adp.getCard(tab.getPosition()));
                ClickTracker.getInstance().track(tab.getView(), "home.practice");
                EventLogger.log(10010400L);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        loadCards();
        initTabLayout();
        loadCounselorEntrance();
        PageStatistics.logPageView("home_ti_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not mark its page visible on resume. onHiddenChanged handles the
        // reverse case and shows the page only if the fragment is also resumed.
        if (!isHidden()) {
            notifyCardShown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyCardHidden();
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        if (hide) {
            notifyCardHidden();
        } else {
            if (isResumed()) {
                notifyCardShown();
            }
        }
    }

    /**
     * Tells the fragment on the current page that it is hidden, but only if that fragment
     * implements PageVisibleListener.
     */
    private void notifyCardHidden() {
        if (adapter == null) {
            return;
        }
        Fragment frag = adapter.getFragment(viewPager.getCurrentItem());
        if (frag != null && frag instanceof PageVisibleListener) {
            ((PageVisibleListener) frag).onPageHidden();
        }
    }

    /**
     * After the current page is told it is visible, syncCourseSet checks whether the course set
     * was changed elsewhere. If it was, the cards are rebuilt. Otherwise the current card is
     * selected again, which reloads its course.
     */
    private void notifyCardShown() {
        if (adapter == null) {
            return;
        }
        Fragment frag = adapter.getFragment(viewPager.getCurrentItem());
        if (frag != null && frag instanceof PageVisibleListener) {
            ((PageVisibleListener) frag).onPageVisible();
        }

        if (!syncCourseSet()) {
            if (adapter != null) {
                selectCard(adapter.getCard(viewPager.getCurrentItem()));
            }
        }
    }

    /**
     * @return true: 更新了课程.
     */
    private boolean syncCourseSet() {
        // Compares the current card's course set prefix with the one CourseSetManager holds. If
        // they differ, the cards are rebuilt and true is returned.
        if (adapter == null || viewPager == null) {
            return false;
        }
        // The bounds check covers an empty card list. With a count of 0 and current item 0, the
        // method returns false and does not look up a card.
        if (adapter.getCardCount() > viewPager.getCurrentItem()) {
            if (TextUtils.equals(adapter.getCard(viewPager.getCurrentItem()).getCourseSetPrefix(),
                    CourseSetManager.getInstance().getPrefix())) {
                return false;
            }
            loadCards();
            return true;
        }
        return false;
    }

    private void initTabLayout() {
        if (tabLayout == null) {
            return;
        }
    }

    /**
     * Builds one Card per favorite quiz. The starting page is the card whose course set id and
     * quiz id match the current ones, and a favorite with no quiz counts as quiz id 0. Example:
     * with favorites (course set 3, no quiz) and (course set 5, quiz 7), and the current ids 5 and
     * 7, index becomes 1. If no card matches, index stays 0, and if several match, the last one
     * wins.
     */
    private void loadCards() {
        int courseSetId = CourseSetManager.getInstance().getCurrentCourseSetId();
        int quizId = QuizManager.getInstance().getQuizId();
        List<FavoriteQuiz> favList = FavoriteQuizManager.getInstance().getFavoriteQuizList();
        List<Card> list = new ArrayList<>();
        int index = 0;

        if (favList != null) {
            for (int i = 0; i < favList.size(); i++) {
                FavoriteQuiz fav = favList.get(i);
                Card card = new Card();
                card.favoriteQuiz = fav;
                list.add(card);

                int currentQuizId = 0;
                if (fav.getQuiz() != null) {
                    currentQuizId = fav.getQuiz().getId();
                }
                // 默认选中上次。
                if (card.getCourseSetId() == courseSetId && quizId == currentQuizId) {
                    index = i;
                }
            }
        }

        // Only the first call creates the adapter and adds the page change listener, so the
        // listener is never registered twice.
        if (adapter == null) {
            adapter = new CardPagerAdapter(getActivity(), getChildFragmentManager(), list);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new CardPageChangeListener(viewPager));
        } else {
            adapter.setCards(list);
            adapter.refresh();
        }

        // The current item is set only after the adapter holds the new cards, so the index refers
        // to the new list.
        viewPager.setCurrentItem(index);

        if (ObjectUtils.isNotEmpty(list)) {
            showContent();
        } else {
            // With no favorites there is nothing to show, so the user is sent to quiz selection.
            PageSwitcher.openQuizSelect(this, false, true);
        }
    }

    @Override
    public EventRegistry getEventRegistry() {
        // Adds three broadcast handlers on top of whatever the base class registers.
        return super.getEventRegistry().add("favorite.quiz.list.changed", this::onFavoriteQuizChanged)
                .add("course.changed", this::onCourseChanged)
                .add("home.tab.click", this::onHomeTabClick);
    }

    private void onFavoriteQuizChanged(Intent intent) {
        loadCards();
    }

    private void onCourseChanged(Intent intent) {
        // Ignored while the fragment is not resumed. A missing COURSE_ID reads as -1, and the card
        // is reloaded only when its current course differs.
        if (!isResumed()) {
            return;
        }
        int courseId = intent.getIntExtra("COURSE_ID", -1);
        Card card = adapter.getCard(viewPager.getCurrentItem());
        if (card.getCurrentCourse() != courseId) {
            // 课程改变，当前看的卡片的课程变更了，刷新这个卡片的信息。
            loadCourse(card, courseId);
        }
    }

    private void onHomeTabClick(Intent intent) {
        // A missing index reads as -1. Any value other than 0, including -1, tells the visible
        // current page that it is hidden.
        int index = intent.getIntExtra("home.tab.index", -1);
        if (index != 0 && !isHidden()) {
            notifyCardHidden();
        }
    }

    void selectCard(Card card) {
        // Returns silently when there is no card, no favorite quiz or no course set.
        if (card == null || card.favoriteQuiz == null || card.favoriteQuiz.getCourseSet() == null) {
            return;
        }

        FavoriteQuiz favoriteQuiz = card.favoriteQuiz;
        // The course id is resolved from the course set id and the quiz id, which is 0 when the
        // favorite has no quiz.
        int courseId = CourseResolver.getInstance()
                .getCourseId(favoriteQuiz.getCourseSet().getId(),
                        favoriteQuiz.getQuiz() == null ? 0 : favoriteQuiz.getQuiz().getId());
        loadCourse(card, courseId);

        // Attaches the course set, quiz and course to this fragment's logged page data.
        FragmentLogger.setExtra(this, "courseSet", card.getCourseSetPrefix());
        FragmentLogger.setExtra(this, "quiz_id", Integer.valueOf(card.getQuizId()));
        FragmentLogger.setExtra(this, "course", card.getCurrentCoursePrefix());
        if (favoriteQuiz.getCourseSet() != null && favoriteQuiz.getCourseSet().isMultiCourse()) {
            EventLogger.log(10012500L);
        }
    }

    private void loadCourse(Card card, int courseId) {
        // Skipped when the fragment is not added, because the view model and loading dialog below
        // need an attached fragment.
        if (card == null || card.favoriteQuiz == null || !isAdded()) {
            return;
        }

        CardViewModel cardVM = ViewModelProviders.of(this).get(CardViewModel.class);
        // The loading dialog appears only when the course changes or the card has never loaded its
        // info. Reloading an already loaded card for the same course gives no dialog.
        if (card.getCurrentCourse() != courseId || !card.infoLoaded) {
            getLoadingDialog().show(getActivity(), getString(R.string.tiku_home_loading));
        }

        appBarHelper.bindCard(card);

        // Both callbacks close the loading dialog. Failure handling gets the card so that it can
        // offer a retry.
        cardVM.loadCard(card, courseId, this::onCourseLoaded, throwable -> onCourseLoadFailed(card, throwable));
    }

    /**
     * The Boolean return value is the callback's result type, and every path returns TRUE.
     */
    private Boolean onCourseLoaded(Card card) {
        getLoadingDialog().dismiss();

        if (adapter == null) {
            return Boolean.TRUE;
        }

        // The result is bound to the current page only while its card is the one loaded; a page
        // shown again is selected, and loaded, again.
        HomeCardFragment hcf = (HomeCardFragment)adapter.getFragment(
                viewPager.getCurrentItem());
        if (hcf != null && card == adapter.getCard(viewPager.getCurrentItem())) {
            hcf.bindCard(card, appBarHelper);
        }
        return Boolean.TRUE;
    }

    /**
     * Shows a failure toast. If the failed card is still the current one, its page gets a retry
     * action that runs the whole selection again, including resolving the course id.
     */
    private Boolean onCourseLoadFailed(Card card, Throwable throwable) {
        getLoadingDialog().dismiss();

        ToastHelper.show(R.string.tiku_home_load_failed);

        if (adapter == null) {
            return Boolean.TRUE;
        }
        HomeCardFragment hcf = (HomeCardFragment)adapter.getFragment(
                viewPager.getCurrentItem());
        if (hcf != null && card == adapter.getCard(viewPager.getCurrentItem())) {
            hcf.showRetry(() -> reselectCard(card));
        }
        return Boolean.TRUE;
    }

    private void reselectCard(Card card) {
        selectCard(card);
    }

    private static void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    /**
     * Acts only on the card currently displayed, and only if that card has a banner string.
     */
    public void updateBanner(Card card) {
        CardPagerAdapter adp = (CardPagerAdapter) viewPager.getAdapter();
        if (adp == null) {
            return;
        }
        if (card != adp.getCard(viewPager.getCurrentItem())) {
            return;
        }
        if (card.banner == null) {
            return;
        }

        BannerApi.BannerString bannerString = card.banner.getBannerString();
        if (bannerString == null) {
            return;
        }
        // The banner text is ignored when it is null, empty or past its end time. Example: an end
        // time of 1000 ms and a current time of 2000 ms give the default title.
        boolean useDefault = bannerString.getContent() == null || bannerString.getContent()
                .isEmpty() || System.currentTimeMillis() > bannerString.getEndTime();
        title.setText(useDefault ? "练习" : bannerString.getContent());
        // The title opens the banner URL only when the banner text is in use and the URL is
        // non-empty.
        title.setOnClickListener(v -> {
            if (!useDefault && ObjectUtils.isNotEmpty(bannerString.getUrl())) {
                Router.getInstance().open(getActivity(), bannerString.getUrl());
            }
        });

        // The course buttons are shown only when the card has menu info that reports it is
        // searchable.
        boolean searchable = card.menuInfo != null && card.menuInfo.searchable();
        updateSearchButtons(searchable);
    }

    private void updateSearchButtons(boolean show) {
        if (getView() == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the buttons' layout space, so the toolbar does not
        // shift.
        getView().findViewById(R.id.course).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        getView().findViewById(R.id.course_unfold).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void loadCounselorEntrance() {
        String channel = "14";
        // The request runs on the IO scheduler and its result is delivered on the main thread. The
        // response is stored, and the advert is then evaluated for the selected tab with the
        // delayed start.
        CounselorApi.getEntrance(channel).subscribeOn(IoScheduler.io()).observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserver<PreparationCounselorEntranceResp>() {
                    @Override
                    public void onSuccess(PreparationCounselorEntranceResp resp) {
                        if (resp == null) {
                            return;
                        }
                        counselorEntrance = resp.getData();
                        loadFloatAdvert(tabLayout.getSelectedTabPosition(), true);
                    }
                });
        // This second tab listener re-evaluates the advert on each tab change, with no delay.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadFloatAdvert(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void loadFloatAdvert(int tabPosition, boolean slow) {
        // The entrance's link map is keyed by course set prefix. The panel is hidden when the
        // card's prefix has no link or the entrance's show flag is off.
        if (adapter == null || counselorEntrance == null || counselorEntrance.getLinkMap() == null) {
            return;
        }
        Card card = adapter.getCard(tabPosition);
        if (card == null) {
            return;
        }
        String coursePrefix = card.getCourseSetPrefix();

        String link = counselorEntrance.getLinkMap().get(coursePrefix);
        boolean visible = !ObjectUtils.isEmpty(link) && counselorEntrance.isShow();
        if (!visible) {
            floatAdvertPanelView.setVisibility(View.GONE);
            return;
        }
        Glide.with(this).load(counselorEntrance.getPicUrl()).into(floatAdvertBgView);
        // The delay is 500 ms when the advert follows the response, and 0 on tab changes.
        floatAdvertPanelView
                .postDelayed(() -> playFloatAdvert(link), slow ? 500 : 0);
    }

    private void playFloatAdvert(String link) {
        // The panel becomes visible and clickable before parsing finishes. A parse error hides it
        // again.
        floatAdvertPanelView.setVisibility(View.VISIBLE);
        floatAdvertPanelView.setOnClickListener(v -> onFloatAdvertClick(link, v));
        // parse the animation
        SVGAParser parser = new SVGAParser(Utils.getApp());
        parser.parse("float_advert_loop.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity entity) {
                SVGADrawable backgroundDrawable = new SVGADrawable(entity);
                floatAdvertView.setImageDrawable(backgroundDrawable);
                // A loop count of 999999 keeps the animation repeating for as long as it is shown.
                floatAdvertView.setLoops(999999);
                floatAdvertView.startAnimation();
            }

            @Override
            public void onError() {
                floatAdvertPanelView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the advert link for the card that was current when the advert was shown.
     */
    private void onFloatAdvertClick(String link, View v) {
        Router.getInstance().open(getActivity(), link);
    }
}
