/*
 * Loads the learn-time summary from the API and exposes it as LiveData. loadSummary runs the
 * request on the IO scheduler, unwraps the response data and delivers it on the main thread, where
 * setValue must be called.
 */
package com.vallenix.android.yiliao.home.learn_time;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import unnamed.Apis;
import androidx.lifecycle.ViewModel;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import androidx.lifecycle.MutableLiveData;

public class LearnTimeViewModel extends ViewModel {

    public MutableLiveData<LearnTimeSummary> summaryLiveData = new MutableLiveData<>();

    public MutableLiveData<LearnTimeSummary> getSummaryLiveData() {
        return summaryLiveData;
    }

    /**
     * Each call starts a new request. Observers receive either the summary or null.
     */
    public void loadSummary() {
        Apis.getInstance().getSummary()
                .map(BaseRsp::getData)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ApiObserverNew<LearnTimeSummary>() {
                    @Override
                    public void onSuccess(LearnTimeSummary data) {
                        summaryLiveData.setValue(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Posting null on error tells observers the load ended without data
                        // instead of leaving the previous value in place.
                        summaryLiveData.setValue(null);
                    }
                });
    }
}
