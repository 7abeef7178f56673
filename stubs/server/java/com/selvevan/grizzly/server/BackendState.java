package com.selvevan.grizzly.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Stand-in for the app's backend (see BackendServer): everything it knows, in memory. Accounts
 * (e-mail or phone), their hashed passwords and access tokens, the SMS codes it has "sent", the
 * password-reset mails, and per account a profile record that the endpoints of the other
 * resources grow. Endpoints run one at a time (the Router locks this object).
 */
public class BackendState {

    public static final class Account {
        public final long id;
        public String email;
        public String phone;
        String passwordHash;
        public boolean admin;
        /** Set by a test's own call, or by an accepted purchase; never by sign-up. */
        public boolean premium;
        public boolean newUser = true;
        /** The profile record: name, birthday, photos, ... (other endpoints add members). */
        public final JsonObject profile = new JsonObject();

        Account(long id) {
            this.id = id;
            profile.addProperty("id", id);
            profile.add("photos", new JsonArray());
        }
    }

    /** A code "sent" by SMS for one phone-verification request (its token). */
    static final class SmsCode {
        final String phone;
        final String code;

        SmsCode(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, SmsCode> smsByToken = new HashMap<>();
    private final Map<String, String> lastSmsByPhone = new HashMap<>();
    private final List<String> resetMails = new ArrayList<>();
    private final Map<Long, String> deleteReasons = new HashMap<>();
    /** Like a real backend's, an id is never handed out twice in this process, not even after a reset. */
    private static final AtomicLong NEXT_ID = new AtomicLong(1000);
    /** Facebook's side (FacebookEndpoints): access token -> its user (id, name, email, birthday). */
    final Map<String, JsonObject> facebookUsers = new HashMap<>();
    /** Instagram's side (OwnProfileEndpoints): access token -> its user (id, username, photos[{large, small}]). */
    final Map<String, JsonObject> instagramUsers = new HashMap<>();

    public synchronized Account createAccount() {
        Account account = new Account(NEXT_ID.getAndIncrement());
        accounts.put(account.id, account);
        return account;
    }

    public synchronized Account account(long id) {
        return accounts.get(id);
    }

    public synchronized Collection<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized Account accountByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account accountByPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account accountByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    /**
     * Removes the account with its tokens.
     */
    public synchronized void deleteAccount(Account account, String reason) {
        accounts.remove(account.id);
        tokens.values().removeIf(id -> id == account.id);
        deleteReasons.put(account.id, reason);
    }

    public synchronized String deleteReason(long id) {
        return deleteReasons.get(id);
    }

    /**
     * A new access token for the account; earlier tokens stay valid (other devices).
     */
    public synchronized String issueToken(Account account) {
        String token = randomHex(32);
        tokens.put(token, account.id);
        return token;
    }

    public void setPassword(Account account, String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        account.passwordHash = Base64.getEncoder().encodeToString(salt) + ":" + hash(password, salt);
    }

    public boolean hasPassword(Account account) {
        return account.passwordHash != null;
    }

    public boolean checkPassword(Account account, String password) {
        if (account.passwordHash == null || password == null) {
            return false;
        }
        String[] parts = account.passwordHash.split(":");
        byte[] salt = Base64.getDecoder().decode(parts[0]);
        return MessageDigest.isEqual(parts[1].getBytes(), hash(password, salt).getBytes());
    }

    /**
     * "Sends" an 8-digit code to the phone and answers the token that names this request.
     */
    public synchronized String sendSmsCode(String phone) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(RANDOM.nextInt(10));
        }
        String token = randomHex(16);
        smsByToken.put(token, new SmsCode(phone, code.toString()));
        lastSmsByPhone.put(phone, code.toString());
        return token;
    }

    /**
     * Whether the code is the one sent for this token to this phone.
     */
    public synchronized boolean checkSmsCode(String phone, String token, String code) {
        SmsCode sent = token == null ? null : smsByToken.get(token);
        return sent != null && sent.phone.equals(phone) && sent.code.equals(code);
    }

    public synchronized void consumeSmsCode(String token) {
        smsByToken.remove(token);
    }

    /**
     * The last code sent to the phone, as the phone would show it; null if none was sent.
     */
    public synchronized String lastSmsCode(String phone) {
        return lastSmsByPhone.get(phone);
    }

    public synchronized void sendResetMail(String email) {
        resetMails.add(email);
    }

    /**
     * The addresses password-reset mails went to, oldest first.
     */
    public synchronized List<String> resetMails() {
        return new ArrayList<>(resetMails);
    }

    private static String hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(key);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
