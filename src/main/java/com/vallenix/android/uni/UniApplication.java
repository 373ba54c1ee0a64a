/*
 * Boots the app as a Tinker application-like. onBaseContextAttached installs hot-patch support and
 * a per-process WebView data directory, and onCreate runs the rest. In the main process only,
 * initOnAppStart builds the shared runtime, JSON mapping, storage, database, routing and the
 * OkHttp/Retrofit stack, whose per-request hooks come from the nested HttpCallbacks. Work that
 * needs privacy consent (crash reporting, logging, analytics, push) lives in initAfterPrivacy. It
 * runs at start when consent is already stored, or later on a "page.entry.enter" local broadcast,
 * and a static flag limits it to once per process. Several initializers register login/logout
 * receivers so user ids in analytics, logs and crash reports follow the session.
 */
package com.vallenix.android.uni;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallenix.android.base.util.Share;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.tiku.common.logic.CourseManager;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.smartpen.data.PageAreaInfo;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.yiliao.home.learn_time.LearnTimer;
import com.vallenix.android.yixue.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.ugcupload.demo.QQCloudModule;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import unnamed.AppRuntime;
import unnamed.ObservableHelper;
import unnamed.Analytics;
import unnamed.ApiServiceConfig;
import unnamed.HttpClientConfigurer;
import unnamed.ApiRequest;
import unnamed.HttpClientManager;
import unnamed.Callback;
import unnamed.EventBus;
import unnamed.Prefetcher;
import unnamed.ComponentInitializer;
import unnamed.PushInitializer;
import unnamed.AppBootstrap;
import unnamed.PatchLogger;
import unnamed.ConfigLoader;
import unnamed.RetrofitClient;
import unnamed.Preloader;
import unnamed.RouterInitializer;
import unnamed.AppLifecycleListener;
import unnamed.NetworkMonitor;
import unnamed.IpFetcher;
import unnamed.CacheConfig;
import unnamed.UserTracker;
import unnamed.PreferenceManager;
import unnamed.CrashReporter;
import unnamed.ApiClientConfig;
import unnamed.LogInit;
import unnamed.Router;
import unnamed.SessionManager;
import unnamed.StorageInitializer;
import unnamed.DatabaseManager;
import unnamed.DiskCache;
import unnamed.LogManager;
import unnamed.HttpDnsHelper;
import unnamed.SplashInitializer;
import unnamed.HttpSettings;
import unnamed.CourseInfoProvider;
import unnamed.ToastHelper;
import unnamed.CookieStore;
import unnamed.QuizManager;
import unnamed.JsonMapper;
import unnamed.JsonConverterFactory;
import unnamed.SensorLogger;
import unnamed.AccountSession;
import unnamed.LogContext;
import unnamed.UserManager;
import unnamed.DeviceInfo;
import unnamed.ErrorLogger;

public class UniApplication extends DefaultApplicationLike {

    /**
     * Appended to every internal request by appendCommonParams: KE_API_VERSION as "kav",
     * TI_API_VERSION as "av" and ARTICLE_API_VERSION as "hav".
     */
    public static final int KE_API_VERSION = 27;
    public static final int TI_API_VERSION = 69;
    public static final int ARTICLE_API_VERSION = 4;

    /**
     * Set by the first delayInit call, so later entry or welcome broadcasts do not schedule the
     * background work a second time.
     */
    public boolean delayInit = false;

    public UniApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long
            applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    /**
     * Runs its work once, on a single pool thread, 10 seconds after the first call. The task loads
     * config, prefetches only if the device is online at that moment, then preloads. Any exception
     * from the preload is caught and dropped.
     */
    private void delayInit() {
        if (delayInit) {
            return;
        }
        delayInit = true;
        ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
        scheduledThreadPool.schedule(new Runnable() {
            @Override
            public void run() {
                ConfigLoader.getInstance().load();
                prefetchIfOnline();
                try {
                    Preloader.preload(getApplication());
                } catch (Exception ignored) {

                }
            }

            private void prefetchIfOnline() {
                if (NetworkUtils.isConnected()) {
                    Prefetcher.prefetch();
                }
            }
        }, 10, TimeUnit.SECONDS);
        // The delayed task still runs; the pool's thread ends after it.
        scheduledThreadPool.shutdown();
    }

    /**
     * Local-broadcast handler registered in onCreate. Entering the entry page means consent was
     * given, so it runs the consent-gated init and then the delayed work. The welcome page
     * finishing only starts the delayed work, and logout clears the session. Both init calls are
     * guarded by flags, so repeated broadcasts are harmless.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("page.entry.enter".equals(intent.getAction())) {
                initAfterPrivacy(getApplication());
                delayInit();
            } else if ("page.welcome.load.end".equals(intent.getAction())) {
                delayInit();
            } else if ("user.logout".equals(intent.getAction())) {
                SessionManager.getInstance().clear();
            }
        }
    };

    /**
     * Splash and component setup run in every process. Everything after the main-process check
     * runs only in the main process.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initForSDK24();
        SplashInitializer.init(getApplication());
        ComponentInitializer.init(getApplication());
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        initOnAppStart(getApplication());
        // Without stored consent, initAfterPrivacy waits for the "page.entry.enter" broadcast. The
        // sensor logger is still initialized here but is told consent is missing.
        boolean isPrivacyAgreed = PrivacyManager.isAgreed();
        initSensorLog(getApplication(), PrivacyManager.isAgreed());
        if (isPrivacyAgreed) {
            initAfterPrivacy(getApplication());
        }
        // The receiver is registered after the direct initAfterPrivacy call. A later entry
        // broadcast then only reaches the already-set static guard.
        IntentFilter filter = new IntentFilter();
        filter.addAction("page.entry.enter");
        filter.addAction("page.welcome.load.end");
        filter.addAction("user.logout");
        filter.addAction("buy.success");
        LocalBroadcastManager.getInstance(getApplication())
                .registerReceiver(receiver, filter);
        if (ProcessUtils.isMainProcess()) {
            // Called only to create the timer instance with the application context. The returned
            // instance is not kept here.
            LearnTimer.getInstance(getApplication());
        }
    }

    /**
     * Tinker installs hot-patch support here, before onCreate. Each patch event is forwarded to
     * PatchLogger, except download progress, which is ignored. The WebView directory is also set
     * here, ahead of any WebView use.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        Beta.installTinker(this);
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onApplySuccess(String msg) {
                PatchLogger.onApplySuccess(msg);
            }

            @Override
            public void onApplyFailure(String msg) {
                PatchLogger.onApplyFailure(msg);
            }

            @Override
            public void onDownloadSuccess(String msg) {
                PatchLogger.onDownloadSuccess(msg);
            }

            @Override
            public void onDownloadFailure(String msg) {
                PatchLogger.onDownloadFailure(msg);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {

            }

            @Override
            public void onPatchReceived(String s) {
                PatchLogger.onPatchReceived(s);
            }

            @Override
            public void onPatchRollback() {
                PatchLogger.onPatchRollback();
            }
        };
        initWebView();
    }

    /**
     * Order matters here. UniRuntime.ensureInstance installs the shared runtime before
     * AppRuntime.getInstance() is used. Type adapters are registered before the JSON mapper is
     * handed to the Retrofit converter. The HTTP listener is set before the client is fetched and
     * wrapped.
     */
    public void initOnAppStart(@NonNull Application application) {
        // 创建全局节点
        UniRuntime.ensureInstance();
        AppRuntime.getInstance().init(application);
        // With a global handler set, errors RxJava cannot deliver are logged instead of going to
        // RxJava's default path, which throws them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(throwable -> ErrorLogger.logError("RxJava", throwable));
        initJsonMapper();
        SessionManager.init();
        StorageInitializer.init(application);
        AppConfig.init();
        QuizManager.getInstance().init();
        initDb();
        PreferenceManager.getInstance().init();

        Router router = Router.getInstance();
        router.init(application);
        RouterInitializer.init(router);
        EventBus.getInstance().register(new AppLifecycleListener());

        HttpCallbacks httpClientListener = new HttpCallbacks();
        HttpClientManager.getInstance().setListener(httpClientListener);
        OkHttpClient httpClient = HttpClientManager.getInstance().getClient();
        CacheConfig cacheConfig;
        // An empty cache path disables response caching. Otherwise a disk cache goes under
        // "<cacheDir>/retrofit" with a limit of 20971520 bytes, which is 20 × 1024 × 1024, or 20
        // MiB.
        if (StringUtils.isEmpty(httpClientListener.getCacheDir())) {
            // default to no cache
            cacheConfig = CacheConfig.NO_CACHE;
        } else {
            cacheConfig = new DiskCache(new File(httpClientListener.getCacheDir() + "/retrofit"),
                    20971520L);
        }
        // The single Retrofit setup combines the disk cache, the shared OkHttp client, the JSON
        // converter and the base URL. RetrofitClient.init receives it once.
        RetrofitClient.Builder builder = new RetrofitClient.Builder();
        builder.cache(cacheConfig);
        builder.client(httpClient);
        ApiServiceConfig.Builder serviceInfoBuilder = new ApiServiceConfig.Builder();
        serviceInfoBuilder.converterFactory(new JsonConverterFactory(JsonMapper.getInstance()));
        serviceInfoBuilder.baseUrl(HttpSettings.getBaseUrl());
        builder.serviceConfig(serviceInfoBuilder.build());
        RetrofitClient.init(builder.build());
        ApiClientConfig.setJsonMapper(JsonMapper.getInstance());
        // The upload module resolves hosts through HTTP DNS. Both the query URL and the parsing of
        // the reply are delegated to HttpDnsHelper.
        QQCloudModule.setHttpDns(new QQCloudModule.HttpDnsClient() {
            @Override
            public String getQueryUrl(String host) {
                return HttpDnsHelper.instance.getQueryUrl(host);
            }

            @Override
            @NonNull
            public String[] parseIP(String data) {
                return HttpDnsHelper.instance.parseIP(data);
            }
        });
    }

    private void initForSDK24() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * From Android P, WebView refuses to share one data directory between processes of the same
     * app. Any process whose name differs from the package name (that is, any non-main process)
     * gets its own suffix.
     */
    private void initWebView() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            String processName = Application.getProcessName();
            String packageName = getApplication().getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Static, so it can run before any instance state exists. It picks the "default" project in
     * the test environment and "production" otherwise, and passes the consent flag through. A user
     * id of 0 means logged out. A receiver then keeps the id and login flag in step with later
     * login and logout broadcasts.
     */
    public static void initSensorLog(@NonNull Application application, boolean isPrivacyAgreed) {
        String project = FbAppConfig.getInstance().isTestEnv() ? "default" : "production";
        String sensorURL = String.format("https://data-api.example/sa?project=%s", project);
        SensorLogger.init(application, sensorURL, "DemoApp", false, isPrivacyAgreed);
        int uid = UserManager.getInstance().getUserId();
        if (uid == 0) {
            SensorLogger.setLoggedIn(false);
        } else {
            SensorLogger.setLoggedIn(true);
            SensorLogger.setUserId(uid);
        }
        IntentFilter filter = new IntentFilter("action.account.login");
        filter.addAction("user.logout");
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action.account.login".equals(intent.getAction())) {
                    // A login broadcast whose stored user id is still 0 leaves the logger's state
                    // unchanged.
                    int uid = UserManager.getInstance().getUserId();
                    if (uid != 0) {
                        SensorLogger.setUserId(uid);
                        SensorLogger.setLoggedIn(true);
                    }
                } else if ("user.logout".equals(intent.getAction())) {
                    SensorLogger.setUserId(0);
                    SensorLogger.setLoggedIn(false);
                }
            }
        }, filter);
        SensorLogger.setChannel(FbAppConfig.getInstance().getChannel());
    }

    /**
     * Static guard that limits the consent-gated init to one run per process, whether it is
     * reached from onCreate or from the entry broadcast.
     */
    public static boolean initAfterPrivacy = false;

    /**
     * Starts the analytics logger first, then crash reporting and the log pipeline, then sharing,
     * bootstrap, analytics with an "fb_app_start" event, UBB course info, the log manager and
     * push. The course provider gets the course that is current at this moment.
     */
    public static void initAfterPrivacy(@NonNull Application application) {
        if (initAfterPrivacy) {
            return;
        }
        initAfterPrivacy = true;
        SensorLogger.start();
        initBugly(application);
        initLogger(application);

        Share.getInstance().init();
        AppBootstrap.init();
        Analytics.getInstance().init(application);
        Analytics.getInstance().logEvent(application, "fb_app_start");
        UbbView.Config.getInstance().setCourseInfoProvider(new CourseInfoProvider(CourseManager.getInstance().getCurrentCourse()));
        LogManager.getInstance().init(application);
        PushInitializer.init(application);
    }

    /**
     * User ids whose Bugly reports are flagged as coming from a development device. initBugly
     * checks the current user id against this set.
     */
    public static final Set<Integer> developmentUsers = new HashSet<Integer>() {
        {
            add(18663295);
            add(33665337);
            add(480737);
        }
    };

    /**
     * Device ids compared with DeviceInfo.getDeviceId() in initBugly for the same development
     * flag.
     */
    public static final Set<String> developmentDevices = new HashSet<String>() {
        {
            add("iMA89UYZP0tmuEaOrBLQ0g==");
            add("uLVVfACitxyMB7ZCzkxkKw==");
            add("GAh7G82fG+Di9/gyQdJtgg==");
            add("RURU9aTHdTu31Djo3f3mew==");
            add("3TRhoETzT0QM92SfmoHl8g==");
            add("nqUde2PNSzDR9qoT91g3dg==");
        }
    };

    /**
     * Sets the channel and version on the report strategy. The upgrade check period is 60 × 60 ×
     * 1000 = 3,600,000 ms (one hour), and upgrade prompts show only on HomeActivity. A debug
     * config, a listed user id or a listed device id each mark the device as development. For
     * example, a release build run by a listed user still gets isDev = true.
     */
    public static void initBugly(@NonNull Application application) {
        BuglyStrategy strategy = new CrashReport.UserStrategy(AppRuntime.getInstance().getContext());
        strategy.setAppChannel(FbAppConfig.getInstance().getChannel());
        strategy.setAppVersion("1.1.0");

        Beta.upgradeCheckPeriod = 60 * 60 * 1000;
        Beta.canShowUpgradeActs.add(HomeActivity.class);

        boolean isDebugVersion = AppConfig.getInstance().isDebug()
                || developmentUsers.contains(UserManager.getInstance().getUserId());
        boolean isDebugDevice = developmentDevices.contains(DeviceInfo.getInstance().getDeviceId());
        boolean isDev = isDebugVersion || isDebugDevice;
        Bugly.setIsDevelopmentDevice(application, isDev);
        Bugly.init(AppRuntime.getInstance().getContext(), "YOUR_BUGLY_APP_ID", isDev, strategy);

        // Tags reports with the current user now, and again on every later login broadcast.
        setBuglyUserId();

        IntentFilter filter = new IntentFilter("action.account.login");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setBuglyUserId();
            }
        };
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getContext()).registerReceiver(receiver, filter);

        // If the native library fails to load, the error is reported as a caught exception with
        // the device model and OS release in the log, and startup continues.
        try {
            System.loadLibrary("Bugly");
        } catch (Throwable e) {
            BuglyLog.e("Device", String.format("model:%s, release:%s", Build.MODEL, Build.VERSION.RELEASE));
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Reports use the user name rather than the numeric id. A null or empty name returns early and
     * leaves any earlier id in place.
     */
    public static void setBuglyUserId() {
        String userName = UserManager.getInstance().getUserName();
        if (userName == null || userName.isEmpty()) {
            return;
        }
        CrashReport.setUserId(userName);
    }

    /**
     * Fills the shared log context with device and app fields, plus the uid when logged in. The
     * uid is mirrored into UserTracker and CrashReporter. Login and logout broadcasts keep all
     * three in step, and logout resets them to 0 or "".
     */
    public static void initLogger(@NonNull Application application) {
        LogInit.init(application, false);
        LogContext.put("device", "android");
        LogContext.put("app", FbAppConfig.getInstance().getAppName());
        LogContext.put("app_version", FbAppConfig.getInstance().getAppVersion());
        LogContext.put("device_id", DeviceInfo.getInstance().getAndroidId());
        LogContext.put("model", Build.MODEL);
        LogContext.put("brand", Build.BRAND);
        LogContext.put("os_version", "" + Build.VERSION.RELEASE);
        LogContext.put("api_version", "" + Build.VERSION.SDK_INT);

        if (UserManager.getInstance().isLogin()) {
            long uid = UserManager.getInstance().getUserId();
            UserTracker.getInstance().userId = uid;
            LogContext.put("uid", "" + uid);
            CrashReporter.putUserData("uid", "" + uid);
        }

        IntentFilter filter = new IntentFilter("action.account.login");
        filter.addAction("user.logout");
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getContext())
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("action.account.login".equals(intent.getAction())) {
                            long uid = UserManager.getInstance().getUserId();
                            UserTracker.getInstance().userId = uid;
                            LogContext.put("uid", "" + uid);
                            CrashReporter.putUserData("uid", "" + uid);
                        } else if ("user.logout".equals(intent.getAction())) {
                            UserTracker.getInstance().userId = 0L;
                            LogContext.put("uid", "");
                            CrashReporter.putUserData("uid", "");
                        }
                    }
                }, filter);

        // Shared by both connectivity paths. On connect it fetches the public IP asynchronously
        // and stores it under "ip". On disconnect it clears "ip" to "".
        final Callback<Boolean> callback = new Callback<Boolean>() {
            @Override
            public void accept(Boolean isConnect) {
                if (isConnect) {
                    IpFetcher.fetch(new Callback<String>() {
                        @Override
                        public void accept(String ip) {
                            LogContext.put("ip", ip);
                        }
                    });
                } else {
                    LogContext.put("ip", "");
                }
            }
        };
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback exists from API 24. It also reports the current default
        // network right after registration, so the IP is fetched at startup when online.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    callback.accept(true);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    callback.accept(false);
                }
            });
        } else {
            // Before API 24, the CONNECTIVITY_ACTION broadcast is used, and each broadcast
            // re-reads connectivity state instead of trusting the intent.
            application.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final boolean isConnect = NetworkUtils.isConnected();
                    callback.accept(isConnect);
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        NetworkMonitor.getInstance().setEnabled(true);
        UserTracker.getInstance().setEnabled(true);
        CrashReporter.getInstance().setAppName(FbAppConfig.getInstance().getAppName());
    }

    /**
     * Registers custom adapters for Answer, Accessory and PageAreaInfo on the shared mapper.
     * ObservableHelper then gets that same mapper, so both paths parse these types alike.
     */
    private void initJsonMapper() {
        JsonMapper.registerTypeAdapter(Answer.class, new Answer.Adapter());
        JsonMapper.registerTypeAdapter(Accessory.class, new Accessory.Adapter());
        JsonMapper.registerTypeAdapter(PageAreaInfo.class, new PageAreaInfo.Adapter());

        ObservableHelper.setJsonMapper(JsonMapper.getInstance());
    }

    private void initDb() {
        DatabaseManager.init(getApplication());
    }

    /**
     * Hooks that HttpClientManager calls around every request. They supply cookies, common query
     * parameters, the cache path and connectivity, and route status codes, forced logouts and
     * login expiry to the shared runtime.
     */
    public static class HttpCallbacks implements HttpClientManager.HttpClientListener {
        private static final String URL_PARAM_KEY_APP_VERSION = "version";
        private static final String URL_PARAM_KEY_APP = "app";

        private static final String URL_PARAM_KEY_KAV = "kav";
        private static final String URL_PARAM_KEY_HAV = "hav";
        private static final String URL_PARAM_KEY_BRAND = "brand";
        private static final String URL_PARAM_KEY_UA = "ua";

        private static final String URL_PARAM_KEY_DEVICE_ID = "deviceId";
        private static final String URL_PARAM_KEY_ANDROID_ID = "android_id";

        @Deprecated
        @Override
        public void configureClient(OkHttpClient.Builder builder) {
            HttpClientConfigurer.configure(this, builder);
        }

        /**
         * Acts only with a live login session and a "forcetype" header of 1 or 2. A missing header
         * reads as "0", and unparseable text also leaves 0, so both return false. The top activity
         * must be an FbActivity. Type 2 forces logout and type 1 prompts re-login, on the UI
         * thread. It returns true only for non-2xx codes. For example, 401 with forcetype 2
         * returns true, while 200 with forcetype 1 shows the prompt but returns false.
         */
        @Override
        public boolean handleForceLogout(Response response) {
            if (!UserManager.getInstance().hasLoginSession()) {
                return false;
            }

            int forceType = 0;
            try {
                forceType = Integer.valueOf(response.header("forcetype", "0"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (forceType != 1 && forceType != 2) {
                return false;
            }
            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return false;
            }
            if (!(activity instanceof FbActivity)) {
                return false;
            }
            final FbActivity fbActivity = (FbActivity) activity;
            final int forceTypeF = forceType;
            fbActivity.runOnUiThread(() -> {
                if (2 == forceTypeF) {
                    AccountSession.forceLogout(fbActivity, true);
                } else {
                    AccountSession.promptRelogin(fbActivity);
                }
            });
            return !(response.code() >= 200 && response.code() < 300);
        }

        /**
         * Common parameters are added only to URLs that HttpSettings does not treat as external.
         */
        @Override
        public boolean needCommonParams(@NonNull String url) {
            return !HttpSettings.isExternalUrl(url);
        }

        @Override
        public List<Cookie> getCookies() {
            return CookieStore.getInstance().getCookies();
        }

        @Override
        public void saveCookies(List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                CookieStore.getInstance().add(cookie);
            }
        }

        /**
         * Builds one suffix of eleven key/value pairs in fixed order: platform, version, vendor,
         * app, av, kav, hav, brand, ua, deviceId, android_id. A platform value of 28 gives
         * "platform=android28". The suffix joins with "&" when the URL already has a query and
         * with "?" otherwise. For example, "/a?x=1" becomes "/a?x=1&platform=…", and "/a" becomes
         * "/a?platform=…".
         */
        @Override
        public String appendCommonParams(@NonNull String url) {
            String appVersion = FbAppConfig.getInstance().getVersionName();
            int platformType = DeviceInfo.getInstance().getPlatformVersion();
            String appChannel = FbAppConfig.getInstance().getChannel();
            String app = FbAppConfig.getInstance().getAppName();
            String kav = KE_API_VERSION + "";
            String tav = TI_API_VERSION + "";
            String hav = ARTICLE_API_VERSION + "";
            String brand = Build.BRAND;
            String ua = Build.MODEL;
            String deviceId = DeviceInfo.getInstance().getDeviceId();
            String androidId = DeviceInfo.getInstance().getAndroidId();
            String suffix = String.format(
                    Locale.getDefault(),
                    "platform=android%d&%s=%s&%s=%s&%s=%s&%s=%s" +
                            "&%s=%s&%s=%s&%s=%s" + "&%s=%s" +
                            "&%s=%s&%s=%s",
                    platformType, URL_PARAM_KEY_APP_VERSION, appVersion, "vendor", appChannel,
                    URL_PARAM_KEY_APP, app, "av", tav,
                    URL_PARAM_KEY_KAV, kav, URL_PARAM_KEY_HAV, hav, URL_PARAM_KEY_BRAND, brand,
                    URL_PARAM_KEY_UA, ua,
                    URL_PARAM_KEY_DEVICE_ID, deviceId, URL_PARAM_KEY_ANDROID_ID, androidId
            );
            if (url.contains("?")) {
                return url + "&" + suffix;
            } else {
                return url + "?" + suffix;
            }
        }

        /**
         * The cache path that initOnAppStart checks to decide between a disk cache and no cache.
         */
        @Override
        public String getCacheDir() {
            return AppRuntime.getInstance().getContext().getCacheDir().getPath();
        }

        @Override
        public void onResponse(ApiRequest request, Response resp, Object extra) {

        }

        @Override
        public boolean isNetworkConnected() {
            return NetworkUtils.isConnected();
        }

        /**
         * Delegates to the shared runtime. The UniRuntime override consumes 401 for tourists, 402
         * and 406.
         */
        @Override
        public boolean onStatusCode(int statusCode, Throwable cause) {
            return AppRuntime.getInstance().handleStatusCode(statusCode, cause);
        }

        /**
         * Not handled inline: it is queued through the runtime's post and run later.
         */
        @Override
        public void onLoginExpired() {
            AppRuntime.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    AppRuntime.getInstance().handleLoginExpired();
                }
            });
        }

        @Override
        public void execute(Runnable task) {
            AppRuntime.getInstance().execute(task);
        }

        /**
         * Status 519 shows the maintenance toast and returns true, with no further handling. Any
         * other status is posted to the runtime's handleHttpException, and the method returns
         * false.
         */
        @Override
        public boolean onHttpStatusException(final HttpStatusException e) {
            if (e.getStatusCode() == 519) {
                ToastHelper.show(R.string.server_maintain);
                return true;
            }
            AppRuntime.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    AppRuntime.getInstance().handleHttpException(e);
                }
            });

            return false;
        }
    }
}
