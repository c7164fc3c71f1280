/*
 * Connects MSGJPhotoViewActivity's header and PhotoView fields to the views with ids tool_bar and
 * photo_view, and sets them back to null on unbind. The one-argument constructor searches from the
 * window's decor view; findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.github.chrisbanes.photoview.PhotoView;

public class MSGJPhotoViewActivity_ViewBinding implements Unbinder
{
	public MSGJPhotoViewActivity target;

	@UiThread
	public MSGJPhotoViewActivity_ViewBinding(MSGJPhotoViewActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MSGJPhotoViewActivity_ViewBinding(MSGJPhotoViewActivity target, View source)
	{
		this.target = target;

		target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", MSGJCommonHeaderView.class);
		target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		MSGJPhotoViewActivity target = this.target;
		if (target == null)
		{
			// A second unbind fails here because the first one set target to null.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mHeaderView = null;
		target.mPhotoView = null;
	}
}
