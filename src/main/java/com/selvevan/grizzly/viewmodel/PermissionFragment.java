/*
 * Asks PermissionUtils for location permission. When a result with request code 34 arrives and the
 * permission is held, it tells the secondary navigation listener.
 */
package com.selvevan.grizzly.viewmodel;

import androidx.fragment.app.Fragment;

import com.selvevan.grizzly.binding.ViewModelBindingBase;
import com.selvevan.grizzly.utility.PermissionUtils;

public class PermissionFragment extends SecondaryNavigationFragment<ViewModelBindingBase> {
    public void requestLocationPermission() {
        PermissionUtils.requestLocationPermission((Fragment) getView());
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant is checked through hasLocationPermission rather than grantResults, and every
        // other request code is ignored.
        if (requestCode == 34 && PermissionUtils.hasLocationPermission()) {
            onLocationPermissionGranted();
        }
    }

    public void onLocationPermissionGranted() {
        requireSecondaryListener().onPermissionGranted();
    }

}
