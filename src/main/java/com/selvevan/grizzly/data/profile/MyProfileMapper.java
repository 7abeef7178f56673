/*
 * Converts a loosely typed profile payload into a MyProfile entity. The payload is a map of string
 * keys to boxed values, nested maps and lists. parseProfile is the only public entry point. It
 * copies top-level scalars and lists field by field, then hands each nested map or list to a
 * private helper that builds one sub-entity. Every read sits in its own try block, so a bad value
 * is logged through Logger and parsing moves on to the next field. The helpers treat absent input
 * in different ways: some return null, some an empty list, some a default entity.
 */
package com.selvevan.grizzly.data.profile;

import com.selvevan.grizzly.entity.instagram.InstagramPhotoEntity;
import com.selvevan.grizzly.entity.music.FavoriteArtistEntity;
import com.selvevan.grizzly.entity.music.FavoriteSongEntity;
import com.selvevan.grizzly.entity.myprofile.FeaturedEntity;
import com.selvevan.grizzly.entity.myprofile.FilterSettingsEntity;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.entity.myprofile.NotificationScheduleEntity;
import com.selvevan.grizzly.entity.myprofile.NotificationSettingsEntity;
import com.selvevan.grizzly.entity.myprofile.PowerlikeEntity;
import com.selvevan.grizzly.entity.myprofile.RewardEntity;
import com.selvevan.grizzly.entity.myprofile.SocialEntity;
import com.selvevan.grizzly.entity.myprofile.VerificationEntity;
import com.selvevan.grizzly.enums.UnitsEnum;
import com.selvevan.grizzly.utility.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has only static methods and no fields, so calls share no state. parseProfile does the cast of
 * each nested value before the matching helper sees it.
 */
public class MyProfileMapper {

    /**
     * Returns null when the input is null or is not a Map. Otherwise it returns a profile whose
     * fields may each have failed to read. The unchecked cast only checks that the object is a
     * Map, so each later cast is what really tests a value's type.
     */
    @SuppressWarnings("unchecked")
    public static MyProfile parseProfile(Object data) {
        if (data == null) {
            return null;
        }

        MyProfile myProfile = new MyProfile();

        Map<String, Object> profileData = null;

        try {
            // Casting to the raw Map type throws here when data is, say, a List or a String. The
            // generic key and value types are not checked at run time.
            profileData = (Map<String, Object>) data;
        } catch (ClassCastException e) {
            Logger.log(e.toString());
            return null;
        }

        // Each field is set on its own; a missing or mistyped value leaves the profile's default
        try {
            // A missing key reaches the setter as null, because casting null succeeds. Only a
            // value of the wrong type, or an exception thrown by the setter itself, skips the call
            // and keeps what the profile already holds.
            myProfile.setName((String) profileData.get("name"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setUsername((String) profileData.get("username"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            // The id must arrive boxed as Long. An Integer such as 42 fails the cast and the
            // setter is skipped.
            myProfile.setId((Long) profileData.get("id"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setAbout((String) profileData.get("about"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setAge((Long) profileData.get("age"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setBirthday((String) profileData.get("birthday"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setEmail((String) profileData.get("email"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        // Weight and height may arrive either as Double or as Long
        try {
            // The chain tries Double first, then Long, and otherwise falls back to
            // Double.MIN_VALUE, the smallest positive double. The fallback covers a missing key or
            // any other type such as Integer. For example, a Long 72 becomes 72.0, while an
            // Integer 72 ends up as Double.MIN_VALUE.
            myProfile.setWeight(profileData.get("weight") instanceof Double ?
                    (double) profileData.get("weight") : profileData.get("weight") instanceof Long ?
                    (double) (long) profileData.get("weight") : Double.MIN_VALUE);
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            // Same rule as weight: a Double 1.8 is kept, a Long 180 becomes 180.0, and anything
            // else becomes Double.MIN_VALUE.
            myProfile.setHeight(profileData.get("height") instanceof Double ?
                    (double) profileData.get("height") : profileData.get("height") instanceof Long ?
                    (double) (long) profileData.get("height") : Double.MIN_VALUE);
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setRelationshipStatusKey((String) profileData.get("relationship_status_key"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setBodyHairKey((String) profileData.get("body_hair_key"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            // The cast only checks that the value is an ArrayList; the element type is erased, so
            // the strings are not verified until something reads an element. Another List
            // implementation fails the cast and the setter is skipped.
            myProfile.setTypeKeys((ArrayList<String>) profileData.get("guy_type_keys"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setFavoritePositionKey((String) profileData.get("favorite_position_key"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            // The flag is passed as a boxed Boolean, so a missing key hands null to the setter.
            myProfile.setPrivateMode((Boolean) profileData.get("private_mode"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setCouple((Boolean) profileData.get("couple"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setLookingForKeys((ArrayList<String>) profileData.get("looking_for_keys"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setInterestsKeys((ArrayList<String>) profileData.get("interests_keys"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setHandkerchiefCodeKeys((ArrayList<String>) profileData.get("handkerchief_code_keys"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setHideMyAge((Boolean) profileData.get("hide_age"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setHideMyDistance((Boolean) profileData.get("hide_distance"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setHideSeen((Boolean) profileData.get("hide_chat_seen"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setInvisibleMode((Boolean) profileData.get("invisible_mode"));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            // The list is handed to PhotoMapper. A value that is not an ArrayList throws before
            // PhotoMapper runs, and the setter is skipped.
            myProfile.setPhotos(PhotoMapper.parsePhotoList(
                    (ArrayList<Object>) profileData.get("photos")));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setAlbumPhotos(PhotoMapper.parsePhotoList(
                    (ArrayList<Object>) profileData.get("album_photos")));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            // For Instagram photos, saved phrases and favorite artists, a missing key gives an
            // empty list rather than null, because each of these helpers returns an empty list for
            // null input.
            myProfile.setInstagramPhotos(parseInstagramPhotos(
                    (ArrayList<Object>) profileData.get("instagram_photos")));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setSavedPhrases(parseSavedPhrases((ArrayList<Object>) profileData.get("saved_phrases")));
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            myProfile.setFavoriteArtists(parseFavoriteArtists((ArrayList<Object>) profileData.get("favorite_artists")));
        } catch (Exception e) {
            Logger.log(e.toString());
        }


        // Each nested section is cast in its own try, so a mistyped section becomes null and the
        // helper below decides what null means. The helper call itself sits outside the try.
        Map<String, Object> socialMap = null;
        try {
            socialMap = (Map<String, Object>) profileData.get("social");
        } catch (ClassCastException e) {
            Logger.log(e.toString());
        }
        myProfile.setSocial(parseSocial(socialMap));

        Map<String, Object> notificationSettingsMap = null;
        try {
            notificationSettingsMap = (Map<String, Object>) profileData.get("notification_settings");
        } catch (ClassCastException e) {
            Logger.log(e.toString());
        }
        // parseNotificationSettings turns null into a default entity rather than null, so this
        // field is set even when the section is missing.
        myProfile.setNotificationSettings(parseNotificationSettings(notificationSettingsMap));

        Map<String, Object> powerlikeMap = null;
        try {
            powerlikeMap = (Map<String, Object>) profileData.get("powerlike");
        } catch (ClassCastException e) {
            Logger.log(e.toString());
        }
        myProfile.setPowerlike(parsePowerlike(powerlikeMap));

        Map<String, Object> featuredMap = null;
        try {
            featuredMap = (Map<String, Object>) profileData.get("featured");
        } catch (ClassCastException e) {
            Logger.log(e.toString());
        }
        myProfile.setFeatured(parseFeatured(featuredMap));

        Map<String, Object> verificationMap = null;
        try {
            verificationMap = (Map<String, Object>) profileData.get("verification");
        } catch (ClassCastException e) {
            Logger.log(e.toString());
        }
        // parseVerification also never returns null; a missing section gives a VerificationEntity
        // with a null photo.
        myProfile.setVerification(parseVerification(verificationMap));

        Map<String, Object> favoriteSongMap = null;
        try {
            favoriteSongMap = (Map<String, Object>) profileData.get("favorite_song");
        } catch (ClassCastException e) {
            Logger.log(e.toString());
        }
        myProfile.setFavoriteSong(parseFavoriteSong(favoriteSongMap));

        Map<String, Object> rewardMap = null;
        try {
            rewardMap = (Map<String, Object>) profileData.get("reward");
        } catch (ClassCastException e) {
            Logger.log(e.toString());
        }
        myProfile.setReward(parseReward(rewardMap));

        Map<String, Object> filtersMap = null;
        try {
            filtersMap = (Map<String, Object>) profileData.get("filters");
        } catch (ClassCastException e) {
            Logger.log(e.toString());
        }
        // parseFilterSettings returns null for a missing or mistyped section. Social, powerlike,
        // featured, favorite song and reward behave the same way.
        myProfile.setFilterSettings(parseFilterSettings(filtersMap));

        return myProfile;
    }

    /**
     * Produces one entity per element, in order, so the result is as long as the input; a null
     * list gives an empty list. An element that is null or not a map leaves artistMap null. Every
     * get below then throws a caught NullPointerException, and an artist with all fields null is
     * still added.
     */
    private static List<FavoriteArtistEntity> parseFavoriteArtists(ArrayList<Object> artists) {
        ArrayList<FavoriteArtistEntity> result = new ArrayList<>();
        if (artists == null) {
            return result;
        }

        for (int i = 0; i < artists.size(); i++) {
            Map<String, Object> artistMap = null;
            String coverUrl = null;
            String genre = null;
            String id = null;
            String name = null;
            String uri = null;

            try {
                artistMap = (Map<String, Object>) artists.get(i);
            } catch (ClassCastException e) {
                Logger.log(e.toString());
            }

            try {
                coverUrl = (String) artistMap.get("cover_url");
            } catch (Exception e) {
                Logger.log(e.toString());
            }
            try {
                genre = (String) artistMap.get("genre");
            } catch (Exception e) {
                Logger.log(e.toString());
            }
            try {
                id = (String) artistMap.get("id");
            } catch (Exception e) {
                Logger.log(e.toString());
            }
            try {
                name = (String) artistMap.get("name");
            } catch (Exception e) {
                Logger.log(e.toString());
            }
            try {
                uri = (String) artistMap.get("uri");
            } catch (Exception e) {
                Logger.log(e.toString());
            }

            // The constructor call passes genre before the cover URL, unlike the order the fields
            // are read in. Keep the argument order in line with the constructor when adding
            // fields.
            FavoriteArtistEntity favoriteArtist = new FavoriteArtistEntity(genre, coverUrl, id, name, uri);
            result.add(favoriteArtist);
        }

        return result;
    }

    /**
     * Returns null only for a missing section. Otherwise it builds the song from six string keys,
     * and any key that is absent or not a String stays null.
     */
    private static FavoriteSongEntity parseFavoriteSong(Map<String, Object> favoriteSongMap) {
        if (favoriteSongMap == null) {
            return null;
        }

        String artist = null;
        String coverUrl = null;
        String id = null;
        String name = null;
        String previewUrl = null;
        String uri = null;

        try {
            artist = (String) favoriteSongMap.get("artist");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            coverUrl = (String) favoriteSongMap.get("cover_url");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            id = (String) favoriteSongMap.get("id");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            name = (String) favoriteSongMap.get("name");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            previewUrl = (String) favoriteSongMap.get("preview_url");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            uri = (String) favoriteSongMap.get("uri");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        return new FavoriteSongEntity(artist, coverUrl, id, name, previewUrl, uri);
    }

    /**
     * Coordinates must be boxed Doubles. A whole number delivered as Long, such as 0, fails the
     * cast and leaves that coordinate null, just as a missing key does.
     */
    private static FeaturedEntity parseFeatured(Map<String, Object> featuredMap) {
        if (featuredMap == null) {
            return null;
        }

        String city = null;
        String expiration = null;
        Double latitude = null;
        Double longitude = null;

        try {
            city = (String) featuredMap.get("city");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            expiration = (String) featuredMap.get("expiration");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            latitude = (Double) featuredMap.get("latitude");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            longitude = (Double) featuredMap.get("longitude");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        return new FeaturedEntity(city, expiration, latitude, longitude);
    }

    /**
     * Returns null for a missing section. Otherwise it returns a filter entity in which each field
     * either comes from the map or keeps the default declared below.
     */
    private static FilterSettingsEntity parseFilterSettings(Map<String, Object> filtersMap) {
        if (filtersMap == null) {
            return null;
        }

        // The whole-number sentinels are Integer.MIN_VALUE held in long, so the (int) narrowing at
        // the end gives back exactly Integer.MIN_VALUE. Coordinates default to Double.MIN_VALUE
        // and the minimum age to 18. A primitive cast of a missing key throws a caught
        // NullPointerException, so absent keys keep these defaults.
        long distance = Integer.MIN_VALUE;
        double latitude = Double.MIN_VALUE;
        double longitude = Double.MIN_VALUE;
        long minAge = 18;
        long maxAge = Integer.MIN_VALUE;
        String units = "";
        boolean showOnlyActive = false;
        boolean showOnlyNew = false;
        boolean showOnlyTop = false;
        boolean verifiedProfiles = false;
        long heightMin = Integer.MIN_VALUE;
        long heightMax = Integer.MIN_VALUE;
        long weightMin = Integer.MIN_VALUE;
        long weightMax = Integer.MIN_VALUE;
        // The key lists start empty, but a missing key replaces that with null, because casting
        // null to ArrayList succeeds. Only a value of another type keeps the empty default.
        ArrayList<String> lookingForKeys = new ArrayList<>();
        ArrayList<String> bodyHairKeys = new ArrayList<>();
        ArrayList<String> relationshipKeys = new ArrayList<>();
        ArrayList<String> typeKeys = new ArrayList<>();
        ArrayList<String> handkerchiefCodeKeys = new ArrayList<>();
        FilterSettingsEntity filters;

        try {
            // Distance is divided by 1000 using whole-number division, so 25500 becomes 25 and 999
            // becomes 0. If the cast fails, the division never runs and the sentinel stays as it
            // is.
            distance = (long) filtersMap.get("distance");
            distance /= 1000;
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            // The double cast needs a Double in the map. A Long such as 52 throws, and the
            // coordinate keeps Double.MIN_VALUE.
            latitude = (double) filtersMap.get("latitude");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            longitude = (double) filtersMap.get("longitude");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            minAge = (long) filtersMap.get("min_age");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            maxAge = (long) filtersMap.get("max_age");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            // A missing key sets units to null rather than keeping the empty string, and that null
            // is what UnitsEnum.get receives.
            units = (String) filtersMap.get("units");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            showOnlyActive = (boolean) filtersMap.get("show_only_active");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            showOnlyNew = (boolean) filtersMap.get("show_only_new");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            showOnlyTop = (boolean) filtersMap.get("show_only_top");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            verifiedProfiles = (boolean) filtersMap.get("verified_profiles");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            heightMin = (long) filtersMap.get("height_min");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            heightMax = (long) filtersMap.get("height_max");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            weightMin = (long) filtersMap.get("weight_min");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            weightMax = (long) filtersMap.get("weight_max");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            lookingForKeys = (ArrayList<String>) filtersMap.get("looking_for_keys");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            bodyHairKeys = (ArrayList<String>) filtersMap.get("body_hair_keys");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            relationshipKeys = (ArrayList<String>) filtersMap.get("relationship_status_keys");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            typeKeys = (ArrayList<String>) filtersMap.get("guy_type_keys");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            handkerchiefCodeKeys = (ArrayList<String>) filtersMap.get("handkerchief_code_keys");
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        filters = new FilterSettingsEntity();
        // Narrowing keeps any value inside the int range unchanged, including the
        // Integer.MIN_VALUE sentinels. Values beyond that range wrap to their low 32 bits.
        filters.setDistance((int) distance);
        filters.setLatitude(latitude);
        filters.setLongitude(longitude);
        filters.setMinAge((int) minAge);
        filters.setMaxAge((int) maxAge);
        filters.setUnits(UnitsEnum.get(units));
        filters.setShowOnlyActive(showOnlyActive);
        filters.setShowOnlyNew(showOnlyNew);
        filters.setShowOnlyTop(showOnlyTop);
        // The verified_profiles key feeds the show-only-verified flag.
        filters.setShowOnlyVerified(verifiedProfiles);
        filters.setLookingForKeys(lookingForKeys);
        filters.setHeightMin((int) heightMin);
        filters.setHeightMax((int) heightMax);
        filters.setWeightMin((int) weightMin);
        filters.setWeightMax((int) weightMax);
        filters.setBodyHairKeys(bodyHairKeys);
        filters.setRelationshipKeys(relationshipKeys);
        filters.setTypeKeys(typeKeys);
        filters.setHandkerchiefCodeKeys(handkerchiefCodeKeys);
        return filters;
    }

    /**
     * Works like parseFavoriteArtists: one entity per element and an empty list for null input. An
     * element that is not a map yields a photo with null small and large URLs.
     */
    private static ArrayList<InstagramPhotoEntity> parseInstagramPhotos(ArrayList<Object> photos) {
        ArrayList<InstagramPhotoEntity> result = new ArrayList<>();

        if (photos == null) {
            return result;
        }

        for (int i = 0; i < photos.size(); i++) {
            Map<String, Object> instagramPhotoMap = null;
            String smallPhoto = null;
            String largePhoto = null;

            try {
                instagramPhotoMap = (Map<String, Object>) photos.get(i);
            } catch (ClassCastException e) {
                Logger.log(e.toString());
            }

            try {
                smallPhoto = (String) instagramPhotoMap.get("small");
            } catch (Exception e) {
                Logger.log(e.toString());
            }
            try {
                largePhoto = (String) instagramPhotoMap.get("large");
            } catch (Exception e) {
                Logger.log(e.toString());
            }

            InstagramPhotoEntity photo = new InstagramPhotoEntity();
            photo.setSmall(smallPhoto);
            photo.setLarge(largePhoto);

            result.add(photo);
        }

        return result;
    }

    /**
     * Unlike the other section helpers, it never returns null. A missing section gives a fresh
     * entity with only the defaults that class sets; the text and sound defaults declared below
     * are not applied.
     */
    private static NotificationSettingsEntity parseNotificationSettings(Map<String, Object> notificationSettingsMap) {
        NotificationSettingsEntity notificationSettings = new NotificationSettingsEntity();

        if (notificationSettingsMap == null) {
            return notificationSettings;
        }

        // Text and sound default to on, and the schedule flag to off, when their keys are missing
        // or not booleans.
        boolean textEnabled = true;
        boolean soundEnabled = true;
        boolean scheduleEnabled = false;
        Map<String, Object> scheduleMap;
        long to;
        long from;
        long timezone;
        ArrayList<Long> days;
        NotificationScheduleEntity schedule = null;

        try {
            textEnabled = (boolean) notificationSettingsMap.get("text");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            soundEnabled = (boolean) notificationSettingsMap.get("sound");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            scheduleEnabled = (boolean) notificationSettingsMap.get("schedule_enabled");
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        // The whole schedule is read in one try, so if to, from or timezone is missing or not a
        // Long, the schedule stays null. A missing days key still builds a schedule with null
        // days, while days of another type fails the cast.
        try {
            scheduleMap = (Map<String, Object>) notificationSettingsMap.get("schedule");
            to = (long) scheduleMap.get("to");
            from = (long) scheduleMap.get("from");
            timezone = (long) scheduleMap.get("timezone");
            days = (ArrayList<Long>) scheduleMap.get("days");

            schedule = new NotificationScheduleEntity();
            schedule.setFrom(from);
            schedule.setTo(to);
            schedule.setTimezoneOffset(timezone);
            schedule.setDays(days);
        } catch (Exception e) {
            Logger.log(e.toString());
        }


        // The text key maps to the preview flag and schedule_enabled maps to silent hours. That
        // flag is stored even when the schedule itself failed to parse and is null.
        notificationSettings.setPreview(textEnabled);
        notificationSettings.setSound(soundEnabled);
        notificationSettings.setSilentHours(scheduleEnabled);
        notificationSettings.setSchedule(schedule);

        return notificationSettings;
    }

    /**
     * Returns null for a missing section. Otherwise the paid count stays 0 unless a Long is
     * present, and the free-redeemed value stays null unless it is a String.
     */
    private static PowerlikeEntity parsePowerlike(Map<String, Object> powerlikeMap) {
        if (powerlikeMap == null) {
            return null;
        }

        long paidCount = 0L;
        String freeRedeemed = null;
        PowerlikeEntity powerlike;


        try {
            paidCount = (long) powerlikeMap.get("paid_count");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            freeRedeemed = (String) powerlikeMap.get("free_redeemed");
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        powerlike = new PowerlikeEntity(paidCount, freeRedeemed);
        return powerlike;
    }

    /**
     * Returns null for a missing section. Both flags default to false, so a missing or non-boolean
     * key reads as false.
     */
    private static RewardEntity parseReward(Map<String, Object> rewardMap) {
        if (rewardMap == null) {
            return null;
        }

        boolean instagram = false;
        boolean facebook = false;
        RewardEntity reward;

        try {
            instagram = (boolean) rewardMap.get("instagram");
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        try {
            facebook = (boolean) rewardMap.get("facebook");
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        reward = new RewardEntity();
        reward.setFacebook(facebook);
        reward.setInstagram(instagram);
        return reward;
    }

    /**
     * Keeps one entry per element, so positions match the input. A non-string element is logged
     * and added as null rather than dropped, and a null list gives an empty list.
     */
    private static List<String> parseSavedPhrases(ArrayList<Object> phrases) {
        List<String> result = new ArrayList<>();
        if (phrases == null) {
            return result;
        }

        for (int i = 0; i < phrases.size(); i++) {
            String phrase = null;
            try {
                phrase = (String) phrases.get(i);
            } catch (ClassCastException e) {
                Logger.log(e.toString());
            }
            result.add(phrase);

        }

        return result;
    }

    /**
     * Returns null for a missing section. Each of the four values that is absent or not a String
     * stays null, and the spotify_username key feeds the Spotify name.
     */
    private static SocialEntity parseSocial(Map<String, Object> socialMap) {
        if (socialMap == null) {
            return null;
        }

        String instagramName = null;
        String instagramId = null;
        String facebookId = null;
        String spotifyName = null;
        SocialEntity social;

        try {
            instagramName = (String) socialMap.get("instagram_name");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            instagramId = (String) socialMap.get("instagram_id");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            facebookId = (String) socialMap.get("facebook_id");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            spotifyName = (String) socialMap.get("spotify_username");
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        social = new SocialEntity();
        social.setFacebookId(facebookId);
        social.setInstagramId(instagramId);
        social.setInstagramName(instagramName);
        social.setSpotifyName(spotifyName);
        return social;
    }

    /**
     * Never returns null, so callers always get an entity here. A missing section and a missing or
     * non-string photo both give a null photo.
     */
    private static VerificationEntity parseVerification(Map<String, Object> verificationMap) {
        if (verificationMap == null) {
            return new VerificationEntity(null);
        }

        String photo = null;
        try {
            photo = (String) verificationMap.get("photo");
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        return new VerificationEntity(photo);
    }

}
