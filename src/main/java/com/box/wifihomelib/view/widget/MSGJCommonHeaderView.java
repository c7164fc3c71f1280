package com.box.wifihomelib.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.wifihomelib.R;

/**
 * A screen header: a title, and either a back icon on the left or an icon on the right.
 */
public class MSGJCommonHeaderView extends FrameLayout {
    private final ImageView mBackIcon;
    private final TextView mTitle;
    private final ImageView mRightIcon;
    private OnIconClickListener mListener;

    public MSGJCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_common_header_msgj, this);
        mBackIcon = findViewById(R.id.iv_header_back);
        mTitle = findViewById(R.id.tv_header_title);
        mRightIcon = findViewById(R.id.iv_header_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MSGJCommonHeaderView);
        mTitle.setText(a.getString(R.styleable.MSGJCommonHeaderView_header_title));
        int rightIcon = a.getResourceId(R.styleable.MSGJCommonHeaderView_header_right_icon, 0);
        a.recycle();
        if (rightIcon != 0) {
            mRightIcon.setImageResource(rightIcon);
            mRightIcon.setVisibility(VISIBLE);
            // A header with its own icon, such as a home tab's, has no back arrow.
            mBackIcon.setVisibility(GONE);
        }
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackIconClick(v);
                }
            }
        });
        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onIconClick(v);
                }
            }
        });
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setLeftIcon(int resId) {
        mBackIcon.setImageResource(resId);
    }

    /**
     * Clicks on the header's icons. The back icon reaches onBackIconClick, which hands on to
     * onIconClick unless a screen overrides it; the right icon reaches onIconClick.
     */
    public abstract static class OnIconClickListener {
        public void onIconClick(View v) {
        }

        public void onBackIconClick(View v) {
            onIconClick(v);
        }
    }
}
