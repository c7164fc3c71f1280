/*
 * Connects MSGJSettingsActivity's header, RecyclerView and ad container fields to the views with
 * ids tool_bar, recycler_view and layout_ad, and sets all three back to null on unbind. The
 * one-argument constructor searches from the window's decor view; findRequiredViewAsType throws if
 * a view is missing or has another type.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;

public class MSGJSettingsActivity_ViewBinding implements Unbinder
{
	public MSGJSettingsActivity target;

	@UiThread
	public MSGJSettingsActivity_ViewBinding(MSGJSettingsActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MSGJSettingsActivity_ViewBinding(MSGJSettingsActivity target, View source)
	{
		this.target = target;

		target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", MSGJCommonHeaderView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		MSGJSettingsActivity target = this.target;
		if (target == null)
		{
			// A second unbind fails here because the first one set target to null.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mHeaderView = null;
		target.mRecyclerView = null;
		target.layoutAd = null;
	}
}
