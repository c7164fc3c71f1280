package com.box.wifihomelib.manager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.view.activity.MSGJCleanActivity;
import com.box.wifihomelib.wifimaster.AppRubbishViewModel;
import com.core.common.clean.CleanManager;
import com.core.common.router.PageRouter;

/**
 * Cleans or rescans the junk of the screen the user is on, through that screen's shared model.
 */
public class RubbishCleaner {
    private static final RubbishCleaner INSTANCE = new RubbishCleaner();

    public static RubbishCleaner getInstance() {
        return INSTANCE;
    }

    private AppRubbishViewModel model() {
        FragmentActivity activity = CleanManager.getInstance().currentActivity();
        return activity == null ? null : new ViewModelProvider(activity).get(AppRubbishViewModel.class);
    }

    /** Deletes the junk found; with openCleanPage the clean page shows the amount. */
    public void clean(boolean openCleanPage) {
        AppRubbishViewModel model = model();
        if (model == null) {
            return;
        }
        MSGJCleanActivity.cleansize = model.getPackagesize();
        model.clean();
        if (openCleanPage) {
            PageRouter.open(CleanManager.getInstance().currentActivity(), "clearafter");
        }
    }

    public void scan() {
        AppRubbishViewModel model = model();
        if (model != null) {
            model.startRubbishJob();
        }
    }
}
