/*
 * Starts MainActivity under Robolectric and prints the visible view tree to standard output, as a
 * quick look at what the first screen shows. print walks the tree depth first, indenting two
 * spaces per level and stopping at any view that is not visible.
 */
package com.box.wifihomelib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, and prints what MainActivity's screen shows.
 * Run: mvn -B test -Dtest=HostRun
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id have no resource entry name, so they print as an empty name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Text views always print with their text; other views print only when they have an id.
        if (view instanceof TextView) {
            System.out.println(indent + name + ": " + ((TextView) view).getText() + (view.isSelected() ? " [selected]" : ""));
        } else if (!name.isEmpty()) {
            System.out.println(indent + name + " (" + view.getClass().getSimpleName() + ")");
        }
        // Children are visited even when their parent printed nothing, so an unnamed layout still
        // shows its named descendants.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
