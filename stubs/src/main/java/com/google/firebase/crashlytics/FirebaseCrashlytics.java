// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics: keeps the exceptions it is given (no backend).
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        // A null throwable is added to the list too, while Crashlytics logs a warning and ignores
        // it.
        recorded.add(throwable);
    }
}
