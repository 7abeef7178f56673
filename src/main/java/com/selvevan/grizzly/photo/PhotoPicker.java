/*
 * A host shows a source dialog, the chosen source starts an activity on the host with one of the
 * request codes, and the host's onActivityResult passes the result to handleActivityResult on the
 * same PhotoPicker, which decodes or downloads the photo and calls the callback. takePhoto keeps
 * the camera file in instance fields, so the instance that started the camera must also be the one
 * that handles its result. handleUploadResult chains that same result into a three-call photo snap
 * upload on a worker thread.
 */
package com.selvevan.grizzly.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.SasEntity;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.request.PhotoSnapProcessSEntity;
import com.selvevan.grizzly.rest.PhotoRequestBody;
import com.selvevan.grizzly.rest.api.SnapApiHolder;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.activity.FacebookAlbumChooserActivity;
import com.selvevan.grizzly.activity.InstagramPhotoChooserActivity;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.video.VideoInputHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import retrofit2.Response;

import cz.kinst.jakub.viewmodelbinding.ViewInterface;
import cz.kinst.jakub.viewmodelbinding.ViewModelFragment;

/**
 * Gets a photo from the camera (request 1001), the gallery (1002), a Facebook album (1003) or Instagram (1004)
 * for the screen that asks, and hands the decoded bitmap back from {@link #handleActivityResult}.
 */
public class PhotoPicker {

    /**
     * The host must pass these codes through unchanged; handleActivityResult ignores any other
     * code.
     */
    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_GALLERY = 1002;
    public static final int REQUEST_FACEBOOK = 1003;
    public static final int REQUEST_INSTAGRAM = 1004;

    /** Longest side of a decoded photo, in pixels. */
    private static final int MAX_SIZE = 2048;

    /**
     * Set only by takePhoto and never cleared, so a later camera result reads the last file; both
     * are null on a fresh instance.
     */
    private Uri photoUri;
    private File photoFile;

    public interface PhotoCallback {
        void onPhotoPicked(Bitmap bitmap, PhotoSourceEnum source);
    }

    /** Camera, gallery, Facebook or Instagram, as the user chooses (the host is a fragment). */
    public void showPhotoPicker(ViewInterface<?> host) {
        String[] options = host.getActivity().getResources().getStringArray(R.array.photo_source_options);
        // This cast requires the host to be a ViewModelFragment, or it throws ClassCastException;
        // the chat picker passes the host without a cast.
        DialogLauncher.showChooseMediaOptions(options, (ViewModelFragment) host, index -> {
            // Indexes follow the order of R.array.photo_source_options: 0 camera, 1 gallery, 2 the
            // Facebook chooser, and any other index the Instagram chooser.
            if (index == 0) {
                takePhoto(host);
            } else if (index == 1) {
                choosePhoto(host);
            } else if (index == 2) {
                host.startActivityForResult(FacebookAlbumChooserActivity.newIntent(host.getActivity()), REQUEST_FACEBOOK);
            } else {
                host.startActivityForResult(InstagramPhotoChooserActivity.newIntent(host.getActivity()), REQUEST_INSTAGRAM);
            }
        });
    }

    /** Chat attachments: a photo (camera/gallery) or a video (recorded/picked, handed to the video helper). */
    public void showChatMediaPicker(ViewInterface<?> host, VideoInputHelper videos) {
        String[] options = host.getActivity().getResources().getStringArray(R.array.chat_media_options);
        DialogLauncher.showChooseMediaOptions(options, host, index -> {
            // Same pattern over R.array.chat_media_options: 0 and 1 as above, 2 records a video,
            // and any other index picks one.
            if (index == 0) {
                takePhoto(host);
            } else if (index == 1) {
                choosePhoto(host);
            } else if (index == 2) {
                videos.startVideoCapture(host);
            } else {
                videos.startVideoPicker(host);
            }
        });
    }

    /** The camera app writes the photo to {@link #getPhotoUri()}. */
    public void takePhoto(ViewInterface<?> host) {
        Context context = host.getActivity();
        File dir = new File(context.getCacheDir(), "photos");
        // A directory that cannot be created is only logged.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Logger.error("no photo directory " + dir);
        }
        // The millisecond timestamp gives each shot its own name, photo_<millis>.jpg, so an
        // earlier photo is not overwritten.
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        photoFile = file;
        // The authority, package name plus ".fileprovider", must match the FileProvider declared
        // for the app, or getUriForFile throws IllegalArgumentException; the grant flags let the
        // camera app write to this uri.
        photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        host.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void choosePhoto(ViewInterface<?> host) {
        // CATEGORY_OPENABLE limits the choice to content that openInputStream can read, which
        // decode relies on.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        host.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** The photo the camera was last asked to take (null before takePhoto). */
    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * The result of takePhoto, choosePhoto or a Facebook/Instagram chooser ("photo_url", downloaded off the main
     * thread, the callback on it): the callback gets the photo, or a null bitmap when it could not be read. Other
     * requests and cancelled ones are left alone.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, PhotoCallback callback) {
        // A cancelled or failed activity gets no callback at all, whereas an unreadable photo gets
        // a null bitmap.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // the picture is in our own file: read it there rather than through our provider
            callback.onPhotoPicked(decode(photoFile == null ? null : () -> new FileInputStream(photoFile)), PhotoSourceEnum.CAMERA);
        } else if (requestCode == REQUEST_GALLERY) {
            // Missing data or a missing uri turns into a null source, so decode returns null
            // without opening anything.
            Uri picked = data == null ? null : data.getData();
            callback.onPhotoPicked(decode(picked == null ? null
                    : () -> GrizzlyApplication.getContext().getContentResolver().openInputStream(picked)), PhotoSourceEnum.GALLERY);
        } else if (requestCode == REQUEST_FACEBOOK || requestCode == REQUEST_INSTAGRAM) {
            String url = data == null ? null : data.getStringExtra("photo_url");
            PhotoSourceEnum source = requestCode == REQUEST_FACEBOOK ? PhotoSourceEnum.FACEBOOK : PhotoSourceEnum.INSTAGRAM;
            // Built on the main looper, so the callback runs on the main thread whichever thread
            // called this; only the download runs on the new photo-download thread.
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap bitmap = download(url);
                main.post(() -> callback.onPhotoPicked(bitmap, source));
            }, "photo-download").start();
        }
    }

    /**
     * Chat: a photo taken or chosen after showChatMediaPicker is sent to the other user as a photo snap, off the
     * main thread: GET snaps/generate/sas_url, PUT the JPEG there, POST snaps/process with the receiver's id.
     */
    public void handleUploadResult(Activity activity, int requestCode, int resultCode, Intent data, EncounterUserEntity receiver) {
        handleActivityResult(requestCode, resultCode, data, (bitmap, source) -> {
            // A photo that could not be read, or a missing receiver, ends here with nothing sent
            // and nothing reported.
            if (bitmap == null || receiver == null) {
                return;
            }
            // The cache dir is read on the calling thread, so the worker needs only the File and
            // the receiver's id, not the Activity.
            File cache = activity.getCacheDir();
            new Thread(() -> sendSnap(bitmap, receiver.getId(), cache), "photo-snap-upload").start();
        });
    }

    private static void sendSnap(Bitmap bitmap, long receiverId, File cacheDir) {
        File file = null;
        try {
            // A temp file in the cache dir; the inner try closes the stream, so the JPEG at
            // quality 90 is fully written before the upload reads it.
            file = File.createTempFile("photo_snap", ".jpg", cacheDir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // execute() makes each call synchronously, which is why this runs on its own thread;
            // an unsuccessful or empty answer ends the send quietly, and the finally block still
            // removes the file.
            Response<SasEntity> sas = SnapApiHolder.getApi().getSasUrl().execute();
            if (!sas.isSuccessful() || sas.body() == null) {
                return;
            }
            String uploadUrl = sas.body().getSasUrl();
            if (!SnapApiHolder.getApi().uploadSnapPhoto(uploadUrl, new PhotoRequestBody(file, progress -> { })).execute().isSuccessful()) {
                return;
            }
            // Only the part before the first '?' is sent, which drops the upload url's query:
            // "a/b.jpg?sig=x" becomes "a/b.jpg".
            if (SnapApiHolder.getApi().sendSnap(receiverId, new PhotoSnapProcessSEntity(uploadUrl.split("\\?")[0])).execute().isSuccessful()) {
                // The message is counted only after the process call has succeeded.
                AnalyticsTracker.trackMessageSent(MessageEntity.MessageType.SNAP);
            }
        } catch (IOException | RuntimeException e) {
            Logger.error("photo snap not sent: " + e);
        } finally {
            // A file that cannot be deleted now is marked for deletion when the VM exits.
            if (file != null && !file.delete()) {
                file.deleteOnExit();
            }
        }
    }

    private static Bitmap download(String url) {
        if (url == null) {
            return null;
        }
        // decodeStream returns null rather than throwing on data that is not an image, so a null
        // bitmap can come from either path.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Logger.error("photo not downloaded: " + e);
            return null;
        }
    }

    /**
     * Lets decode open the same photo twice, once for its size and once for its pixels, because a
     * stream that has been read cannot be rewound.
     */
    private interface Source {
        InputStream open() throws IOException;
    }

    /** The photo, at most MAX_SIZE on its longest side; null when it cannot be read. */
    private static Bitmap decode(Source source) {
        if (source == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This pass fills in only outWidth and outHeight and allocates no pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = source.open()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles until the longest side divided by it fits: for 5000 x 3000,
            // 5000/2 = 2500 is still over 2048 and 5000/4 = 1250 is not, so the photo decodes at
            // about 1250 x 750; if the size could not be read, the bounds are -1, the loop never
            // runs and the second pass uses sample size 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = source.open()) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            Logger.error("photo not readable: " + e);
            return null;
        }
    }
}
