package com.selvevan.grizzly.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

/**
 * Stand-in for the app's backend (see BackendServer): accounts. E-mail sign-up (POST account),
 * sign-in (POST access_token), phone sign-up/sign-in with an SMS code (POST account/phone),
 * password change (PUT password) and reset (POST password/reset), e-mail change (PUT email),
 * account deletion (POST account/delete_reason).
 */
public class AccountEndpoints implements Endpoints {

    @Override
    public void register(Router router, BackendState state) {
        router.publicPost("account", ex -> signUp(ex, state));
        router.publicPost("access_token", ex -> signIn(ex, state));
        router.publicPost("account/phone", ex -> phone(ex, state));
        router.publicPost("password/reset", ex -> resetPassword(ex, state));
        router.put("password", ex -> changePassword(ex, state));
        router.put("email", ex -> changeEmail(ex, state));
        router.post("account/delete_reason", ex -> delete(ex, state));
    }

    /**
     * The answer of every sign-in and sign-up (the app's MembershipEntity).
     */
    public static JsonObject membership(BackendState state, BackendState.Account account, String accessToken, boolean created) {
        JsonObject json = new JsonObject();
        json.addProperty("id", account.id);
        json.addProperty("access_token", accessToken);
        json.addProperty("admin", account.admin);
        json.addProperty("has_photo", account.profile.getAsJsonArray("photos").size() > 0);
        if (account.profile.has("verification")) {
            json.add("verification", account.profile.get("verification"));
        }
        json.addProperty("has_instagram", account.profile.has("instagram_id"));
        json.addProperty("has_premium", account.premium);
        Integer age = age(account.profile.has("birthday") ? account.profile.get("birthday").getAsString() : null);
        if (age != null) {
            json.addProperty("age", age);
        }
        json.addProperty("is_new_user", created);
        return json;
    }

    private void signUp(Exchange ex, BackendState state) {
        JsonObject body = ex.json();
        String email = ex.required(body, "email").trim();
        String password = ex.required(body, "password");
        if (!email.contains("@")) {
            throw Exchange.error(400, "BadRequest", "not an e-mail address");
        }
        if (password.length() < 6) {
            throw Exchange.error(400, "BadRequest", "password shorter than 6");
        }
        // The app signs "<length>-<email>" (utility/RequestSigner); unsigned sign-ups are refused.
        if (!sign(email.length() + "-" + email).equals(ex.string(body, "sig"))) {
            throw Exchange.error(400, "InvalidSignature", "bad signature");
        }
        if (state.accountByEmail(email) != null) {
            throw Exchange.error(409, "EmailExists", "e-mail in use");
        }
        String birthday = ex.string(body, "birthday");
        checkAge(birthday);
        BackendState.Account account = state.createAccount();
        account.email = email;
        state.setPassword(account, password);
        fillProfile(ex, body, account, birthday);
        ex.ok(membership(state, account, state.issueToken(account), true));
    }

    private void signIn(Exchange ex, BackendState state) {
        JsonObject body = ex.json();
        String email = ex.string(body, "email");
        BackendState.Account account = email == null ? null : state.accountByEmail(email.trim());
        if (account == null || !state.checkPassword(account, ex.string(body, "password"))) {
            throw Exchange.error(401, "InvalidCredentials", "wrong e-mail or password");
        }
        ex.ok(membership(state, account, state.issueToken(account), false));
    }

    /**
     * Three steps on one path: a phone alone gets a code sent (answer: the request's token); phone,
     * token and the right code sign the phone's account in, or answer UserNotFound when there is
     * none; with a name added as well, the account is created.
     */
    private void phone(Exchange ex, BackendState state) {
        JsonObject body = ex.json();
        String phone = ex.required(body, "phone").trim();
        String token = ex.string(body, "token");
        String code = ex.string(body, "code");
        if (token == null && code == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("token", state.sendSmsCode(phone));
            ex.ok(answer);
            return;
        }
        if (!state.checkSmsCode(phone, token, code)) {
            throw Exchange.error(400, "InvalidPhoneVerification", "wrong code");
        }
        BackendState.Account account = state.accountByPhone(phone);
        boolean created = false;
        if (account == null) {
            if (ex.string(body, "name") == null) {
                throw Exchange.error(404, "UserNotFound", "no account for this phone");
            }
            String birthday = ex.string(body, "birthday");
            checkAge(birthday);
            account = state.createAccount();
            account.phone = phone;
            fillProfile(ex, body, account, birthday);
            created = true;
        }
        state.consumeSmsCode(token);
        ex.ok(membership(state, account, state.issueToken(account), created));
    }

    private void resetPassword(Exchange ex, BackendState state) {
        String email = ex.required(ex.json(), "email").trim();
        if (state.accountByEmail(email) == null) {
            throw Exchange.error(404, "EmailNotFound", "no account with this e-mail");
        }
        state.sendResetMail(email);
        ex.noContent();
    }

    private void changePassword(Exchange ex, BackendState state) {
        JsonObject body = ex.json();
        BackendState.Account account = ex.account();
        if (state.hasPassword(account) && !state.checkPassword(account, ex.string(body, "old_password"))) {
            throw Exchange.error(400, "InvalidPassword", "wrong password");
        }
        String password = ex.required(body, "new_password");
        if (password.length() < 6) {
            throw Exchange.error(400, "BadRequest", "password shorter than 6");
        }
        state.setPassword(account, password);
        ex.noContent();
    }

    /**
     * An account with a password confirms the change with it; a phone account has none to give.
     */
    private void changeEmail(Exchange ex, BackendState state) {
        JsonObject body = ex.json();
        BackendState.Account account = ex.account();
        String email = ex.required(body, "email").trim();
        if (!email.contains("@")) {
            throw Exchange.error(400, "BadRequest", "not an e-mail address");
        }
        if (state.hasPassword(account) && !state.checkPassword(account, ex.string(body, "password"))) {
            throw Exchange.error(400, "InvalidPassword", "wrong password");
        }
        BackendState.Account owner = state.accountByEmail(email);
        if (owner != null && owner != account) {
            throw Exchange.error(409, "EmailExists", "e-mail in use");
        }
        account.email = email;
        ex.noContent();
    }

    private void delete(Exchange ex, BackendState state) {
        state.deleteAccount(ex.account(), ex.string(ex.json(), "reason"));
        ex.noContent();
    }

    private static void fillProfile(Exchange ex, JsonObject body, BackendState.Account account, String birthday) {
        account.profile.addProperty("name", ex.string(body, "name"));
        if (birthday != null) {
            account.profile.addProperty("birthday", birthday);
        }
        account.profile.addProperty("locale", ex.string(body, "locale"));
        account.profile.addProperty("device_id", ex.string(body, "device_id"));
    }

    private static void checkAge(String birthday) {
        Integer age = age(birthday);
        if (age != null && age < 18) {
            throw Exchange.error(400, "UserUnderage", "under 18");
        }
    }

    /**
     * Whole years since an ISO-8601 birthday ("1990-01-01T00:00:00Z"), in UTC; null when absent.
     */
    static Integer age(String birthday) {
        if (birthday == null) {
            return null;
        }
        try {
            LocalDate born = Instant.parse(birthday).atZone(ZoneOffset.UTC).toLocalDate();
            return Period.between(born, LocalDate.now(ZoneOffset.UTC)).getYears();
        } catch (DateTimeParseException e) {
            throw Exchange.error(400, "BadRequest", "birthday not ISO-8601");
        }
    }

    /**
     * The signature the app's RequestSigner makes: hex SHA-256 of the message.
     */
    static String sign(String message) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
