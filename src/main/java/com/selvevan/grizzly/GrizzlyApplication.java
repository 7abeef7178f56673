package com.selvevan.grizzly;

import android.app.Application;
import android.content.Context;

public class GrizzlyApplication extends Application {

    private static GrizzlyApplication instance;

    public static GrizzlyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
