/*
 * Checks that VideoInputHelper.handleResult accepts a picked video's activity result and starts
 * the upload service for it. The return value tells whether the result was handled, and the shadow
 * activity's queue of started services shows whether an upload was started.
 */
package com.selvevan.grizzly.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.service.UploadVideoIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A picked or recorded video comes back to the chat and starts its upload to the other user;
 * a cancelled pick or another screen's result does not.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInputHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final VideoInputHelper helper = new VideoInputHelper();
    private final Uri video = Uri.parse("content://media/external/video/media/7");

    @Test
    public void pickedVideoStartsItsUpload() {
        EncounterUserEntity other = new EncounterUserEntity();
        // Request code 120 with RESULT_OK and a data Uri is handled: the call returns true.
        assertTrue(helper.handleResult(activity, 120, Activity.RESULT_OK, new Intent().setData(video), other));
        Intent started = shadowOf(activity).getNextStartedService();
        // The upload goes to UploadVideoIntentService, and the picked Uri is passed on unchanged
        // as the intent data.
        assertEquals(UploadVideoIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals(video, started.getData());
    }

    @Test
    public void cancelledOrForeignResultsStartNothing() {
        // A cancelled result with null data must return false without failing on the missing
        // intent.
        assertFalse(helper.handleResult(activity, 182, Activity.RESULT_CANCELED, null, new EncounterUserEntity()));
        assertFalse(helper.handleResult(activity, 999, Activity.RESULT_OK, new Intent().setData(video), new EncounterUserEntity()));
        // getNextStartedService removes from the queue as it reads, and null here means neither
        // call started anything.
        assertNull(shadowOf(activity).getNextStartedService());
    }
}
