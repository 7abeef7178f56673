/*
 * Chooses one AppLauncher test method by processor architecture, runs it through JUnitCore, prints
 * any failure traces and exits with 0 or 1 to reflect the outcome.
 */
package com.selvevan.grizzly;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/**
 * The program's start outside the tests: Android classes live only inside Robolectric's sandbox, so this hands
 * one JUnit request to Robolectric, which starts the manifest's launcher (see {@link AppLauncher}).
 * Run: mvn -q test-compile exec:exec@run-app
 */
public final class AppMain {
    public static void main(String[] args) {
        // NATIVE graphics (the screenshot) has a native library for x86_64 only in the pinned runtime
        boolean x86 = System.getProperty("os.arch", "").matches("amd64|x86_64");
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, x86 ? "launchWithScreenshot" : "launch"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status lets a shell or build see whether the launch failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
