/*
 * Ties ButterKnife binding to the fragment's view lifecycle and subscriptions to the fragment's
 * own lifecycle. Views bind in onViewCreated before the doViewCreated hook and unbind in
 * onDestroyView. Disposables added through addDisposable are cleared only in onDestroy, so they
 * outlive a view that is destroyed and recreated.
 */
package com.box.wifihomelib.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base fragment with ButterKnife binding: inflates setLayoutId, binds, then runs doViewCreated.
 */
public abstract class MSGJBaseBKFragment extends Fragment {
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int setLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The hook runs after binding, so bound fields are usable inside it.
        doViewCreated(view);
    }

    public void doViewCreated(View root) {
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Starts a screen by its class, using the host activity as the intent's context.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here drops references to the destroyed view while the fragment itself may live
        // on.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
