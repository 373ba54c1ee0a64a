/*
 * Runs entry into a study room. enterRoom shows loading and fetches the lesson on the io
 * scheduler. On the main thread it publishes the lesson and asks the live engine to enter its
 * room, with this presenter as listener. The engine's callbacks then record the start time, map
 * each state code to RoomState, and report finishing or errors to the attached RoomView.
 * attachView must run before enterRoom, because every step calls the view; the activity's destroy
 * event exits the live room.
 */
package com.vallenix.android.zixi.bszx.room;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.zixi.common.data.ZixiLesson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;
import unnamed.ApiClient;
import unnamed.HttpSettings;
import unnamed.RoomView;

/**
 * Enters the live study room of a lesson: loads the lesson, enters its room through the live engine
 * and follows the room's state until it finishes.
 */
public class RoomPresenter implements Live.Listener {

    /** The room's states, in the order of the room server's codes. */
    public enum RoomState {
        STUDY, RECITE, FINISHED
    }

    public interface Api {
        @GET("/android/zixi/lesson")
        Observable<BaseRsp<ZixiLesson>> getLesson(@Query("zixiId") long zixiId, @Query("lessonId") long lessonId,
                                                  @Query("bizId") long bizId);
    }

    public final MutableLiveData<RoomState> roomState = new MutableLiveData<>();
    public final MutableLiveData<ZixiLesson> lesson = new MutableLiveData<>();
    public final Live live = new Live();
    public long startTime;

    private final BszxRoomActivity activity;
    private final long zixiId;
    private final long lessonId;
    private final long bizId;
    private RoomView view;

    public RoomPresenter(BszxRoomActivity activity, long zixiId, long lessonId, long bizId) {
        this.activity = activity;
        this.zixiId = zixiId;
        this.lessonId = lessonId;
        this.bizId = bizId;
        // Tied to the activity's lifecycle, so the live room is exited on destroy whether or not
        // entry succeeded.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                live.exitRoom();
            }
        });
    }

    public void attachView(RoomView view) {
        this.view = view;
    }

    public void enterRoom() {
        view.renderEnterRoomLoading();
        ApiClient.getInstance().create(HttpSettings.getBaseUrl(), Api.class).getLesson(zixiId, lessonId, bizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<ZixiLesson>>(activity) {
                    @Override
                    public void onSuccess(BaseRsp<ZixiLesson> rsp) {
                        // The lesson is published before entering, so observers can show its title
                        // while the room is still connecting.
                        lesson.setValue(rsp.getData());
                        live.enterRoom(rsp.getData().roomId, RoomPresenter.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs ApiObserver's shared error handling before the view
                        // shows the failure.
                        super.onError(e);
                        view.renderEnterRoomFail(e);
                    }
                });
    }

    @Override
    public void onEntered(int state) {
        // Wall-clock milliseconds at entry, recorded before the first state is published.
        startTime = System.currentTimeMillis();
        view.renderEnterRoomSuccess();
        // The entry state goes through onStateChanged, so it is published and a room that is
        // already finished is reported.
        onStateChanged(state);
    }

    @Override
    public void onStateChanged(int state) {
        // The engine's code indexes values(): 0 gives STUDY, 1 RECITE, 2 FINISHED; any other code
        // throws.
        RoomState value = RoomState.values()[state];
        roomState.setValue(value);
        if (value == RoomState.FINISHED) {
            // Only FINISHED reaches the view; the other states are just published.
            view.renderRoomFinished();
        }
    }

    @Override
    public void onError(int errCode) {
        // Engine errors go to renderRoomFail, separate from renderEnterRoomFail, which covers the
        // lesson request.
        view.renderRoomFail(errCode);
    }
}
