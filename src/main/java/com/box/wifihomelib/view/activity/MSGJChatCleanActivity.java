/*
 * Hosts the chat clean flow in one container. The first setup adds the kinds list and starts a
 * scan in a ChatCleanViewModel scoped to this activity, which both fragments share. showDetailItem
 * swaps in one kind's file list on the back stack. The header icon acts as back, so from a file
 * list it returns to the kinds list before closing the screen.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.view.fragment.MSGJChatCleanDetailItemFragment;
import com.box.wifihomelib.view.fragment.MSGJCleaningChatDetailFragment;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.box.wifihomelib.viewmodel.ChatCleanViewModel;

/**
 * 微信清理: scans the chat app's files by kind; a kind opens its files for picking and cleaning.
 */
public class MSGJChatCleanActivity extends MSGJBaseActivity {
    public int type;
    public boolean isAuto;

    public static void startChatCleanActivity(Activity activity, int type, boolean isAuto) {
        Intent intent = new Intent(activity, MSGJChatCleanActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isAuto", isAuto);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_chat_clean_msgj;
    }

    @Override
    public View getStatusBarImageView() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        // Extras default to type 1 and isAuto false when the caller leaves them out.
        type = getIntent().getIntExtra("type", 1);
        isAuto = getIntent().getBooleanExtra("isAuto", false);
        ((MSGJCommonHeaderView) findViewById(R.id.tool_bar)).setOnIconClickListener(new MSGJCommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                onBackPressed();
            }
        });
        // A re-created screen keeps its fragment and the view model's scan.
        if (savedInstanceState == null) {
            // commitNow adds the kinds list at once rather than on a later pass, before the scan
            // is started.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_chat_container, new MSGJCleaningChatDetailFragment())
                    .commitNow();
            new ViewModelProvider(this).get(ChatCleanViewModel.class).scan();
        }
    }

    /**
     * subType is the index into the view model's subTypes that the detail fragment reads; the back
     * stack entry lets back return to the kinds list.
     */
    public void showDetailItem(int subType) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_chat_container, MSGJChatCleanDetailItemFragment.newInstance(subType))
                .addToBackStack(null)
                .commit();
    }
}
