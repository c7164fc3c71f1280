/*
 * Displays one image file in a zoomable PhotoView under a header whose back icon finishes the
 * activity. startPhotoView passes the file path as the FILE_PATH extra. afterSetContentView turns
 * that path into a URI through FileProviderUtils with the ".fileprovider" suffix and hands the URI
 * to the PhotoView.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.box.core.util.FileProviderUtils;
import com.box.core.util.StatusBarUtil;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class MSGJPhotoViewActivity extends MSGJBaseActivity {
    @BindView(R.id.tool_bar)
    public MSGJCommonHeaderView mHeaderView;
    @BindView(R.id.photo_view)
    public PhotoView mPhotoView;

    @Override
    public int setLayoutId() {
        return R.layout.activity_photo_view_msgj;
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        StatusBarUtil.addStatusBarPadding(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new HeaderBackListener());
        Intent intent = getIntent();
        // The extra must be present: new File(null) throws NullPointerException, so launch this
        // screen through startPhotoView with a non-null path.
        String filepath = intent.getStringExtra("FILE_PATH");
        File file = new File(filepath);
        Uri uri = FileProviderUtils.getUriForFile(this, file, ".fileprovider");
        mPhotoView.setImageURI(uri);
    }

    public class HeaderBackListener extends MSGJCommonHeaderView.OnIconClickListener {

        @Override
        public void onIconClick(View v) {
            finish();
        }
    }

    /**
     * Takes an Activity, so the new screen joins the caller's task without extra flags.
     */
    public static void startPhotoView(Activity activity, String filepath) {
        Intent intent = new Intent(activity, MSGJPhotoViewActivity.class);
        intent.putExtra("FILE_PATH", filepath);
        activity.startActivity(intent);
    }

}
