/*
 * Checks and requests runtime permissions in fixed sets: fingerprint, location, camera with
 * storage, audio with storage, and storage alone. The has methods check against the application
 * context from GrizzlyApplication and return true only when every permission in their set is
 * granted. The request methods, except the storage ones, first check against the given Activity or
 * Fragment, collect the permissions not yet granted and ask only for those, so nothing is asked
 * when all are granted. Answers come back through the caller's onRequestPermissionsResult with a
 * request code that depends on the method, and 73 is shared by several of them.
 */
package com.selvevan.grizzly.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selvevan.grizzly.GrizzlyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers with no fields; every method reads the current grant state on each call instead
 * of caching it.
 */
public class PermissionUtils {
    /**
     * Checked against the application context, so it can be called without an Activity or Fragment
     * at hand.
     */
    public static boolean hasFingerprintPermission() {
        List<String> permissions = new ArrayList<>();

        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED; anything other than
        // granted counts as missing.
        if (ContextCompat.checkSelfPermission(GrizzlyApplication.getContext(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.USE_FINGERPRINT);

        // True only when nothing was added, that is when every permission checked above is
        // granted.
        return permissions.size() <= 0;
    }

    /**
     * Needs both fine and coarse location; either one missing gives false.
     */
    public static boolean hasLocationPermission() {
        List<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(GrizzlyApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        if (ContextCompat.checkSelfPermission(GrizzlyApplication.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        return permissions.size() <= 0;
    }

    /**
     * True only when the camera and both external storage permissions are granted, so denied
     * storage gives false even with the camera allowed.
     */
    public static boolean hasCameraPermission() {
        List<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(GrizzlyApplication.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.CAMERA);

        if (ContextCompat.checkSelfPermission(GrizzlyApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (ContextCompat.checkSelfPermission(GrizzlyApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return permissions.size() <= 0;
    }

    /**
     * Same shape as hasCameraPermission, with RECORD_AUDIO in place of CAMERA.
     */
    public static boolean hasRecordAudioPermission() {
        List<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(GrizzlyApplication.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.RECORD_AUDIO);

        if (ContextCompat.checkSelfPermission(GrizzlyApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (ContextCompat.checkSelfPermission(GrizzlyApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return permissions.size() <= 0;
    }

    /**
     * The answer goes to the activity's onRequestPermissionsResult under code 73, the same code
     * used by the camera and storage requests.
     */
    public static void requestFingerprintPermission(Activity activity) {
        List<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.USE_FINGERPRINT);

        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.USE_FINGERPRINT);

        // When everything is already granted no dialog is shown and this call produces no result
        // callback.
        if (permissions.size() > 0) {
            // requestPermissions takes an array, so the list of missing permissions is copied into
            // one of exactly its size.
            String[] permission = new String[permissions.size()];
            permissions.toArray(permission);

            ActivityCompat.requestPermissions(
                activity,
                permission,
                73
            );
        }
    }

    /**
     * fragment.getContext() is used for the check, so the fragment must be attached; the answer
     * reaches the fragment's onRequestPermissionsResult under code 79.
     */
    public static void requestFingerprintPermission(Fragment fragment) {
        List<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.USE_FINGERPRINT);

        fragment.shouldShowRequestPermissionRationale(Manifest.permission.USE_FINGERPRINT);

        if (permissions.size() > 0) {
            String[] permission = new String[permissions.size()];
            permissions.toArray(permission);

            // Fragment.requestPermissions routes the answer to this fragment rather than to its
            // host activity.
            fragment.requestPermissions(
                permission,
                79
            );
        }
    }

    /**
     * Asks for whichever of fine and coarse location are missing, under code 34.
     */
    public static void requestLocationPermission(Fragment fragment) {
        List<String> permissions = new ArrayList<>();

        // Each permission is checked on its own, so if only coarse is granted the request carries
        // fine location alone.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
        fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissions.size() > 0) {
            String[] permission = new String[permissions.size()];
            permissions.toArray(permission);

            fragment.requestPermissions(
                permission,
                34
            );
        }
    }

    /**
     * Asks for the missing ones among the camera and both storage permissions; the answer arrives
     * on the activity under code 73.
     */
    public static void requestCameraPermission(Activity activity) {
        List<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.CAMERA);

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only the missing permissions are sent, so the arrays in the callback can hold fewer than
        // three entries.
        if (permissions.size() > 0) {
            String[] permission = new String[permissions.size()];
            permissions.toArray(permission);

            ActivityCompat.requestPermissions(
                activity,
                permission,
                73
            );
        }
    }

    /**
     * Fragment form of the camera request, also under code 73 but delivered to the fragment.
     */
    public static void requestCameraPermission(Fragment fragment) {
        List<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.CAMERA);

        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
        fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
        fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissions.size() > 0) {
            String[] permission = new String[permissions.size()];
            permissions.toArray(permission);

            // Code 73 matches requestStoragePermission(Fragment), so a handler that must tell the
            // two dialogs apart has to look at the permissions array.
            fragment.requestPermissions(
                permission,
                73
            );
        }
    }

    /**
     * Audio counterpart of requestCameraPermission(Activity), answering under code 24.
     */
    public static void requestRecordAudioPermission(Activity activity) {
        List<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.RECORD_AUDIO);

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO);
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissions.size() > 0) {
            String[] permission = new String[permissions.size()];
            permissions.toArray(permission);

            ActivityCompat.requestPermissions(
                activity,
                permission,
                24
            );
        }
    }

    /**
     * Reading and writing photos: both external storage permissions.
     */
    public static boolean hasStoragePermission() {
        // Both checks must pass; && skips the write check once read is denied.
        return ContextCompat.checkSelfPermission(GrizzlyApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(GrizzlyApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both storage permissions; the result arrives under code 73.
     */
    public static void requestStoragePermission(Fragment fragment) {
        // Unlike the methods above, both permissions are requested without first checking which
        // are already granted.
        fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 73);
    }

    /**
     * Activity form: the answer arrives in the activity's onRequestPermissionsResult, also under
     * code 73.
     */
    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 73);
    }
}
