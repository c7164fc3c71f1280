package b.c;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener of the generated _ViewBinding classes: ButterKnife's debouncing listener,
 * handing each click to a(View).
 */
public abstract class c_2 extends DebouncingOnClickListener {

    public abstract void a(View v);

    @Override
    public void doClick(View v) {
        a(v);
    }
}
