/*
 * Builds and sends analytics events for the course module through EventParams; each method fills a
 * new or shared parameter set and ends in logEvent. Page context comes from one of three sources:
 * the intent extras and current page of an FbActivity, a LectureCourse that supplies the course
 * prefix and selected province, or a per-activity view model stored under "event_provider_" plus
 * the course prefix. registerEventProvider must run on an activity before getEventProvider can
 * return that view model's page and city. Otherwise the provider falls back to the course prefix
 * alone. Filter selections are flattened into comma-joined strings for the list events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.detail.LectureDetailActivity;
import com.vallenix.android.ke.detail.LectureSPUDetail;
import com.vallenix.android.ke.detail.LectureSPUDetailActivity;
import com.vallenix.android.ke.search.filter.FilterData;

import java.util.List;
import java.util.Map;

/**
 * 课程模块埋点
 */
public class CourseEventLogger {

    /**
     * Fills eventParams in place and returns the same object, so calls can be chained. A null
     * params or context returns the input untouched, and an activity that is not an FbActivity
     * adds nothing.
     */
    public static EventParams attachPageInfo(EventParams eventParams, Context context) {

        if (eventParams == null || context == null) {
            return eventParams;
        }

        Activity activity = ActivityHelper.getActivity(context);

        if (activity instanceof FbActivity) {
            FbActivity fbActivity = (FbActivity) activity;

            eventParams.putIntentParams(fbActivity.getIntent());
            eventParams.putString("currentPage", fbActivity.getCurrentPage());
        }

        return eventParams;
    }

    /**
     * Joins the names of the selected items with commas. For example, selected A and C with
     * unselected B give "A,C". An empty list, or one with nothing selected, yields the fixed
     * fallback label instead of an empty string.
     */
    public static String joinSelectedNames(List<FilterData.FilterItem> items) {
        if (CollectionHelper.isNotEmpty(items)) {
            StringBuffer sb = new StringBuffer();
            for (FilterData.FilterItem item : items) {
                if (item.isSelect()) {
                    sb.append(item.getName()).append(",");
                }
            }
            if (sb.length() > 0) {
                // Drops the comma left after the last appended name.
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        }
        return "全部";
    }

    /**
     * Maps each of the four filter groups to its joined selection under a select_* key. Null
     * filter data returns null rather than an empty map.
     */
    public static Map<String, String> buildFilterParams(FilterData filterData) {
        if (filterData == null) {
            return null;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("select_type", joinSelectedNames(filterData.getLectureTypes()));
        map.put("select_examtype", joinSelectedNames(filterData.getTargetExamTypes()));
        map.put("select_price", joinSelectedNames(filterData.getPriceTypes()));
        map.put("select_mode", joinSelectedNames(filterData.getTeachChannelTypes()));
        return map;
    }

    /**
     * Looks up the view model stored for this prefix and lets it build the parameters. When the
     * context does not resolve to a FragmentActivity, or when the lookup or build throws, it
     * returns new params carrying only ke_course.
     */
    public static EventParams getEventProvider(Context context, String kePrefix) {
        Activity activity = ActivityHelper.getActivity(context);
        if (activity instanceof FragmentActivity) {
            try {
                // The key must match the one built in registerEventProvider; any other prefix
                // addresses a different entry.
                EventProviderViewModel viewModel =
                        ViewModelLookup.of((FragmentActivity) activity)
                                .get(
                                        "event_provider_" + kePrefix,
                                        EventProviderViewModel.class);
                return viewModel.buildEventParams();
            } catch (Exception ignored) {
                EventParams eventParams = EventParams.create();
                eventParams.putString("ke_course", kePrefix);
                return eventParams;
            }
        }

        EventParams eventParams = EventParams.create();
        eventParams.putString("ke_course", kePrefix);
        return eventParams;
    }

    /**
     * Factory handed to ViewModelLookup so the provider view model is created with the prefix,
     * page and course captured here. The requested class is ignored and an EventProviderViewModel
     * is always returned, so this factory fits only lookups for that class.
     */
    public static class EventProviderFactory implements ViewModelSource.ViewModelFactory {
        public final String prefix;
        public final String currentPage;
        public final LectureCourse course;

        public EventProviderFactory(String prefix, String currentPage, LectureCourse course) {
            this.prefix = prefix;
            this.currentPage = currentPage;
            this.course = course;
        }

        @NonNull
        @Override
        public <T extends BaseViewModel> T create(@NonNull Class<T> aClass) {
            return (T) new EventProviderViewModel(prefix, currentPage, course);
        }
    }

    /**
     * Holds the page name, course prefix and course for one activity, so later events can recover
     * them without the caller passing them again.
     */
    public static class EventProviderViewModel extends BaseViewModel {
        public final String prefix;
        public final String currentPage;
        public final LectureCourse course;

        public EventProviderViewModel(String prefix, String currentPage, LectureCourse course) {
            this.prefix = prefix;
            this.currentPage = currentPage;
            this.course = course;
        }

        public EventParams buildEventParams() {
            EventParams eventParams = EventParams.create();
            eventParams.putString("current_page", currentPage);
            // select_city is the short name of the course's selected province, or null when the
            // course or its province is missing.
            eventParams.putString("select_city", course == null || course.getSelectProvince() == null ? null : course.getSelectProvince().getShortName());
            eventParams.putString("ke_course", prefix);
            return eventParams;
        }
    }

    /**
     * Stores an EventProviderViewModel on the activity under "event_provider_" plus kePrefix,
     * built from the given values. Call it before any event that reads getEventProvider for the
     * same prefix. The looked-up instance is not kept here.
     */
    public static void registerEventProvider(FragmentActivity activity, String kePrefix,
                                             String currentPage, LectureCourse course) {
        ViewModelLookup
                .of(activity, new EventProviderFactory(kePrefix, currentPage, course))
                .get("event_provider_" + kePrefix, EventProviderViewModel.class);
    }

    /**
     * Picks a fixed label and reads the title from the matching summary for content types 0, 3, 13
     * and 14. Any other type leaves both type and title null.
     */
    public static void logGoodsEvent(Context context, String kePrefix, Goods goods, String
            event, Map<String, String> map) {

        String title = null;
        String type = null;
        switch (goods.getContentType()) {
            case 0:
                type = "课程";
                title = goods.getLectureSummary().getTitle();
                break;
            case 3:
                type = "商品集";
                title = goods.getLectureSetSummary().getTitle();
                break;
            case 13:
                type = "导购";
                title = goods.getGuideContentSummary().getTitle();
                break;
            case 14:
                type = "规格化课程";
                title = goods.getLectureSPUSummary().getTitle();
                break;
        }

        // The provider params for kePrefix form the base, and the caller's map is added before the
        // content fields.
        EventParams eventParams = getEventProvider(context, kePrefix);
        // The sale status is always taken from the lecture summary, whatever the content type. The
        // second element of the returned pair is logged as goods_sale_status.
        Pair priceStatus = PriceUtils.getSaleStatus(goods.getLectureSummary());

        putAllParams(eventParams, map);
        eventParams.putString("content_type", type);
        eventParams.putNumber("content_id", goods.getId());
        eventParams.putString("content_title", title);
        eventParams.putString("goods_sale_status", priceStatus.second.toString());
        eventParams.logEvent(event);

    }

    /**
     * Copies every entry of data as a string param. An empty map adds nothing, and the same params
     * object is returned.
     */
    public static EventParams putAllParams(@NonNull EventParams eventParams, Map<String, String> data) {
        if (CollectionHelper.isNotEmptyMap(data)) {
            for (String key : data.keySet()) {
                eventParams.putString(key, data.get(key));
            }
        }
        return eventParams;
    }

    /**
     * Sets ke_course from the course prefix and select_city from its province short name; both are
     * null when the course is null.
     */
    public static EventParams putCourseInfo(EventParams eventParams, LectureCourse course) {
        eventParams.putString("ke_course", course == null ? null : course.getPrefix());
        eventParams.putString("select_city", course == null || course.getSelectProvince() == null ? null : course.getSelectProvince().getShortName());
        return eventParams;
    }

    /**
     * The instance passed as factory only creates new instances, so the prefix is set on the one
     * returned by the lookup, after it exists.
     */
    public static void bindEventPrefix(FragmentActivity activity, String kePrefix) {
        KeCourseViewModel viewModel = ViewModelLookup
                .of(activity, new KeCourseViewModel())
                .get(KeCourseViewModel.class);
        viewModel.prefix = kePrefix;
    }

    /**
     * Acts as its own factory; create ignores the requested class and returns a new instance with
     * no prefix.
     */
    public static class KeCourseViewModel extends BaseViewModel implements ViewModelSource.ViewModelFactory {
        public String prefix;

        @NonNull
        @Override
        public <T extends BaseViewModel> T create(@NonNull Class<T> aClass) {
            return (T) new KeCourseViewModel();
        }
    }

    /* ================= 课程模块  ===================*/

    /*  -------------- 课程列表页 ----------------- */

    public static void logCourseListView(LectureCourse course, Map<String, String> data) {
        // Caller data goes in first, then current_page, ke_course and select_city.
        EventParams eventParams = EventParams.create();
        putAllParams(eventParams, data);
        eventParams.putString("current_page", "课程列表页");
        eventParams.putString("ke_course", course == null ? null : course.getPrefix());
        eventParams.putString("select_city", course == null || course.getSelectProvince() == null ? null : course.getSelectProvince().getShortName());
        eventParams.logEvent("fb_course_list_view");
    }

    public static void logCourseListElementClick(String element, String kePrefix, Map<String, String> data) {
        EventParams eventParams = EventParams.create();
        putAllParams(eventParams, data);
        eventParams.putString("element_content", element);
        eventParams.putString("ke_course", kePrefix);
        eventParams.logEvent("fb_courselist_element_click");
    }

    /*  -------------- 课程搜索页 ----------------- */

    public static void logCourseSearchPageShow(LectureCourse course) {
        EventParams eventParams = EventParams.create();
        putCourseInfo(eventParams, course);
        eventParams.logEvent("fb_course_search_page_show");
    }

    public static void logCourseSearchPageClick(LectureCourse course, String elementConst) {
        EventParams eventParams = EventParams.create();
        putCourseInfo(eventParams, course);
        eventParams.putString("element_content", elementConst);
        eventParams.logEvent("fb_course_search_page_click");
    }

    /*  -------------- 课程搜索结果页 ----------------- */

    public static String search = "搜索";
    public static String clickSearchResult = "点击搜索结果";
    public static String viewHidden = "查看隐藏";

    public static void logCourseSearchResultShow(LectureCourse course) {
        EventParams eventParams = EventParams.create();
        putCourseInfo(eventParams, course);
        eventParams.logEvent("fb_course_search_result_show");
    }

    /**
     * Content fields are added only when a lecture is given. content_type is logged here as the
     * lecture's numeric type, while logGoodsEvent logs a text label.
     */
    public static void logCourseSearchResultClick(LectureCourse course, Goods.ContentLecture contentLecture,
                                                  String element) {
        EventParams eventParams = EventParams.create();
        putCourseInfo(eventParams, course);
        eventParams.putString("element_content", element);
        if (contentLecture != null) {
            eventParams.putNumber("content_type", contentLecture.getContentType());
            eventParams.putNumber("content_id", contentLecture.getId());
            eventParams.putString("content_title", contentLecture.getTitle());
        }
        eventParams.logEvent("fb_course_search_result_click");
    }

    /*  -------------- 观看历史页 ----------------- */
    public static String courseCalendar = "课程日历";
    public static String back = "返回";

    /**
     * Page info comes from the activity behind context. If that is not an FbActivity, only
     * element_content is sent.
     */
    public static void logViewHistoryClick(Context context, String clickContent) {
        EventParams eventParams = EventParams.create();
        attachPageInfo(eventParams, context);
        eventParams.putString("element_content", clickContent);
        eventParams.logEvent("fb_view_history_click");
    }

    public static String clickCancel = "点击取消";
    public static String calendarTodayReminder = "课程日历今日课程提醒";

    /*  -------------- 我的课程页 ----------------- */

    public static void logMyCourseShow(Context context, String currentPage, String kePrefix) {
        EventParams eventParams = EventParams.create();
        attachPageInfo(eventParams, context);
        // currentPage is sent as element_content; the page key itself comes from attachPageInfo.
        eventParams.putString("element_content", currentPage);
        eventParams.putString("ke_course", kePrefix);
        eventParams.logEvent("fb_my_course_show");
    }

    public static void logMyCourseClick(Context context, String elementConst) {
        EventParams eventParams = EventParams.create();
        attachPageInfo(eventParams, context);
        eventParams.putString("element_content", elementConst);
        eventParams.logEvent("fb_my_course_click");
    }

    public static String interviewCoaching = "面试辅导";
    public static String tabSwitch = "tab切换";
    public static String slideCourseCard = "滑动课程卡片";

    public static void logMyCourseSearchClick(Context context, String searchWord) {
        EventParams eventParams = EventParams.create();
        attachPageInfo(eventParams, context);
        eventParams.putString("element_content", searchWord);
        eventParams.logEvent("fb_my_cource_search_click");
    }

    public static void logMyCourseSearchResultShow(Context context, int count) {
        EventParams eventParams = EventParams.create();
        attachPageInfo(eventParams, context);
        // Only whether anything was found is logged: "1" for a positive count, "0" for zero or a
        // negative count.
        eventParams.putString("element_content", count > 0 ? "1" : "0");
        eventParams.logEvent("fb_my_cource_searchresult_show");
    }

    public static String pinToTop = "置顶";
    public static String cancelPinToTop = "取消置顶";
    public static String hide = "隐藏";
    public static String cancelHide = "取消隐藏";
    public static String courseCard = "课程卡片";
    public static String favoriteCourseCard = "收藏课程卡片";
    public static String batchDownload = "批量下载";
    public static String selectAll = "全选";
    public static String cancelFavorite = "取消收藏";

    /*========================= 课程详情 =======================*/

    // 课程详情页操作埋点
    public static void logCourseDetailOperation(Context context, String operationType) {

        // Reads the detail held by LectureSPUDetailViewModel on the activity. Nothing is logged
        // when the context is not a FragmentActivity, when no detail is loaded, or when any step
        // throws, since the catch swallows it.
        Activity activity = ActivityHelper.getActivity(context);

        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        // fb_source stays empty unless the activity is one of the two detail activities. The SPU
        // check runs second, so it wins if an activity matches both.
        String fbSource = "";
        if (activity instanceof LectureDetailActivity) {
            fbSource = ((LectureDetailActivity) activity).getFbSource();
        }

        if (activity instanceof LectureSPUDetailActivity) {
            fbSource = ((LectureSPUDetailActivity) activity).getFbSource();
        }

        try {

            // The view model is looked up by its class name as key on the same activity.
            LectureSPUDetail lectureSPUDetail = ViewModelLookup
                    .of(((FragmentActivity) activity))
                    .get(LectureSPUDetailViewModel.class.getName(), LectureSPUDetailViewModel.class)
                    .getDetail()
                    .getValue();

            if (lectureSPUDetail == null) {
                return;
            }
            String kePrefix = activity.getIntent() != null ? activity.getIntent().getStringExtra("kePrefix") : null;

            EventParams eventParams = EventParams.create();
            eventParams.putString("operation_type", operationType);
            eventParams.putString("ke_course", kePrefix);
            // A detail with no labels gets the plain course label; one with labels gets the
            // standardised one.
            eventParams.putString("content_type", CollectionHelper.isEmpty(lectureSPUDetail.getLabels()) ? "课程" : "规格化课程");
            // Id and title come from the chosen lecture when one is selected, otherwise from the
            // SPU detail itself.
            eventParams.putNumber("content_id", lectureSPUDetail.getChosenLecture() != null ? lectureSPUDetail.getChosenLecture().getId() : lectureSPUDetail.getId());
            eventParams.putString("content_title", lectureSPUDetail.getChosenLecture() != null ? lectureSPUDetail.getChosenLecture().getTitle() : lectureSPUDetail.getTitle());
            eventParams.putString("fb_source", fbSource);
            if (lectureSPUDetail.getChosenLecture() != null) {
                eventParams.putString("goods_sale_status", PriceUtils.getSaleStatus(lectureSPUDetail.getChosenLecture()).second.toString());
            }
            // Sends "true" only when a chosen lecture exists and is paid. logLectureSaleDetail
            // fills the same key with text labels instead.
            eventParams.putString("buy_status", String.valueOf(lectureSPUDetail.getChosenLecture() != null && lectureSPUDetail.getChosenLecture().isPaid()));

            eventParams.logEvent("fb_content_detail_operation");

        } catch (Exception ignore) {

        }

    }

    /**
     * 课程详情页曝光
     *
     * @param fbSource 入口埋点
     */
    public static void logLectureSaleDetail(String kePrefix, LectureSPUDetail.LectureForSale lecture,
                                            Intent intent, String contentSource, String fbSource) {

        // lecture must be non-null; its id, title, times and prices are read without checks.
        Pair priceStatus = PriceUtils.getSaleStatus(lecture);

        EventParams eventParams = EventParams.create();
        eventParams.putIntentParams(intent);
        eventParams.putString("ke_course", kePrefix);
        eventParams.putString("content_type", contentSource);
        eventParams.putNumber("content_id", lecture.getId());
        eventParams.putString("content_title", lecture.getTitle());
        eventParams.putString("goods_sale_status", priceStatus.second.toString());
        eventParams.putString("buy_status", lecture.isPaid() ? "已购买" : "未购买");
        eventParams.putTime("content_start_date", lecture.getStartTime());
        eventParams.putTime("content_end_date", lecture.getEndTime());
        // episode_number is 0 when the episode list is null.
        eventParams.putNumber("episode_number", lecture.getEpisodes() == null ? 0 : lecture.getEpisodes().size());
        eventParams.putString("is_support_groupon", String.valueOf(lecture.getGrouponRule() != null));
        // Always "false" here, while logSpuDetail sends "true"; both go out as strings.
        eventParams.putString("is_range_price", String.valueOf(false));
        eventParams.putNumber("content_original_price", lecture.getOriginPrice());
        eventParams.putNumber("content_current_price", lecture.getPayPrice());
        eventParams.putNumber("content_price_rangefloor", lecture.getFloorPrice());
        eventParams.putNumber("content_price_rangetop", lecture.getTopPrice());
        eventParams.putString("fb_source", fbSource);

        // A VIP price is logged only when the first discount has showType 1. Later discounts are
        // never checked.
        if (CollectionHelper.isNotEmpty(lecture.getDiscounts())
                && lecture.getDiscounts().get(0).getShowType() == 1) {
            eventParams.putNumber("content_vip_price", lecture.getDiscounts().get(0).getDiscountedPrice());
        }

        eventParams.logEvent("fb_content_detail");
    }

    /**
     * Uses the same event name as logLectureSaleDetail but for an SPU. It sends only the range
     * prices, with no sale status or buy status.
     */
    public static void logSpuDetail(String kePrefix, LectureSPUDetail lecture,
                                    Intent intent, String fbSource) {

        EventParams eventParams = EventParams.create();
        eventParams.putIntentParams(intent);
        eventParams.putString("ke_course", kePrefix);
        eventParams.putString("content_type", "规格化课程");
        eventParams.putNumber("content_id", lecture.getId());
        eventParams.putString("content_title", lecture.getTitle());

        eventParams.putString("is_range_price", String.valueOf(true));
        eventParams.putNumber("content_price_rangefloor", lecture.getFloorPrice());
        eventParams.putNumber("content_price_rangetop", lecture.getTopPrice());
        eventParams.putString("fb_source", fbSource);

        eventParams.logEvent("fb_content_detail");
    }

    /**
     * Starts from the provider params for kePrefix and adds whether the slide was manual or
     * automatic.
     */
    public static void logSlideGuide(Context context, String kePrefix, boolean isManual) {
        EventParams eventParams = getEventProvider(context, kePrefix);
        eventParams.putString("operation_type", isManual ? "手动滑动" : "自动滑动");
        eventParams.logEvent("fb_course_guidecenter_slide");
    }
}
