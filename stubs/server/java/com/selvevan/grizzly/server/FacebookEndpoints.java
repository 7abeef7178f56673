package com.selvevan.grizzly.server;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend (see BackendServer): Facebook sign-in (POST facebook) and linking Facebook to
 * the signed-in account (PUT profiles/me/facebook). The real backend asks Facebook who a token belongs to; here
 * Facebook's answer for a token is what a test registered with {@link #registerUser} (nothing else creates one).
 */
public class FacebookEndpoints implements Endpoints {

    @Override
    public void register(Router router, BackendState state) {
        router.publicPost("facebook", ex -> signIn(ex, state));
        router.put("profiles/me/facebook", ex -> connect(ex, state));
    }

    /**
     * Facebook's "/me" for a token: id, name, and e-mail and birthday (ISO-8601) when the user granted them.
     */
    public static void registerUser(BackendState state, String token, String facebookId, String name, String email, String birthday) {
        JsonObject me = new JsonObject();
        me.addProperty("id", facebookId);
        me.addProperty("name", name);
        if (email != null) {
            me.addProperty("email", email);
        }
        if (birthday != null) {
            // The birthday is stored as passed, with no format check. Facebook's own /me gives a
            // birthday as MM/DD/YYYY, not in the ISO-8601 form the comment above asks for.
            me.addProperty("birthday", birthday);
        }
        synchronized (state) {
            state.facebookUsers.put(token, me);
        }
    }

    /**
     * Signs in the account linked to the token's Facebook user, or the account with its e-mail (linking it), or
     * creates one.
     */
    private void signIn(Exchange ex, BackendState state) {
        JsonObject body = ex.json();
        JsonObject me = facebookUser(ex, state, body);
        if (!me.has("email") || !me.has("birthday")) {
            throw Exchange.error(400, "FacebookPermission", "e-mail and birthday are needed");
        }
        String facebookId = me.get("id").getAsString();
        boolean created = false;
        BackendState.Account account = accountByFacebookId(state, facebookId);
        if (account == null) {
            account = state.accountByEmail(me.get("email").getAsString());
        }
        if (account == null) {
            String birthday = me.get("birthday").getAsString();
            Integer age = AccountEndpoints.age(birthday);
            if (age != null && age < 18) {
                throw Exchange.error(400, "UserUnderage", "under 18");
            }
            account = state.createAccount();
            account.email = me.get("email").getAsString();
            account.profile.addProperty("name", me.get("name").getAsString());
            account.profile.addProperty("birthday", birthday);
            account.profile.addProperty("locale", ex.string(body, "locale"));
            account.profile.addProperty("device_id", ex.string(body, "device_id"));
            created = true;
        }
        social(account).addProperty("facebook_id", facebookId);
        ex.ok(AccountEndpoints.membership(state, account, state.issueToken(account), created));
    }

    private void connect(Exchange ex, BackendState state) {
        JsonObject me = facebookUser(ex, state, ex.json());
        String facebookId = me.get("id").getAsString();
        BackendState.Account owner = accountByFacebookId(state, facebookId);
        if (owner != null && owner != ex.account()) {
            throw Exchange.error(409, "FacebookAlreadyLinked", "this Facebook account belongs to another user");
        }
        social(ex.account()).addProperty("facebook_id", facebookId);
        JsonObject answer = new JsonObject();
        answer.addProperty("facebook_id", facebookId);
        ex.ok(answer);
    }

    private static JsonObject facebookUser(Exchange ex, BackendState state, JsonObject body) {
        JsonObject me = state.facebookUsers.get(ex.required(body, "facebook_access_token"));
        if (me == null) {
            throw Exchange.error(401, "InvalidAccessToken", "Facebook does not know this token");
        }
        return me;
    }

    /** The profile's "social" record (facebook_id, instagram_id, instagram_name), as the app reads it. */
    static JsonObject social(BackendState.Account account) {
        if (!account.profile.has("social") || !account.profile.get("social").isJsonObject()) {
            account.profile.add("social", new JsonObject());
        }
        return account.profile.getAsJsonObject("social");
    }

    private static BackendState.Account accountByFacebookId(BackendState state, String facebookId) {
        for (BackendState.Account account : state.accounts()) {
            JsonObject social = social(account);
            if (social.has("facebook_id") && facebookId.equals(social.get("facebook_id").getAsString())) {
                return account;
            }
        }
        return null;
    }
}
