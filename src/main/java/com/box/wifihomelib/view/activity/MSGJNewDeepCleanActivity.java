/*
 * Reveals one of the deep-clean panels in its layout according to the extras the activity was
 * launched with. Each startDeepClean overload sets only its own extras, so the others read back as
 * -1 or null. afterSetContentView chooses between the installer-package panel, the file-detail
 * panel and startAnimation. startAnimation posts a LoadingEvent(false) on the default EventBus and
 * reveals the panel for an index.
 */
package com.box.wifihomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.box.core.event.LoadingEvent;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class MSGJNewDeepCleanActivity extends MSGJBaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_deep_clean_new_msgj;
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("args_title");
            int fileType = intent.getIntExtra("args_file_type", -1);
            int index = intent.getIntExtra("index", -1);

            // && binds tighter than ||, so this reads (fileType == -1 and title "安装包") or index ==
            // 3; index 3 therefore shows the package panel here and never reaches startAnimation
            // from this method.
            if (fileType == -1 && "安装包".equals(title) || index == 3) {
                findViewById(R.id.fragment_deep_apk_file).setVisibility(View.VISIBLE);
            } else if (fileType == -1 || index != -1) {
                startAnimation(index);
            } else {
                findViewById(R.id.fragment_deep_clean_file_fetail).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void startDeepClean(Context context, int index) {
        Intent intent = new Intent(context, MSGJNewDeepCleanActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void startDeepClean(Context context, String title, int fileType) {
        Intent intent = new Intent(context, MSGJNewDeepCleanActivity.class);
        intent.putExtra("args_title", title);
        intent.putExtra("args_file_type", fileType);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Maps index 1, 4 and 5 to their panels; index 3 only sets a name, and any other value, such
     * as -1 or 2, leaves every panel hidden.
     */
    public void startAnimation(int index) {
        EventBus.getDefault().post(new LoadingEvent(false));
        String animationName = null;
        if (index == 1) {
            findViewById(R.id.fragment_deep_large_file).setVisibility(View.VISIBLE);
            animationName = "show_deep_clean_huge_file";
        } else if (index == 3) {
            animationName = "show_deep_clean_useless_apk";
        } else if (index == 4) {
            findViewById(R.id.fragment_deep_residue).setVisibility(View.VISIBLE);
            animationName = "show_deep_clean_trash_file";
        } else if (index == 5) {
            findViewById(R.id.fragment_deep_repeat).setVisibility(View.VISIBLE);
            animationName = "show_deep_clean_repeat_file";
        }

        TextUtils.isEmpty(animationName);
    }

}
