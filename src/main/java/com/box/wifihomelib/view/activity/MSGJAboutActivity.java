/*
 * Shows the about page: a header whose icon closes the screen and a line with the installed
 * version name, read from the package manager during setup.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;

/**
 * 关于我们: the app's name and version.
 */
public class MSGJAboutActivity extends MSGJBaseActivity {

    /**
     * Opens the page from any activity; no extras are needed.
     */
    public static void startAboutActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MSGJAboutActivity.class));
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_about_msgj;
    }

    @Override
    public View getStatusBarImageView() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        MSGJCommonHeaderView header = findViewById(R.id.tool_bar);
        header.setOnIconClickListener(new MSGJCommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                finish();
            }
        });
        String version;
        // If looking up this app's own package throws NameNotFoundException, the empty string is
        // used so the version line is still formatted and shown.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version name fills the format argument of about_version.
        tvVersion.setText(getString(R.string.about_version, version));
    }
}
