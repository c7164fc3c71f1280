/*
 * Offers three feature entries and maps taps and notification flags to the matching feature
 * activities. In onClick a tap must pass a network check, then the private jump dispatches it by
 * view id. The static jump does the same for an integer flag from a notification, after reporting
 * the jump to NotificationHelper. The deep-clean entry first requests storage write permission
 * through RxPermissions and opens the cleaner only when it is granted. The starters receive false
 * when launched from a tap and true when launched from a notification.
 */
package com.box.wifihomelib.view.main;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import c.d.c.v.NotificationHelper;
import c.d.c.z.i1.WifiScanHelper;

import com.box.core.util.NetCheckHelper;
import com.box.core.util.ToastUtil;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.view.activity.MSGJAnimationActivity;
import com.box.wifihomelib.view.activity.MSGJChatCleanActivity;
import com.box.wifihomelib.view.activity.MSGJCoolingActivity;
import com.box.wifihomelib.view.activity.MSGJNetOptimizeActivity;
import com.box.wifihomelib.view.activity.MSGJNewDeepCleanActivity;
import com.box.wifihomelib.view.activity.MSGJWifiAntiRubNetActivity;
import com.box.wifihomelib.view.activity.MSGJWifiOptimizeActivity;
import com.box.wifihomelib.view.activity.MSGJWifiSpeedTestActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiangzi.adsdk.utils.JkLogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MSGJWifiExtraFunctionsFragment extends MSGJBaseBKFragment {


  /**
   * 10 * 60 * 1000 = 600000 ms, which is ten minutes.
   */
  public static final long homeStyle = 10 * 60 * 1000L;
  @BindView(R.id.iv_function_1)
  public ImageView mIvFunction1;

  @BindView(R.id.iv_function_2)
  public ImageView mIvFunction2;

  @BindView(R.id.iv_function_3)
  public ImageView mIvFunction3;

  @BindView(R.id.v_function_1)
  public View mVFunction1;

  @Override
  public int setLayoutId() {
    return R.layout.fragment_wifi_extra_functions_msgj;
  }

  @Override
  public void doViewCreated(View view) {
    super.doViewCreated(view);
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

  }

  @OnClick({R.id.v_function_1, R.id.v_function_2, R.id.v_function_3})
  public void onClick(View view) {

    // Taps are dropped entirely when the NetCheckHelper check fails.
    if (NetCheckHelper.getInstance().check()) {

        jump(view.getId());
    }
  }

  /**
   * Ids other than the three function views do nothing.
   */
  private void jump(int viewId) {
    if (viewId == R.id.v_function_1) {
      addWritePermissionsDisposable(getActivity());
    } else if (viewId == R.id.v_function_2) {
      animationStartActivity(getActivity(), false);
    } else if (viewId == R.id.v_function_3) {
      coolingStartActivity(getActivity(), false);
    }
  }

  public static void jump(FragmentActivity context, int notification_flag) {
    JkLogUtils.e("LJQ", "notification_flag:" + notification_flag);
    NotificationHelper.onNotificationJump();
    // Flags map as follows: 1 animation, 10 Wi-Fi optimize, 4 anti-rub, 2 cooling, 3 speed test, 6
    // chat clean, 7 net optimize. Any other value, such as 5, opens nothing, although
    // onNotificationJump has already been called.
    if (notification_flag == 1) {
      animationStartActivity(context, true);
    } else if (notification_flag == 10) {
      wifiOptimizeStartActivity(context);
    } else if (notification_flag == 4) {//防蹭网
      MSGJWifiAntiRubNetActivity.startWifiAntiRubNetActivity(context.getBaseContext(), true);
    } else if (notification_flag == 2) {
      coolingStartActivity(context, true);
    } else if (notification_flag == 3) {//测速网络
      MSGJWifiSpeedTestActivity.startWifiSpeedTestActivity(context, true);
    } else if (notification_flag == 6) {//聊天清理
      MSGJChatCleanActivity.startChatCleanActivity(context, 1, true);
    } else if (notification_flag == 7) {//网络加速
      MSGJNetOptimizeActivity.startNetOptimizeActivity(context, true);
    }
  }

  /**
   * A static class with an explicit activity field, so it holds no reference to a fragment
   * instance.
   */
  public static class StoragePermissionConsumer implements Consumer<Boolean> {

    public final FragmentActivity activity;

    public StoragePermissionConsumer(FragmentActivity activity) {
      this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
      // Receives the single result of the storage request. True opens deep clean with argument 1;
      // false only shows a toast.
      if (granted) {
        MSGJNewDeepCleanActivity.startDeepClean(activity, 1);
      } else {
        ToastUtil.show("App需要授予存储权限深度清理!");
      }
    }
  }

  /**
   * The subscription is handed to addDisposable only when the host is a MSGJBaseActivity; for
   * other activities the Disposable is not kept anywhere.
   */
  public static void addWritePermissionsDisposable(final FragmentActivity activity) {
    Disposable disposable = new RxPermissions(activity)
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(new StoragePermissionConsumer(activity));
    if (activity instanceof MSGJBaseActivity) {
      ((MSGJBaseActivity) activity).addDisposable(disposable);
    }
  }

  public static void animationStartActivity(FragmentActivity context, boolean isIntent) {
    MSGJAnimationActivity.startActivity(context, isIntent);
  }

  public static void coolingStartActivity(FragmentActivity context, boolean isIntent) {
    MSGJCoolingActivity.startActivity(context, isIntent);
  }

  public static void wifiOptimizeStartActivity(FragmentActivity context) {
    // The scan result string is passed straight to the optimize activity along with the
    // notification flag true.
    String scan = WifiScanHelper.scan(context);
    MSGJWifiOptimizeActivity.wifiOptimizeActivity(context, scan, true);
  }
}
