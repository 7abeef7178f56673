/*
 * Runs the app's launcher activity inside Robolectric and reports what appears. It finds the
 * launcher through the package manager and drives it through setup. It follows one activity that
 * the launcher starts right away, prints the visible view tree and, in the screenshot variant,
 * writes the decor view as a PNG. The two test methods differ only in the graphics mode.
 */
package com.selvevan.grizzly;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevan.grizzly.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Started by {@link AppMain}: the backend stand-in on a loopback port, then the launcher activity under Robolectric;
 * prints the screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        show(false);
    }

    /**
     * Only this variant renders real pixels, which the PNG needs; launch skips drawing altogether.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launchWithScreenshot() throws Exception {
        show(true);
    }

    private void show(boolean screenshot) throws Exception {
        System.out.println("Backend stand-in: " + BackendServer.shared().getBaseUrl());
        GrizzlyApplication app = (GrizzlyApplication) RuntimeEnvironment.getApplication();
        // Restricted to the app's own package, so only its launcher activities are found; the
        // first match is used.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // An app without a launcher ends the run successfully with a message instead of a failure.
        if (launchers.isEmpty()) {
            System.out.println("Started " + app.getClass().getName() + "; the manifest names no launcher activity yet");
            return;
        }
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible, so its
        // layout is in place.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        Activity shown = activity;
        // A launcher that starts another screen at once would show little. The started activity is
        // built from the recorded intent and shown instead. Only one such hop is followed.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("Started " + launcher.getName() + ", which started " + next.getComponent().getClassName());
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getName() + " title='" + shown.getTitle() + "'");
        print(root, "  ");
        if (screenshot) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The directory comes from the screenshot.dir system property, defaulting to
            // target/screenshots. A file named after the activity is overwritten on each run.
            File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
            dir.mkdirs();
            File png = new File(dir, shown.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }

    private static void print(View view, String indent) {
        // Skips invisible and gone views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids created at runtime have no resource entry, so the lookup throws and the line
                // goes without a name.
                line.append(" @").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // ids without a resource name
            }
        }
        // Also covers TextView subclasses such as buttons; empty text is left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" '").append(((TextView) view).getText()).append("'");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
