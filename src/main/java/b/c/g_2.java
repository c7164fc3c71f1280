package b.c;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view lookups of the generated _ViewBinding classes, handed on to ButterKnife's Utils.
 */
public final class g_2 {

    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
