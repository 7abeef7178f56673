/*
 * Lazily creates one ProfileApi that edits the signed-in user's own profile. Each setting has its
 * own profiles/me/... endpoint and sends a small request entity as the JSON body. Most calls
 * return Call<Void>, so callers learn success only from the status; the Facebook and Instagram
 * connect calls return entities.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.instagram.InstagramConnectEntity;
import com.selvevan.grizzly.entity.myprofile.FacebookConnectEntity;
import com.selvevan.grizzly.entity.request.AboutSEntity;
import com.selvevan.grizzly.entity.request.BirthdaySEntity;
import com.selvevan.grizzly.entity.request.BodyHairSEntity;
import com.selvevan.grizzly.entity.request.ChangeEmailSEntity;
import com.selvevan.grizzly.entity.request.EnabledSEntity;
import com.selvevan.grizzly.entity.request.FacebookConnectSEntity;
import com.selvevan.grizzly.entity.request.FilterSettingsSEntity;
import com.selvevan.grizzly.entity.request.HandkerchiefCodeSEntity;
import com.selvevan.grizzly.entity.request.HeightSEntity;
import com.selvevan.grizzly.entity.request.InstagramConnectSEntity;
import com.selvevan.grizzly.entity.request.InterestsSEntity;
import com.selvevan.grizzly.entity.request.LookingForSEntity;
import com.selvevan.grizzly.entity.request.NameSEntity;
import com.selvevan.grizzly.entity.request.RelationshipStatusSEntity;
import com.selvevan.grizzly.entity.request.RoleSEntity;
import com.selvevan.grizzly.entity.request.SavedPhraseSEntity;
import com.selvevan.grizzly.entity.request.SavedPhrasesSEntity;
import com.selvevan.grizzly.entity.request.TypeSEntity;
import com.selvevan.grizzly.entity.request.UsernameSEntity;
import com.selvevan.grizzly.entity.request.WeightSEntity;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;

public class ProfileApiHolder {
    private static volatile ProfileApi instance;

    private ProfileApiHolder() {
    }

    /**
     * The unsynchronized first check returns the cached proxy cheaply. The check inside the
     * synchronized block stops a waiting thread from creating a second one.
     */
    public static ProfileApi getApi() {
        if (instance == null) {
            synchronized (ProfileApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(ProfileApi.class);
                }
            }
        }
        return instance;
    }

    public interface ProfileApi {
        /**
         * There is no body; the PUT to profiles/me/online is the whole request.
         */
        @PUT("profiles/me/online")
        Call<Void> setOnline();

        /**
         * Username and name are separate endpoints with separate entities, so changing one does
         * not send the other.
         */
        @PUT("profiles/me/username")
        Call<Void> updateUsername(@Body UsernameSEntity usernameSEntity);

        @PUT("profiles/me/name")
        Call<Void> updateName(@Body NameSEntity nameSEntity);

        @PUT("profiles/me/about")
        Call<Void> updateAbout(@Body AboutSEntity aboutSEntity);

        @PUT("profiles/me/height")
        Call<Void> updateHeight(@Body HeightSEntity heightSEntity);

        @PUT("profiles/me/weight")
        Call<Void> updateWeight(@Body WeightSEntity weightSEntity);

        @PUT("profiles/me/relationship_status")
        Call<Void> updateRelationshipStatus(@Body RelationshipStatusSEntity relationshipStatusSEntity);

        @PUT("profiles/me/interests")
        Call<Void> updateInterests(@Body InterestsSEntity interestsSEntity);

        @PUT("profiles/me/guy_type")
        Call<Void> updateType(@Body TypeSEntity typeSEntity);

        @PUT("profiles/me/body_hair")
        Call<Void> updateBodyHair(@Body BodyHairSEntity bodyHairSEntity);

        @PUT("profiles/me/favorite_position")
        Call<Void> updateFavoritePosition(@Body RoleSEntity roleSEntity);

        @PUT("profiles/me/birthday")
        Call<Void> updateBirthday(@Body BirthdaySEntity birthdaySEntity);

        @PUT("profiles/me/looking_for")
        Call<Void> updateLookingFor(@Body LookingForSEntity lookingForSEntity);

        /**
         * PUT sends the whole SavedPhrasesSEntity here, while patchMessagePhrase below sends a
         * single SavedPhraseSEntity to the same path with PATCH. Under HTTP semantics, PUT
         * replaces a resource and PATCH applies a partial change.
         */
        @PUT("profiles/me/message_phrases")
        Call<Void> updateMessagePhrases(@Body SavedPhrasesSEntity savedPhrasesSEntity);

        @PATCH("profiles/me/message_phrases")
        Call<Void> patchMessagePhrase(@Body SavedPhraseSEntity deletePhraseSEntity);

        @PUT("profiles/me/handkerchief_code")
        Call<Void> updateHandkerchiefCode(@Body HandkerchiefCodeSEntity handkerchiefCodeSEntity);

        /**
         * This sends FilterSettingsSEntity, a different type from the FilterSEntity that
         * EncounterApi.searchProfiles posts with each search.
         */
        @PUT("profiles/me/filters")
        Call<Void> updateFilters(@Body FilterSettingsSEntity filterSettingsSEntity);

        /**
         * This and the next three toggles share EnabledSEntity as their body; only the path
         * decides which setting changes.
         */
        @PUT("profiles/me/invisible_mode")
        Call<Void> updateInvisibleMode(@Body EnabledSEntity enabledSEntity);

        @PUT("profiles/me/chat_seen/hide")
        Call<Void> updateChatSeenHidden(@Body EnabledSEntity enabledSEntity);

        @PUT("profiles/me/distance/hide")
        Call<Void> updateDistanceHidden(@Body EnabledSEntity enabledSEntity);

        @PUT("profiles/me/age/hide")
        Call<Void> updateAgeHidden(@Body EnabledSEntity enabledSEntity);

        /**
         * Unlike most profile calls, this one returns a FacebookConnectEntity, so the response
         * carries a body the caller reads.
         */
        @PUT("profiles/me/facebook")
        Call<FacebookConnectEntity> connectFacebook(@Body FacebookConnectSEntity facebookConnectSEntity);

        /**
         * Connecting is a PUT with a body; disconnectInstagram below is a DELETE on the same path
         * with no body.
         */
        @PUT("profiles/me/instagram")
        Call<InstagramConnectEntity> connectInstagram(@Body InstagramConnectSEntity instagramConnectSEntity);

        @DELETE("profiles/me/instagram")
        Call<Void> disconnectInstagram();

        /**
         * This sits outside profiles/me: the path is just email, resolved against the client's
         * base URL.
         */
        @PUT("email")
        Call<Void> changeEmail(@Body ChangeEmailSEntity changeEmailSEntity);
    }
}
