package com.selvevan.grizzly.server;

/**
 * Stand-in for the app's backend (see BackendServer): the own profile record (profiles/me/...).
 * So far the online ping; the profile screens' issue adds the fields they edit here.
 */
public class ProfileEndpoints implements Endpoints {

    @Override
    public void register(Router router, BackendState state) {
        router.put("profiles/me/online", ex -> {
            ex.account().profile.addProperty("last_online", System.currentTimeMillis());
            ex.noContent();
        });
    }
}
