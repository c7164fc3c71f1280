// Stand-in for a runtime-permission library the registry does not serve: c_2(activity or
// fragment).d(permission) asks the system for the permission through a headless fragment and emits
// whether it was granted (at once when it is held already).
package c.n.a;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class c_2 {
    private static final String TAG = "c.n.a.permissions";
    private final FragmentActivity activity;

    public c_2(FragmentActivity activity) {
        this.activity = activity;
    }

    public c_2(Fragment fragment) {
        this(fragment.requireActivity());
    }

    public Observable<Boolean> d(String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return Observable.just(true);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        fragment.result = result;
        fragment.requestPermissions(new String[]{permission}, 1);
        return result;
    }

    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (result != null) {
                result.onNext(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                result.onComplete();
                result = null;
            }
        }
    }
}
