/*
 * Shows a password field titled with the network's SSID and, on the positive button, connects
 * through the activity's WifiViewModel. Success posts a ConnectWifiEvent on the default EventBus;
 * failure shows a toast. The access point travels in the arguments, so it is read back on every
 * dialog creation.
 */
package com.box.wifihomelib.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import c.d.c.q.ConnectWifiEvent;
import c.d.c.z.i1.WifiAccessPoint;

import com.box.core.util.ToastUtil;
import com.box.wifihomelib.R;
import com.box.wifihomelib.viewmodel.WifiViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for an encrypted network's password and connects with it.
 */
public class MSGJWifiConnectDialog extends DialogFragment {
    public WifiAccessPoint wifi;
    public EditText passwordView;

    public static MSGJWifiConnectDialog showConnectDialog(FragmentManager manager, WifiAccessPoint wifi) {
        MSGJWifiConnectDialog dialog = new MSGJWifiConnectDialog();
        Bundle args = new Bundle();
        args.putSerializable("wifi", wifi);
        dialog.setArguments(args);
        dialog.show(manager, "connect");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        wifi = (WifiAccessPoint) requireArguments().getSerializable("wifi");
        // Built in code with a fixed id so the platform can save and restore the typed text when
        // the dialog is re-created.
        passwordView = new EditText(requireContext());
        passwordView.setId(R.id.et_wifi_password);
        passwordView.setHint(R.string.wifi_password_hint);
        // The password variation masks the typed characters.
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return new AlertDialog.Builder(requireContext())
                .setTitle(wifi.SSID())
                .setView(passwordView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.wifi_connect_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        connect();
                    }
                })
                .create();
    }

    public void connect() {
        // Scoped to the host activity, so it is the same WifiViewModel its screens use; the
        // password is passed as typed, an empty one included.
        WifiViewModel viewModel = new ViewModelProvider(requireActivity()).get(WifiViewModel.class);
        if (viewModel.connect(wifi, passwordView.getText().toString())) {
            EventBus.getDefault().post(new ConnectWifiEvent());
        } else {
            // Asks the user to try again; the dialog has already closed by the time this runs.
            ToastUtil.show("连接失败，请重试");
        }
    }
}
