/*
 * Checks how the app's enums map to and from the string keys the backend uses. It covers Gson
 * writing and reading the constants' wire names, the case-insensitive static lookups, and what
 * each lookup answers for unknown or null input: a default constant for some enums, null for
 * others. It also checks that keys are unique within each enum, plus a few lookups by index, tab
 * id and query. Every test calls only static enum methods or Gson, so the tests share no state and
 * can run in any order.
 */
package com.selvevan.grizzly.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.R;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** The keys that the enums send to and read from the backend. */
public class EnumKeysTest {

    @Test
    public void gsonWritesAndReadsTheWireKey() {
        Gson gson = new Gson();
        // Gson writes an enum as a quoted JSON string, so the expected text includes the escaped
        // quotes. The output differs from the Java constant name, so Gson is not using name() for
        // this constant.
        assertEquals("\"Body_Hair_Some_Hair\"", gson.toJson(BodyHairEnum.SOME_HAIR));
        assertEquals(BodyHairEnum.VERY_HAIRY, gson.fromJson("\"Body_Hair_Very_Hairy\"", BodyHairEnum.class));
    }

    @Test
    public void lookupIgnoresCaseAndFallsBackToUnspecified() {
        assertEquals(BodyHairEnum.HAIRY, BodyHairEnum.get("body_hair_hairy"));
        // A key from outside the enum gets UNSPECIFIED rather than null, and so does a null key.
        assertEquals(BodyHairEnum.UNSPECIFIED, BodyHairEnum.get("Body_Hair_Bald"));
        assertEquals(BodyHairEnum.UNSPECIFIED, BodyHairEnum.get(null));
    }

    @Test
    public void everyDeleteReasonHasItsOwnKey() {
        Set<String> keys = new HashSet<>();
        // Adding the keys to a set drops duplicates, so the set is smaller than values() exactly
        // when two reasons share a key. This comparison is case-sensitive, unlike the lowercased
        // check in the reflection test below.
        for (DeleteReasonsEnum reason : DeleteReasonsEnum.values()) keys.add(reason.getKey());
        assertEquals(DeleteReasonsEnum.values().length, keys.size());
    }

    @Test
    public void serverErrorNamesMapIgnoringCaseAndUnknownIsNone() {
        // fromString matches backend error names without regard to case, as the all-lowercase
        // credentials name shows. It answers NONE, never null, for unknown names and for null.
        // toString goes the other way and gives the backend name, not the constant name.
        assertEquals(ApiErrorEnum.INVALID_PROMO, ApiErrorEnum.fromString("InvalidPromoCode"));
        assertEquals(ApiErrorEnum.ALREADY_REDEEMED, ApiErrorEnum.fromString("PromoCodeAlreadyBeenRedeemed"));
        assertEquals(ApiErrorEnum.INVALID_CREDENTIALS, ApiErrorEnum.fromString("invalidcredentials"));
        assertEquals(ApiErrorEnum.NONE, ApiErrorEnum.fromString("Teapot"));
        assertEquals(ApiErrorEnum.NONE, ApiErrorEnum.fromString(null));
        assertEquals("EmailExists", ApiErrorEnum.EMAIL_EXISTS.toString());
    }

    @Test
    public void profileKeyLookupsIgnoreCaseAndAnswerNullForUnknownKeys() {
        // These lookups answer null for keys they don't match, so callers must check for it.
        // Spelling matters beyond case: the grey spelling maps to GRAY while the Gray spelling
        // gives null.
        assertEquals(InterestsEnum.PRINTING_3D, InterestsEnum.get("3D_Printing"));
        assertEquals(InterestsEnum.CLIMBING, InterestsEnum.get("climbing"));
        assertEquals(HandkerchiefCodeEnum.GRAY, HandkerchiefCodeEnum.get("handkerchief_grey"));
        assertEquals(LookingForEnum.LOOKING_FOR_HOOKUP, LookingForEnum.get("lookingfor_hookup"));
        assertEquals(TypeEnum.OTTER, TypeEnum.get("GUY_TYPE_OTTER"));
        assertEquals(UnitsEnum.MILE, UnitsEnum.get("Mile"));
        assertNull(InterestsEnum.get("knitting_club"));
        assertNull(HandkerchiefCodeEnum.get("Handkerchief_Gray"));
        assertNull(LookingForEnum.get(null));
        assertNull(UnitsEnum.get(""));
    }

    @Test
    public void lookupsWithADefaultNeverAnswerNull() {
        // Unlike the lookups above, these have a fallback. An unmatched relationship key gives
        // UNSPECIFIED, null verification gives NONE, and an unknown navigation name or a tab id of
        // 0 gives GRID.
        assertEquals(RelationshipStatusEnum.OPEN_RELATIONSHIP, RelationshipStatusEnum.get("relationship_openrelationship"));
        assertEquals(RelationshipStatusEnum.UNSPECIFIED, RelationshipStatusEnum.get("Relationship_Married"));
        assertEquals(ProfileVerificationEnum.APPROVED, ProfileVerificationEnum.get("Approved"));
        assertEquals(ProfileVerificationEnum.NONE, ProfileVerificationEnum.get(null));
        assertEquals(MainNavigationEnum.CONVERSATIONS, MainNavigationEnum.fromString("Conversations"));
        assertEquals(MainNavigationEnum.GRID, MainNavigationEnum.fromString("inbox"));
        // fromTabId maps a tab's view resource id back to its section.
        assertEquals(MainNavigationEnum.MY_PROFILE, MainNavigationEnum.fromTabId(R.id.tab_my_profile));
        assertEquals(MainNavigationEnum.GRID, MainNavigationEnum.fromTabId(0));
        assertEquals(PremiumFeatureEnum.PHOTO_DECORATIONS, PremiumFeatureEnum.get(12));
        assertEquals(PremiumFeatureEnum.LOCATION, PremiumFeatureEnum.get(13));
    }

    @Test
    public void everyWireKeyIsUniqueAndIsItsGsonName() throws Exception {
        // For each listed enum, reflection calls getKey on every constant and puts the lowercased
        // key into a set. Where the constant's field carries a SerializedName, the annotation's
        // value must equal the key, so Gson and the lookups agree on the wire text. Lowercasing
        // matches the case-insensitive lookups, which could not tell apart two keys that differ
        // only in case. Every listed enum needs a public getKey, or getMethod throws and the test
        // fails.
        Class<?>[] keyed = {BodyHairEnum.class, HandkerchiefCodeEnum.class, InterestsEnum.class, LookingForEnum.class,
                ProfileVerificationEnum.class, RelationshipStatusEnum.class, TypeEnum.class};
        for (Class<?> type : keyed) {
            Set<String> keys = new HashSet<>();
            for (Object constant : type.getEnumConstants()) {
                String key = (String) type.getMethod("getKey").invoke(constant);
                keys.add(key.toLowerCase());
                // Enum constants are public static fields named by name(), so getField finds the
                // field that holds the annotation.
                SerializedName name = type.getField(((Enum<?>) constant).name()).getAnnotation(SerializedName.class);
                // The enum's simple name is the assertion message, so a failure names the enum.
                if (name != null) assertEquals(type.getSimpleName(), name.value(), key);
            }
            assertEquals(type.getSimpleName(), type.getEnumConstants().length, keys.size());
        }
    }

    @Test
    public void reportReasonsKeepTheirIndexAndKeys() {
        for (int i = 0; i < ReportReasonsEnum.values().length; i++) {
            // getReason counts from zero while the keys count from one: index 0 gives
            // ReportReason_1, and index i gives ReportReason_ followed by i + 1.
            assertEquals("ReportReason_" + (i + 1), ReportReasonsEnum.getReason(i).getKey());
        }
        assertEquals(ReportReasonsEnum.OTHER, ReportReasonsEnum.getReason(5));
    }

    @Test
    public void searchByDigitsIsAnIdSearch() {
        // A query made only of digits after trimming, such as the padded 1234, is an ID search.
        // Any letter makes it a username search, and a null query also falls back to USERNAME
        // instead of throwing.
        assertEquals(UserProfileSearchType.ID, UserProfileSearchType.getSearchTypeByQuery(" 1234 "));
        assertEquals(UserProfileSearchType.USERNAME, UserProfileSearchType.getSearchTypeByQuery("bear1234"));
        assertEquals(UserProfileSearchType.USERNAME, UserProfileSearchType.getSearchTypeByQuery(null));
        assertEquals("id", UserProfileSearchType.getValueForType(UserProfileSearchType.ID));
    }
}
