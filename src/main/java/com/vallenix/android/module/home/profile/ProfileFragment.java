/*
 * Shows the current user's profile page as one RecyclerView list. The list holds a header with
 * nickname and avatar, a card built from course, timetable, membership and assist-status data,
 * then rows for history, downloads, wallet, coupons, messages and support. refreshItems rebuilds
 * the whole list from shared fields (avatarUrl, picUrls, myCardData, userHome) that loadUserHome
 * fills off the main thread by zipping four API calls, fetching the user home and optionally
 * reloading avatar URLs. New IM messages, group tips, some broadcasts and onResume all call
 * refreshMessageRemind to update the badge on the message row. Changing the avatar runs:
 * permission request, action sheet, camera (request 100) or gallery (200), crop (300), then a
 * reload.
 */
package com.vallenix.android.module.home.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.common.api.PicUrlsApi;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.im.timchat.utils.FileUtil;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.PeriodEpisodesWrapper;
import com.vallenix.android.module.account.MarketApi;
import com.vallenix.android.module.account.instructor.data.UserAssistStatus;
import com.vallenix.android.module.home.profile.data.MyCardData;
import com.vallenix.android.module.home.profile.data.ProfileMeCardTitle;
import com.vallenix.android.module.home.profile.data.ProfileMeHeaderData;
import com.vallenix.android.module.home.profile.data.UserHomeBean;
import com.vallenix.android.module.home.profile.view.ProfileDivideViewBinder;
import com.vallenix.android.module.vip.VipKeApis;
import com.vallenix.android.module.vip.rights.MemberEntryBanner;
import com.vallenix.android.module.wallet.WalletApi;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.yixue.R;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ActionSheet;
import unnamed.Analytics;
import unnamed.BroadcastFilter;
import unnamed.CardTitleBinder;
import unnamed.CollectionHelper;
import unnamed.EventLogger;
import unnamed.GroupTipsListener;
import unnamed.GroupTipsManager;
import unnamed.IntentRouter;
import unnamed.IoScheduler;
import unnamed.UserManager;
import unnamed.MainThreadScheduler;
import unnamed.MessageCenter;
import unnamed.MessageListener;
import unnamed.MessageManager;
import unnamed.MyCardBinder;
import unnamed.PermissionRequester;
import unnamed.PicUrlsManager;
import unnamed.PreferenceHelper;
import unnamed.ProfileHeaderBinder;
import unnamed.ProfileViewModel;
import unnamed.QrScanner;
import unnamed.RemindManager;
import unnamed.Router;
import unnamed.SessionManager;
import unnamed.TargetExamNavigator;
import unnamed.TextHelper;
import unnamed.ToastHelper;
import unnamed.UserInfoEvent;

import io.reactivex.Observable;
import me.drakeet.multitype.MultiTypeAdapter;

public class ProfileFragment extends FbFragment implements MessageListener, GroupTipsListener {

    @BindView(R.id.profile_list)
    RecyclerView recyclerView;

    /**
     * Created in onActivityCreated and used by onAvatarClick for the storage and camera permission
     * request.
     */
    private PermissionRequester rxPermissions;

    private MultiTypeAdapter adapter;
    /**
     * One list reused for every rebuild; refreshItems clears it, refills it in row order and hands
     * it to the adapter.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Starts as an empty instance so addProfileHeader can call getStatus before any avatar data
     * has loaded.
     */
    private PicUrlsApi.PicUrls picUrls = new PicUrlsApi.PicUrls();
    private String avatarUrl;
    /**
     * Set after a finished crop. refreshAvatar reloads the URLs when this is true or avatarUrl is
     * empty, then resets it to false.
     */
    private boolean avatarNeedsRefresh = false;

    /**
     * Filled by loadUserHome. While it is null, the wallet and coupon rows are built without a
     * description.
     */
    private UserHomeBean userHome;
    /**
     * Written on the IO thread in fetchUserHomeWithCard and read on the main thread by
     * addMyCardData and checkEpisodeRemind.
     */
    private MyCardData myCardData;

    /**
     * Replaced on every list rebuild. It is null until the first build, and until then
     * refreshMessageRemind does nothing.
     */
    private ProfileMeCardTitle messageCardTitle;

    private LinearLayoutManager layoutManager;

    ProfileViewModel viewModel;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SessionManager.getInstance().init();
        // The view model must exist before setupRecyclerView, which reads its member-entry and
        // assist-status data for the card binder.
        viewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        setupRecyclerView();
        // Both listeners are removed again in onDestroy.
        MessageManager.getInstance().addListener(this);
        GroupTipsManager.getInstance().addListener(this);
        rxPermissions = new PermissionRequester(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageRemind();
        // Old observers are removed before observing again, so repeated onResume calls do not
        // stack duplicate callbacks.
        viewModel.getUserInfoLiveData().removeObservers(this);
        viewModel.getUserInfoLiveData().observe(this, this::onUserInfoChanged);
        viewModel.refresh();
    }

    private void onUserInfoChanged(UserInfoEvent event) {
        // A reload happens only when the event's user id differs from UserInfoEvent.current's; an
        // equal id changes nothing.
        if (UserInfoEvent.current.getUserId() != event.getUserId()) {
            loadUserHome();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeListener(this);
        GroupTipsManager.getInstance().removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 3, 4 and 5 show the error toast whatever the result code, because this check
        // comes before the RESULT_OK test.
        if (requestCode == 3
                || requestCode == 4
                || requestCode == 5) {
            showErrorToast();
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 100 crops the photo saved at cameraImageUri. Request 200 resolves the gallery
        // URI to a file path and crops it. Request 300 means the crop finished, so the avatar is
        // marked stale and the page reloads. Each crop reports back with request 300.
        if (requestCode == 100 && cameraImageUri != null) {
            IntentRouter.startCrop(this, cameraImageUri.getPath(), 300);
        } else if (requestCode == 200 && data != null) {
            IntentRouter.startCrop(this, FileUtil.getPath(getContext(), data.getData()), 300);
        } else if (requestCode == 300) {
            avatarNeedsRefresh = true;
            EventLogger.logEvent(40010202L);
            loadUserHome();
        }
        // Results that are not RESULT_OK return above, so super only receives successful results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewMessages(List<TIMMessage> list) {
        refreshMessageRemind();
    }

    @Override
    public void onGroupTipsCreated(TIMGroupTipsElem timGroupTipsElem) {
        refreshMessageRemind();
    }

    @Override
    public void onGroupTipsChanged(TIMGroupTipsElem timGroupTipsElem) {
        refreshMessageRemind();
    }

    @Override
    public void onGroupTipsRemoved(TIMGroupTipsElem timGroupTipsElem) {
        refreshMessageRemind();
    }

    private void setupRecyclerView() {
        // Each class placed in items needs a binder registered here, because the adapter picks the
        // row view by the item's class.
        adapter = new MultiTypeAdapter();
        adapter.register(ProfileDivideViewBinder.Divide.class, new ProfileDivideViewBinder());
        adapter.register(ProfileMeHeaderData.class, new ProfileHeaderBinder(this, this::onAvatarClick));
        adapter.register(ProfileMeCardTitle.class, new CardTitleBinder());
        MyCardBinder cardBinder = new MyCardBinder();
        cardBinder.setMemberEntryData(viewModel.getMemberEntryData());
        cardBinder.setAssistStatusData(viewModel.getAssistStatusData());
        adapter.register(MyCardData.class, cardBinder);

        layoutManager = new LinearLayoutManager(getContext()) {
            // 列表项默认宽高都撑满父布局
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The first build happens before any network data arrives, so the card row uses
        // placeholder data from addMyCardData.
        refreshItems();
    }

    /**
     * A guest is sent to login. Otherwise storage and camera permissions are requested, and the
     * picker opens only if both are granted.
     */
    private void onAvatarClick(View view) {
        EventLogger.logEvent(40010201L);
        if (UserManager.getInstance().isGuest()) {
            TargetExamNavigator.openLogin(getFbActivity());
            return;
        }

        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(b -> {
                    if (b) {
                        showAvatarPicker(view);
                    } else {
                        ToastHelper.show("请允许权限申请");
                    }
                });
    }

    /**
     * Combiner for the zip in loadUserHome. When the course-config map is empty, the timetable is
     * ignored and an empty list is used; for example, config data {} gives no episodes even if the
     * timetable has some. The config map itself is still passed into the PeriodEpisodesWrapper.
     */
    private static MyCardData buildMyCardData(BaseRsp coursesRsp,
                                              BaseRsp timeTableRsp,
                                              BaseRsp memberEntryRsp,
                                              BaseRsp assistStatusBaseRsp) throws Exception {
        List periodEpisodesWrappers = CollectionHelper.isEmpty((Map) coursesRsp.getData())
                ? new LinkedList<>() : (List) timeTableRsp.getData();
        MemberEntryBanner.UserMemberEntry userMemberEntry = (MemberEntryBanner.UserMemberEntry) memberEntryRsp.getData();
        UserAssistStatus userAssistStatus = (UserAssistStatus) assistStatusBaseRsp.getData();

        return new MyCardData(new PeriodEpisodesWrapper(periodEpisodesWrappers, (Map) coursesRsp.getData()), userMemberEntry, userAssistStatus);
    }

    /**
     * Each of the four calls falls back to an empty BaseRsp on error, so one failure does not fail
     * the zip. The zipped card then flows through fetchUserHomeWithCard and refreshAvatar on the
     * IO scheduler, and the result is delivered on the main thread.
     */
    private void loadUserHome() {
        KeApis keApis = KeApis.getInstance();
        Observable.zip(
                keApis.getCourseConfig().onErrorReturnItem(new BaseRsp<>()),
                keApis.getTimeTable().onErrorReturnItem(new BaseRsp<>()),
                VipKeApis.getInstance().getMemberEntry().onErrorReturnItem(new BaseRsp<>()),
                MarketApi.getInstance().getUserAssistStatus().onErrorReturnItem(new BaseRsp<>()),
                ProfileFragment::buildMyCardData)
                .subscribeOn(IoScheduler.io())
                .observeOn(IoScheduler.io())
                .flatMap(this::fetchUserHomeWithCard)
                .flatMap(this::refreshAvatar)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserver<UserHomeBean>() {
                    @Override
                    public void onSuccess(UserHomeBean userHomeBean) {
                        // userHome is stored before the isAdded check, so a later refreshItems
                        // still sees it even if the fragment was detached when the result arrived.
                        userHome = userHomeBean;
                        if (!isAdded()) {
                            return;
                        }

                        refreshItems();
                        checkEpisodeRemind();
                    }
                });
    }

    /**
     * 上课提醒
     */
    private void checkEpisodeRemind() {
        // Both keys include the user id, so the ignore choices are kept separately for each
        // account.
        final String lastIgnoreTimeKey = String.format("key_profile_episode_remind_last_ignore_time_millis_%s", UserManager.getInstance().getUserId());
        final String alwaysIgnoreKey = String.format("key_profile_episode_remind_always_ignore_%s", UserManager.getInstance().getUserId());
        boolean alwaysIgnore = PreferenceHelper.get("host.common.pref", alwaysIgnoreKey, false);
        long lastIgnoreTimeMillis = PreferenceHelper.get("host.common.pref", lastIgnoreTimeKey, -1L);
        // The remind runs only if all hold: not always-ignored, more than 86400000 ms (one day)
        // since the last single ignore, no remind showing, and the card has episodes to remind.
        // The default of -1 always passes the time test. Example: ignored at time t and checked at
        // t+3600000 gives 3600000, which is not over 86400000, so nothing shows.
        if (!alwaysIgnore
                && System.currentTimeMillis() - lastIgnoreTimeMillis > 86400000L
                && !ProfileEpisodeRemindManager.isRemindShowing(getActivity())
                && myCardData != null && myCardData.getPeriodEpisodesWrapper() != null && ProfileEpisodeRemindManager.hasEpisodesToRemind(myCardData.getPeriodEpisodesWrapper().getPeriodEpisodes())) {

            if (getActivity() != null) {
                // Each load checks again; the observer of an earlier check is removed first, so one
                // setting opens one dialog.
                LiveData<ProfileEpisodeRemindManager.LiveRemindBean> remindLiveData = ViewModelProviders.of(getActivity())
                        .get(ProfileEpisodeRemindManager.RemindViewModel.class)
                        .getRemindLiveData();
                remindLiveData.removeObservers(this);
                remindLiveData.observe(this, liveRemindBean -> showEpisodeRemindDialog(alwaysIgnoreKey, lastIgnoreTimeKey, liveRemindBean));
            }
        }
    }

    /**
     * 展示上课提醒弹窗
     *
     * @param alwaysIgnoreKey   key
     * @param lastIgnoreTimeKey last ignore time key
     * @param liveRemindBean    response
     */
    private void showEpisodeRemindDialog(String alwaysIgnoreKey, String lastIgnoreTimeKey,
                                         ProfileEpisodeRemindManager.LiveRemindBean liveRemindBean) {
        // A null bean or a push switch of "0" shows no dialog.
        if (liveRemindBean == null || "0".equals(liveRemindBean.getEpisodeAppPushSwitch())) {
            return;
        }

        FragmentActivity fragmentActivity = getActivity();
        DialogManager dialogManager = null;
        // The dialog needs the hosting activity's DialogManager, so it is skipped when the
        // activity is not an FbActivity or has none.
        if (fragmentActivity instanceof FbActivity) {
            dialogManager = ((FbActivity) fragmentActivity).getDialogManager();
        }
        if (dialogManager == null) {
            return;
        }

        ProfileEpisodeRemindManager.RemindDialog remindDialog = new ProfileEpisodeRemindManager.RemindDialog(fragmentActivity, dialogManager, new ProfileEpisodeRemindManager.RemindListener() {
            @Override
            public void onAlwaysIgnored() {
                // This flag suppresses the remind for good, because checkEpisodeRemind tests it
                // first.
                PreferenceHelper.put("host.common.pref", alwaysIgnoreKey, true);
                Analytics.logEvent(40011409L);
            }

            @Override
            public void onIgnoredOnce() {
                // Stores the current time, which suppresses the remind for one day through the
                // time test in checkEpisodeRemind.
                PreferenceHelper.put("host.common.pref", lastIgnoreTimeKey, System.currentTimeMillis());
            }
        });

        remindDialog.show();
        Analytics.logEvent(40011407L);
    }

    /**
     * Runs inside flatMap on the IO scheduler. It stores the card as a side effect, then makes a
     * blocking execute() call. Anything thrown here reaches the ApiObserver as an error.
     */
    private Observable<UserHomeBean> fetchUserHomeWithCard(MyCardData myCardData) throws Exception {
        this.myCardData = myCardData;
        return Observable.just(WalletApi.getInstance().userHome().execute().body().getData());
    }

    /**
     * Reloads the avatar URLs, using the IO thread, only when flagged or when no URL is known yet.
     * Otherwise the user home passes through unchanged.
     */
    private Observable<UserHomeBean> refreshAvatar(UserHomeBean userHomeBean) throws Exception {
        if (avatarNeedsRefresh || TextUtils.isEmpty(avatarUrl)) {
            picUrls = PicUrlsManager.getInstance().loadPicUrls(true);
            avatarUrl = picUrls.getLocalAvatarUrl();
            avatarNeedsRefresh = false;
        }
        return Observable.just(userHomeBean);
    }

    /**
     * The order of these calls sets the row order. Clearing first keeps rows from doubling, and
     * notifyDataSetChanged redraws every row.
     */
    private void refreshItems() {
        items.clear();
        addProfileHeader();
        addMyCardData();
        addCardTitles();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void addProfileHeader() {
        // A null user or a blank nickname falls back to the default name.
        User user = UserManager.getInstance().getCurrentUser();
        String nickName = "";
        if (user != null) {
            nickName = user.getNickname();
        }
        if (TextHelper.isBlank(nickName)) {
            nickName = UserManager.getInstance().getDefaultName();
        }
        items.add(new ProfileMeHeaderData(nickName, avatarUrl, picUrls.getStatus()));
    }

    private void addMyCardData() {
        MyCardData cardData = myCardData;
        // Before loadUserHome succeeds, the card row is shown with empty placeholder objects.
        if (cardData == null) {
            PeriodEpisodesWrapper defaultValue1 = new PeriodEpisodesWrapper(null, null);
            MemberEntryBanner.UserMemberEntry defaultEntry = new MemberEntryBanner.UserMemberEntry();
            UserAssistStatus userAssistStatus = new UserAssistStatus();
            cardData = new MyCardData(defaultValue1, defaultEntry, userAssistStatus);
        }
        items.add(cardData);
    }

    private void addCardTitles() {
        items.add(new ProfileMeCardTitle(R.drawable.profile_history, "观看历史", this::onClickHistory, 1, true));
        items.add(new ProfileMeCardTitle(R.drawable.profile_download, "缓存下载", this::onClickOfflineCache, 2, false));
        // Divide items separate the row groups on screen.
        items.add(new ProfileDivideViewBinder.Divide());
        // The new-feature tag is stored per user and defaults to shown until onClickWallet writes
        // false.
        final String walletShowNewFeatureTagKey = String.format("key_profile_wallet_show_new_feature_tag_%s", UserManager.getInstance().getUserId());
        ProfileMeCardTitle walletTitle = new ProfileMeCardTitle(R.drawable.profile_wallet, "我的钱包", () -> onClickWallet(walletShowNewFeatureTagKey), 1, true);
        walletTitle.setShowNewFeatureTag(PreferenceHelper.get("host.common.pref", walletShowNewFeatureTagKey, true));
        // Wallet and coupon descriptions are set only when the user home and the matching entry
        // are present.
        if (userHome != null && userHome.getUserWalletEntry() != null) {
            walletTitle.setDescription(userHome.getUserWalletEntry().getNews());
        }
        items.add(walletTitle);
        ProfileMeCardTitle couponTitle = new ProfileMeCardTitle(R.drawable.profile_coupon, "优惠券", this::onClickCoupon, 2, false);
        if (userHome != null && userHome.getUserCouponEntry() != null) {
            couponTitle.setDescription(userHome.getUserCouponEntry().getNews());
        }
        items.add(couponTitle);
        items.add(new ProfileDivideViewBinder.Divide());
        addMessageCard();
        items.add(new ProfileMeCardTitle(R.drawable.profile_service, "在线客服", this::onClickOnlineService, 2, false));
    }

    private void onClickHistory() {
        EventLogger.logEvent(40010600L);
        Router.getInstance().open(getActivity(), "/my/history/episode/list");
    }

    private void onClickOfflineCache() {
        if (UserManager.getInstance().isGuest()) {
            TargetExamNavigator.openLogin(getFbActivity());
            return;
        }
        IntentRouter.openOfflineCache(getActivity());
    }

    private void onClickWallet(String walletShowNewFeatureTagKey) {
        if (UserManager.getInstance().isGuest()) {
            TargetExamNavigator.openLogin(getFbActivity());
            return;
        }

        Router.getInstance().open(getActivity(), "/wallet/home");
        // The stored flag is read only when rows are built in addCardTitles, so this value affects
        // the row on the next refreshItems.
        PreferenceHelper.put("host.common.pref", walletShowNewFeatureTagKey, false);
        adapter.notifyDataSetChanged();
        EventLogger.logEvent(40011800L);
    }

    private void onClickCoupon() {
        if (UserManager.getInstance().isGuest()) {
            TargetExamNavigator.openLogin(getFbActivity());
            return;
        }
        Router.getInstance().open(getActivity(), "/pay/coupons");
    }

    private void onClickOnlineService() {
        IntentRouter.openCourseSupport(getActivity(), "yixue");
        Analytics.logEvent(40011410L);
    }

    private void addMessageCard() {
        // A new row object is made on each build. The contains check uses its equals, so an equal
        // row already in the list is not added twice.
        messageCardTitle = new ProfileMeCardTitle(R.drawable.profile_message, R.drawable.profile_message, "我的消息",
                false, "", true, this::onClickMessage, 1, true);
        if (!items.contains(messageCardTitle)) {
            items.add(messageCardTitle);
        }
        // The badge is fetched after the row exists, so onRemindCountChanged has a row to update.
        refreshMessageRemind();
    }

    private void onClickMessage() {
        EventLogger.logEvent(40010700L);
        MessageCenter.open(getContext());
    }

    private void refreshMessageRemind() {
        if (messageCardTitle == null) {
            return;
        }
        // The fetched count is passed to onRemindCountChanged.
        RemindManager.getInstance().fetchRemindCount(this::onRemindCountChanged);
    }

    private Boolean onRemindCountChanged(Integer count) {
        // Any count above 0 shows the badge; 0 or less hides it.
        messageCardTitle.setShowRemind(count > 0);
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Bound to the scan view by ProfileFragment_ViewBinding.
     */
    @OnClick
    void onClickScanQrCode() {
        FbActivity activity = getFbActivity();
        if (UserManager.getInstance().isGuest()) {
            TargetExamNavigator.openLogin(activity);
            return;
        }
        EventLogger.logEvent(40010300L);
        Analytics.getInstance().logFlickEntry(activity, "fb_my_flick");
        // If flick is already enabled the scanner opens directly; otherwise flick is enabled first
        // and the login variant of the scanner is opened.
        if (SessionManager.getInstance().isFlickEnabled()) {
            QrScanner.openScanner(activity, true);
        } else {
            SessionManager.getInstance().enableFlick();
            QrScanner.openScannerWithLogin(activity, true);
        }
    }

    @OnClick
    void onClickSetting() {
        EventLogger.logEvent(40010400L);
        IntentRouter.openSettings(getFbActivity());
    }

    private void showErrorToast() {
        ToastHelper.showToast(getActivity(), R.string.profile_error);
    }

    @Override
    public BroadcastFilter getBroadcastFilter() {
        // Adds three actions to the superclass filter, all handled in onBroadcast.
        return super.getBroadcastFilter()
                .addAction("im.identify.obtained", this)
                .addAction("buy.success", this)
                .addAction("login.canceled", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Purchase success and IM identity events refresh the message badge; a cancelled login
        // dismisses the activity's current dialog.
        if ("buy.success".equals(intent.getAction())
                || "im.identify.obtained".equals(intent.getAction())) {
            refreshMessageRemind();
        } else if ("login.canceled".equals(intent.getAction())) {
            getFbActivity().getDialogManager().dismiss();
        }
        super.onBroadcast(intent);
    }

    @Override
    public String getPageName() {
        return "myhome";
    }

    /**
     * Set by openCamera when a temp file is created, and read when request 100 returns.
     */
    private Uri cameraImageUri;

    private void openGallery() {
        Intent intent;
        // Below API 19, a typed GET_CONTENT intent is used; from 19 on, ACTION_PICK on external
        // images is used. Both return with request 200.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 200);
    }

    private void showAvatarPicker(View view) {
        new ActionSheet()
                .addItem("拍照")
                .addItem("从相册选择")
                .setTitle(Utils.getApp().getString(R.string.note_dialog_title))
                .setListener(this::onAvatarPickerItem)
                .show(view);
    }

    /**
     * Position 0 opens the camera and 1 the gallery, matching the order of addItem calls in
     * showAvatarPicker. Any other position is ignored.
     */
    private void onAvatarPickerItem(int position, ActionSheet.Item item) {
        switch (position) {
            case 0:
                openCamera();
                break;
            case 1:
                openGallery();
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        FragmentActivity activity = getActivity();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no installed app can handle image capture.
        if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File file = FileUtil.getTempFile(FileUtil.FileType.IMG);
            // If no temp file is returned, cameraImageUri keeps whatever value it held before.
            if (file != null) {
                cameraImageUri = Uri.fromFile(file);
            }

            // EXTRA_OUTPUT tells the camera app where to write the photo, which onActivityResult
            // then crops for request 100.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

            startActivityForResult(captureIntent, 100);
        }
    }
}
