/*
 * Static helpers that drive Robolectric activity tests the way a user would. freshBackend resets
 * the app and returns the server the tests talk to, and start builds an activity, resumes it and
 * passes its controller to FreshApp. The finders walk the whole view tree through views and locate
 * shown views by text, hint or content description. Every action that can post work (start, type,
 * click) ends by draining the main looper with idle, and await keeps draining until a condition
 * holds, so tests call await after anything whose answer arrives later on the main thread.
 */
package com.selvevan.grizzly.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvevan.grizzly.FreshApp;
import com.selvevan.grizzly.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support for the screens: the backend stand-in emptied per test, a signed-out session, views found the
 * way a user finds them (by their text or hint), and waiting on the main looper for the backend's answer.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Delegates to FreshApp.reset and hands back its server, so setup code can create accounts on
     * it before any screen starts.
     */
    static BackendServer freshBackend() {
        return FreshApp.reset();
    }

    /** Runs the main looper until the condition holds (answers of the backend arrive there). */
    static void await(BooleanSupplier done) {
        // The deadline is wall-clock time, not Robolectric's scheduler clock, so slow background
        // answers get up to 10 real seconds.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before each pass, so a condition that already holds returns at
        // once without running the looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, and that is what leaves the loop; there is no
                // separate break.
                fail("not within 10 s");
            }
            // Draining the looper delivers callbacks that other threads posted to it, and the
            // short sleep lets those threads make progress between passes instead of spinning.
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed and looping on.
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now; the clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the intent names, as the system would. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out and shown when the finders search them.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        FreshApp.opened(controller);
        // Drains what the lifecycle callbacks posted to the main looper before the caller inspects
        // the activity.
        idle();
        return controller.get();
    }

    /** The intent as the system hands it to another screen: a copy through a Parcel (extras are not shared objects). */
    static Intent parceled(Intent intent) {
        // A null intent, for example a result that carries no data, is returned as null instead of
        // being written.
        if (intent == null) {
            return null;
        }
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data, so it must be rewound to 0 or
            // createFromParcel would read nothing.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel goes back to the pool in every case, including when unparceling throws.
            parcel.recycle();
        }
    }

    static Intent nextStarted(Activity activity) {
        // Takes one intent off the shadow's record of started activities, so each started activity
        // is returned only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    static String startedClass(Activity activity) {
        // The class is read from the intent's component, so this expects an explicit intent.
        return nextStarted(activity).getComponent().getClassName();
    }

    /** The shown view whose text is exactly this (a clickable one first: a title may say the same). */
    static TextView withText(Activity activity, String text) {
        TextView found = null;
        for (View view : views(activity.getWindow().getDecorView())) {
            // contentEquals compares characters, so styled text still matches; isShown requires
            // the view and all its ancestors to be visible.
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                if (view.isClickable()) {
                    return (TextView) view;
                }
                // Only the first non-clickable match in tree order is kept as a fallback, and a
                // later clickable match still wins over it.
                if (found == null) {
                    found = (TextView) view;
                }
            }
        }
        if (found == null) {
            throw new AssertionError("no view shows '" + text + "'");
        }
        return found;
    }

    /** The shown input whose hint is this. */
    static EditText withHint(Activity activity, String hint) {
        // The cast holds because labelled, when input is true, only returns EditText instances.
        return (EditText) labelled(activity, hint, true);
    }

    /** The shown text view (a row's label) whose hint is this. */
    static TextView withLabel(Activity activity, String hint) {
        return labelled(activity, hint, false);
    }

    private static TextView labelled(Activity activity, String hint, boolean input) {
        for (View view : views(activity.getWindow().getDecorView())) {
            // With input false any TextView qualifies, so a label row is found the same way as an
            // input; views without a hint are skipped before comparing.
            if (view instanceof TextView && (!input || view instanceof EditText) && view.isShown()
                    && ((TextView) view).getHint() != null && hint.contentEquals(((TextView) view).getHint())) {
                return (TextView) view;
            }
        }
        throw new AssertionError("nothing with hint '" + hint + "'");
    }

    static void type(EditText input, String text) {
        // Focus comes first, as when a user taps the field; setText fires any text watchers at
        // once, and idle runs what they post.
        input.requestFocus();
        input.setText(text);
        idle();
    }

    /** A tap on the view: the click goes to it or to the nearest clickable view holding it. */
    static void click(View view) {
        View target = view;
        // Climbs while the view is not clickable and its parent is a View; at the top the parent
        // is not a View, so the root gets the click even if it is not clickable.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // performClick calls the click listener directly; no touch events or pressed state are
        // simulated.
        target.performClick();
        idle();
    }

    /** The shown view whose content description (what a screen reader says of an icon) is this. */
    static View withDescription(Activity activity, String description) {
        for (View view : views(activity.getWindow().getDecorView())) {
            // Views of any type qualify, such as icons that carry no text, and views without a
            // description are skipped.
            if (view.isShown() && view.getContentDescription() != null && description.contentEquals(view.getContentDescription())) {
                return view;
            }
        }
        throw new AssertionError("nothing described as '" + description + "'");
    }

    /** The shown view of the dialog whose text is exactly this. */
    static TextView inDialog(Dialog dialog, String text) {
        assertNotNull("no dialog shown", dialog);
        // A dialog has its own window, separate from the activity's, so the activity finders would
        // never reach this content.
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        // The failure lists every shown text of the dialog, so a mismatch can be read off the
        // message.
        throw new AssertionError("the dialog shows no '" + text + "' but " + texts(dialog));
    }

    /** Every text the dialog shows. */
    static List<String> texts(Dialog dialog) {
        assertNotNull("no dialog shown", dialog);
        List<String> texts = new ArrayList<>();
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown()) {
                // toString copies the text, so the list holds plain strings in tree order, empty
                // ones included.
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the root followed by each child's subtree in child order, a pre-order list of the
     * whole hierarchy built by recursion.
     */
    static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // Only ViewGroups have children; any other view ends the recursion.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.addAll(views(group.getChildAt(i)));
            }
        }
        return all;
    }
}
