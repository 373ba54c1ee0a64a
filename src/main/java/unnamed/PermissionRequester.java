/*
 * Turns a runtime permission request into an Observable that emits one Boolean. Nothing happens
 * until subscription. Then, if every permission is already granted, the result is true at once;
 * otherwise a child fragment without a view is attached, issues the system request and reports the
 * combined result through its subject before removing itself.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions on behalf of a fragment: true when all are granted. Those not yet
 * granted are asked for through a fragment without a view added to it.
 */
public class PermissionRequester {

    private static final String TAG = "PermissionRequester";

    private final Fragment fragment;

    public PermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        // defer runs the check and the request on each subscription, not when request is called.
        return Observable.defer(() -> {
            boolean granted = true;
            for (String permission : permissions) {
                // Every permission must be granted; with no permissions at all the result is true.
                granted &= ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                return Observable.just(true);
            }
            RequestFragment request = new RequestFragment();
            // commitNow attaches the fragment synchronously, since requestPermissions needs a
            // fragment already added to its host.
            fragment.getChildFragmentManager().beginTransaction().add(request, TAG).commitNow();
            request.requestPermissions(permissions, 1);
            return request.result;
        });
    }

    public static class RequestFragment extends Fragment {
        final PublishSubject<Boolean> result = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, which the system gives when the request is interrupted,
            // counts as denied.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself, and the subject then emits once and completes.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            result.onNext(granted);
            result.onComplete();
        }
    }
}
