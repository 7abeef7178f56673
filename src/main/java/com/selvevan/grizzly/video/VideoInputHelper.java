/*
 * Starts either a system video picker or the camera's video capture from a view interface. When
 * the caller forwards its activity result, the request code is matched and the returned video URI
 * goes to an upload service for the given encounter user. Both flows end in the same upload path,
 * and handleResult returns true only when it consumed a successful result that carries a data URI.
 */
package com.selvevan.grizzly.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.service.UploadVideoIntentService;

import cz.kinst.jakub.viewmodelbinding.ViewInterface;

public class VideoInputHelper {

    private static final int REQUEST_CODE_VIDEO_PICKER = 120;
    private static final int REQUEST_VIDEO_CAPTURE = 182;

    public void startVideoPicker(ViewInterface<?> fragment) {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        fragment.startActivityForResult(Intent.createChooser(intent, fragment.getActivity().getString(R.string.global_select_video)), REQUEST_CODE_VIDEO_PICKER);
    }

    public void startVideoCapture(ViewInterface<?> fragment){
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is given in seconds, so recordings stop at 30 seconds.
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,30);
        // Without an app that handles video capture nothing is started, so no result will ever
        // arrive for this request code.
        if (takeVideoIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    public boolean handleResult(Activity activity, int requestCode, int resultCode, Intent intent, EncounterUserEntity to) {
        if (requestCode == REQUEST_CODE_VIDEO_PICKER) {
            if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
                startUpload(activity, intent, to);
                return true;
            }
        } else if (requestCode == REQUEST_VIDEO_CAPTURE) {
            if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
                startUpload(activity, intent, to);
                return true;
            }
        }
        // False covers unknown request codes, cancelled results and results without data, leaving
        // them for the caller to handle.
        return false;
    }

    private void startUpload(Activity activity, Intent intent, EncounterUserEntity to) {
        Uri data = intent.getData();
        activity.startService(UploadVideoIntentService.createIntent(activity, data, to));
    }
}
