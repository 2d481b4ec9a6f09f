// Small working replacement for RxPermissions 0.10 (com.tbruyelle.rxpermissions2), which is not
// served by any package registry: the headless fragment that asks for the permissions and hears
// the answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private Listener listener;

    void request(String[] permissions, Listener listener) {
        this.listener = listener;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        Listener answered = listener;
        listener = null;
        answered.onResult(granted);
    }

    interface Listener {
        void onResult(boolean granted);
    }
}
