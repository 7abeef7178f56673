package com.selvevan.grizzly.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvevan.grizzly.entity.binding.SignUpBEntity;
import com.selvevan.grizzly.entity.myprofile.MembershipEntity;
import com.selvevan.grizzly.entity.request.ChangeEmailSEntity;
import com.selvevan.grizzly.entity.request.DeleteAccountSEntity;
import com.selvevan.grizzly.entity.request.PasswordResetSEntity;
import com.selvevan.grizzly.entity.request.PasswordSEntity;
import com.selvevan.grizzly.entity.request.PhoneRequestEntity;
import com.selvevan.grizzly.entity.request.SignUpSEntity;
import com.selvevan.grizzly.enums.ApiErrorEnum;
import com.selvevan.grizzly.enums.DeleteReasonsEnum;
import com.selvevan.grizzly.rest.api.AccountApiHolder;
import com.selvevan.grizzly.rest.api.AuthApiHolder;
import com.selvevan.grizzly.rest.api.PremiumApiHolder;
import com.selvevan.grizzly.rest.api.ProfileApiHolder;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;

/**
 * The account rules of the backend stand-in, through the app's own API interfaces: what it
 * refuses and with which error the app then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {

    private BackendServer server;

    @Before
    public void backend() {
        server = Backend.fresh();
    }

    @Test
    public void anEmailSignsUpOnce() {
        AuthApiTest.signUpAccount("bruno@example.org", "honey-pot");
        assertEquals(ApiErrorEnum.EMAIL_EXISTS, error(AuthApiHolder.getApi().signUp(signUp("Bruno@Example.org", yearsAgo(30)))));
    }

    @Test
    public void nobodyUnder18SignsUp() {
        assertEquals(ApiErrorEnum.USER_UNDERAGE, error(AuthApiHolder.getApi().signUp(signUp("kid@example.org", yearsAgo(17)))));
        assertTrue(server.state().accounts().isEmpty());
    }

    @Test
    public void callsWithoutAKnownTokenAreRefused() {
        assertEquals(ApiErrorEnum.INVALID_ACCESS_TOKEN, error(PremiumApiHolder.getApi().getPremiumInfo()));
        SessionManager.getInstance().getStore().setAccessToken("made-up");
        assertEquals(ApiErrorEnum.INVALID_ACCESS_TOKEN, error(PremiumApiHolder.getApi().getPremiumInfo()));
    }

    @Test
    public void aPhoneSignsUpWithTheSmsCodeAndLaterSignsIn() {
        String phone = "+4791234567";
        String token = Backend.run(AuthApiHolder.getApi().requestPhoneVerification(phone(phone, null, null))).success.body().getSmsToken();
        String code = server.lastSmsCode(phone);
        assertEquals(8, code.length());

        assertEquals(ApiErrorEnum.INVALID_PHONE_VERIFICATION, error(AuthApiHolder.getApi().requestPhoneVerification(phone(phone, wrong(code), token))));
        assertEquals(ApiErrorEnum.USER_NOT_FOUND, error(AuthApiHolder.getApi().requestPhoneVerification(phone(phone, code, token))));

        PhoneRequestEntity registration = new PhoneRequestEntity(phone, code, token, "Bruno", yearsAgo(40), "device-1", "Android", "en_US");
        MembershipEntity created = Backend.run(AuthApiHolder.getApi().requestPhoneVerification(registration)).success.body();
        assertTrue(created.isNewUser());
        assertNotNull(created.getAccessToken());
        // the code is used up
        assertEquals(ApiErrorEnum.INVALID_PHONE_VERIFICATION, error(AuthApiHolder.getApi().requestPhoneVerification(registration)));

        String again = Backend.run(AuthApiHolder.getApi().requestPhoneVerification(phone(phone, null, null))).success.body().getSmsToken();
        MembershipEntity signedIn = Backend.run(AuthApiHolder.getApi().requestPhoneVerification(phone(phone, server.lastSmsCode(phone), again))).success.body();
        assertEquals(created.getId(), signedIn.getId());
        assertFalse(signedIn.isNewUser());
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOne() {
        signedIn("bruno@example.org", "honey-pot");
        assertEquals(ApiErrorEnum.INVALID_PASSWORD, error(AuthApiHolder.getApi().changePassword(new PasswordSEntity("salmon", "berries", "berries"))));
        assertTrue(Backend.run(AuthApiHolder.getApi().changePassword(new PasswordSEntity("honey-pot", "berries", "berries"))).success.isSuccessful());

        assertEquals(ApiErrorEnum.INVALID_CREDENTIALS, error(AuthApiHolder.getApi().signIn(AuthApiTest.signIn("bruno@example.org", "honey-pot"))));
        assertNotNull(Backend.run(AuthApiHolder.getApi().signIn(AuthApiTest.signIn("bruno@example.org", "berries"))).success);
    }

    @Test
    public void aResetMailGoesOnlyToAKnownAddress() {
        AuthApiTest.signUpAccount("bruno@example.org", "honey-pot");
        assertEquals(ApiErrorEnum.EMAIL_NOT_FOUND, error(AuthApiHolder.getApi().resetPassword(reset("yogi@example.org"))));
        assertNotNull(Backend.run(AuthApiHolder.getApi().resetPassword(reset("bruno@example.org"))).success);
        assertEquals(1, server.state().resetMails().size());
    }

    @Test
    public void theEmailChangesToAFreeAddressWithThePassword() {
        AuthApiTest.signUpAccount("yogi@example.org", "picnic-basket");
        signedIn("bruno@example.org", "honey-pot");

        assertEquals(ApiErrorEnum.INVALID_PASSWORD, error(ProfileApiHolder.getApi().changeEmail(emailChange("bear@example.org", "salmon"))));
        assertEquals(ApiErrorEnum.EMAIL_EXISTS, error(ProfileApiHolder.getApi().changeEmail(emailChange("yogi@example.org", "honey-pot"))));
        assertNotNull(Backend.run(ProfileApiHolder.getApi().changeEmail(emailChange("bear@example.org", "honey-pot"))).success);

        assertNotNull(Backend.run(AuthApiHolder.getApi().signIn(AuthApiTest.signIn("bear@example.org", "honey-pot"))).success);
    }

    @Test
    public void aDeletedAccountsTokenNoLongerWorks() {
        signedIn("bruno@example.org", "honey-pot");
        assertNotNull(Backend.run(AccountApiHolder.getApi().deleteAccount(new DeleteAccountSEntity(DeleteReasonsEnum.OTHER, "moving"))).success);
        assertEquals(ApiErrorEnum.INVALID_ACCESS_TOKEN, error(PremiumApiHolder.getApi().getPremiumInfo()));
        assertEquals(ApiErrorEnum.INVALID_CREDENTIALS, error(AuthApiHolder.getApi().signIn(AuthApiTest.signIn("bruno@example.org", "honey-pot"))));
    }

    private void signedIn(String email, String password) {
        MembershipEntity member = AuthApiTest.signUpAccount(email, password);
        SessionManager.getInstance().getStore().setAccessToken(member.getAccessToken());
    }

    private static ApiErrorEnum error(Call<?> call) {
        Backend.Outcome<?> outcome = Backend.run(call);
        assertNotNull("expected an API error", outcome.apiError);
        return outcome.apiError.error().getError().getType();
    }

    private static SignUpSEntity signUp(String email, Date birthday) {
        SignUpBEntity form = new SignUpBEntity();
        form.setEmail(email);
        form.setPassword("honey-pot");
        form.setFirstName("Bruno");
        form.setBirthday(birthday);
        return new SignUpSEntity(form, "device-1");
    }

    private static PasswordResetSEntity reset(String email) {
        PasswordResetSEntity reset = new PasswordResetSEntity();
        reset.setEmail(email);
        return reset;
    }

    private static ChangeEmailSEntity emailChange(String email, String password) {
        ChangeEmailSEntity change = new ChangeEmailSEntity();
        change.setEmail(email);
        change.setPassword(password);
        return change;
    }

    private static Date yearsAgo(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    private static PhoneRequestEntity phone(String phone, String code, String token) {
        return new PhoneRequestEntity(phone, code, token, null, null, null, null, null);
    }

    private static String wrong(String code) {
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }
}
