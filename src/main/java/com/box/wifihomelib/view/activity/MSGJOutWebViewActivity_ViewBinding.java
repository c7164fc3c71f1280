/*
 * Connects MSGJOutWebViewActivity's header and WebView fields to the views with ids tool_bar and
 * web_view, and sets them back to null on unbind. The one-argument constructor searches from the
 * window's decor view; findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;

public class MSGJOutWebViewActivity_ViewBinding implements Unbinder
{
	public MSGJOutWebViewActivity target;

	@UiThread
	public MSGJOutWebViewActivity_ViewBinding(MSGJOutWebViewActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MSGJOutWebViewActivity_ViewBinding(MSGJOutWebViewActivity target, View source)
	{
		this.target = target;

		target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", MSGJCommonHeaderView.class);
		target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		MSGJOutWebViewActivity target = this.target;
		if (target == null)
		{
			// A second unbind fails here because the first one set target to null.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mHeaderView = null;
		target.mWebView = null;
	}
}
