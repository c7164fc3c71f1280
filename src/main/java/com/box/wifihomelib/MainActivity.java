/*
 * Runs the home screen's tab switching. afterSetContentView wires every tab view to onClick,
 * selects the first tab, and then hands a notification flag from the launching intent to the
 * extra-functions page. selectTab drives both the tab views' selected state and the fragment
 * transaction. It keys fragments by their tab id, so selecting a tab again reuses the same
 * fragment. On the clean tab without storage permission, it also posts a bus event.
 */
package com.box.wifihomelib;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.box.wifihomelib.base.MSGJBaseActivity;
import com.core.common.util.permission.PermissionUtils;
import com.box.wifihomelib.view.fragment.KSVideoFragment;
import com.box.wifihomelib.view.fragment.MSGJBDNewsMainFragment;
import com.box.wifihomelib.view.fragment.MSGJMainCleanerFragment;
import com.box.wifihomelib.view.main.MSGJWifiExtraFunctionsFragment;
import com.box.wifihomelib.view.main.MSGJWifiHomeFragment;

import shared.lib.core.util.bus.RxBus;

/**
 * The home: a bottom row of tabs over one fragment container. Each tab's fragment is added on its
 * first selection and shown or hidden after that.
 */
public class MainActivity extends MSGJBaseActivity implements View.OnClickListener {
    /**
     * Tab view ids in bar order. The first is selected on start, and each id, turned into a
     * string, is also its fragment's tag.
     */
    private static final int[] TABS = {R.id.tab_wifi, R.id.tab_clean, R.id.tab_news, R.id.tab_video};
    /**
     * Id of the last selected tab, set before its transaction runs.
     */
    public int currentTab;

    @Override
    public int setLayoutId() {
        return R.layout.activity_main_msgj;
    }

    @Override
    public boolean enableStatusBar() {
        // Returning false skips the base class's transparent status bar and its padding.
        return false;
    }

    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
        selectTab(TABS[0]);
        // -1 is the default when the extra is absent, so only intents that carry notification_flag
        // trigger the jump.
        int flag = getIntent().getIntExtra("notification_flag", -1);
        if (flag != -1) {
            MSGJWifiExtraFunctionsFragment.jump(this, flag);
        }
    }

    @Override
    public void onClick(View v) {
        selectTab(v.getId());
    }

    /** The fragment of a tab. */
    private Fragment createTabFragment(int tabId) {
        // An id outside TABS gives null, and selectTab then adds nothing for it.
        if (tabId == R.id.tab_wifi) {
            return new MSGJWifiHomeFragment();
        }
        if (tabId == R.id.tab_clean) {
            return new MSGJMainCleanerFragment();
        }
        if (tabId == R.id.tab_news) {
            return new MSGJBDNewsMainFragment();
        }
        if (tabId == R.id.tab_video) {
            return new KSVideoFragment();
        }
        return null;
    }

    public void selectTab(int tabId) {
        currentTab = tabId;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int tab : TABS) {
            // Only the chosen tab view ends up selected; every other one is unselected.
            findViewById(tab).setSelected(tab == tabId);
            // The lookup is by tag, so a fragment added on an earlier selection is shown again
            // rather than added a second time.
            Fragment fragment = fm.findFragmentByTag(String.valueOf(tab));
            if (tab == tabId) {
                // The first selection of a tab builds its fragment and adds it under the tag, for
                // example "tab_clean's id as a string".
                if (fragment == null) {
                    fragment = createTabFragment(tab);
                    if (fragment != null) {
                        transaction.add(R.id.main_container, fragment, String.valueOf(tab));
                    }
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                // Other tabs' fragments are hidden rather than removed, so their views and state
                // stay alive.
                transaction.hide(fragment);
            }
        }
        // Commits synchronously, so the next selectTab's findFragmentByTag already sees this add.
        // State loss is allowed, so a call after the state is saved does not throw.
        transaction.commitNowAllowingStateLoss();
        if (tabId == R.id.tab_clean && PermissionUtils.lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Without the storage permission the cleaner shows its estimate instead of a scan.
            RxBus.getInstance().post("scan_start_file", false);
        }
    }
}
