package com.selvevan.grizzly.rest.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a screen's calls under free tags ("sign_in", "get_profiles"...) so the screen can ask
 * whether one is still running and cancel them. A call leaves its tag when its callback is
 * delivered; a cancelled call delivers nothing.
 */
public class RequestManager {

    private final Map<String, List<Call<?>>> running = new HashMap<>();

    /**
     * Sends the call asynchronously; its ApiCallback hears the outcome on the main thread.
     */
    public <T> void enqueue(Call<T> call, ApiCallback<T> callback, String tag) {
        synchronized (running) {
            List<Call<?>> calls = running.get(tag);
            if (calls == null) {
                calls = new ArrayList<>();
                running.put(tag, calls);
            }
            calls.add(call);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.deliver(call, response, tag);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.deliverFailure(call, t, tag);
            }
        });
    }

    public boolean isRunning(String tag) {
        synchronized (running) {
            return running.containsKey(tag);
        }
    }

    public void cancel(String tag) {
        List<Call<?>> calls;
        synchronized (running) {
            calls = running.remove(tag);
        }
        if (calls != null) {
            for (Call<?> call : calls) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        List<String> tags;
        synchronized (running) {
            tags = new ArrayList<>(running.keySet());
        }
        for (String tag : tags) {
            cancel(tag);
        }
    }

    /**
     * Called by the callback as its outcome arrives: the call no longer runs under its tag.
     */
    void finished(String tag, Call<?> call) {
        synchronized (running) {
            List<Call<?>> calls = running.get(tag);
            if (calls != null) {
                calls.remove(call);
                if (calls.isEmpty()) {
                    running.remove(tag);
                }
            }
        }
    }
}
