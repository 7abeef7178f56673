/*
 * Holds a user profile for data binding: plain fields plus nested entities for photos, music,
 * filters, notifications, verification and rewards, and the Firebase mapping ignores keys that
 * have no matching field. Raw getters return stored values, while the Display and Title getters
 * build text from them with DateHelper, HeightFormatter, WeightUtils, RoleSelector and app string
 * resources. The privacy flags have Premium variants that also ask SessionManager's store for
 * premium status at call time. Enum-backed properties are set from string keys and read back as
 * enum values.
 */
package com.selvevan.grizzly.entity.myprofile;

import androidx.databinding.BaseObservable;

import com.google.firebase.database.IgnoreExtraProperties;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.entity.instagram.InstagramPhotoEntity;
import com.selvevan.grizzly.entity.music.FavoriteArtistEntity;
import com.selvevan.grizzly.entity.music.FavoriteSongEntity;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.InterestsEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.ProfileVerificationEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.enums.TypeEnum;
import com.selvevan.grizzly.utility.DateHelper;
import com.selvevan.grizzly.utility.HeightFormatter;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.WeightUtils;
import com.selvevan.grizzly.viewmodel.RoleSelector;

import java.util.ArrayList;
import java.util.List;

@IgnoreExtraProperties
public class MyProfile extends BaseObservable {

    private String mAbout;

    private String mEmail;

    private String mName;

    private String mUsername;

    private String mBirthday;

    private String mFavoritePositionKey;

    private boolean mPrivateMode;

    private boolean mInvisibleMode;

    private boolean mHideMyDistance;

    private boolean mHideMyAge;

    private boolean mHideSeen;

    private boolean mCouple;

    // Double.MIN_VALUE marks weight and height as not set
    private double mWeight = Double.MIN_VALUE;

    /**
     * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most negative one,
     * so a stored height or weight of 0 counts as set and gets formatted.
     */
    private double mHeight = Double.MIN_VALUE;

    /**
     * Starts at Integer.MIN_VALUE widened to long, -2147483648, and keeps that value until setAge
     * is called.
     */
    private long mAge = Integer.MIN_VALUE;

    /**
     * Starts at Long.MAX_VALUE until setId assigns an id.
     */
    private long mId = Long.MAX_VALUE;

    private BodyHairEnum mBodyHair;

    private RelationshipStatusEnum mRelationshipStatus;

    /**
     * Enum lists stay null until their setters receive a non-empty list of keys.
     */
    private List<HandkerchiefCodeEnum> mHandkerchiefCodeKeys;

    private List<InterestsEnum> mInterestsKeys;

    private List<LookingForEnum> mLookingForKeys;

    private List<TypeEnum> mTypeKeys;

    private List<String> mSavedPhrases;

    private ArrayList<PhotoEntity> mPhotos;

    private ArrayList<PhotoEntity> mAlbumPhotos;

    private ArrayList<InstagramPhotoEntity> mInstagramPhotos;

    private FeaturedEntity mFeatured;

    private List<FavoriteArtistEntity> mFavoriteArtists;

    private FavoriteSongEntity mFavoriteSong;

    private FilterSettingsEntity mFilterSettings;

    private NotificationSettingsEntity mNotificationSettings;

    private VerificationEntity mVerification;

    private PowerlikeEntity mPowerlike;

    private RewardEntity mReward;

    private SocialEntity mSocial;

    public String getAbout() {
        return mAbout;
    }

    public long getAge() {
        return mAge;
    }

    public ArrayList<PhotoEntity> getAlbumPhotos() {
        return mAlbumPhotos;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public BodyHairEnum getBodyHair() {
        return mBodyHair;
    }

    public String getDisplayAbout() {
        return getAbout();
    }

    /**
     * Gives an empty string only when age hiding is on and the session is premium; otherwise it
     * prefixes a comma and space, so an age of 30 gives ", 30". A hide flag without premium still
     * shows the age.
     */
    public String getDisplayAgeIfAllowed() {
        if (isHideMyAgePremium()) {
            return "";
        } else {
            return ", " + getAge();
        }
    }

    /**
     * Parses the stored birthday as ISO 8601, then formats the resulting Date as a UTC date
     * string, so the shown day does not shift with the device time zone.
     */
    public String getDisplayBirthday() {
        return DateHelper.formatUtcDate(DateHelper.parseIso8601(getBirthday()));
    }

    public String getDisplayEmail() {
        return getEmail();
    }

    /**
     * The sentinel check must use the exact Double.MIN_VALUE start value. The cast to long drops
     * the fraction before formatting, so 180.9 is passed on as 180.
     */
    public String getDisplayHeight() {
        if (getHeight() == Double.MIN_VALUE) {
            return null;
        }
        return HeightFormatter.formatHeight((long) getHeight());
    }

    public String getDisplayName() {
        return getName();
    }

    /**
     * Scans every RoleSelector.Role and compares its key with the stored favorite position key.
     * There is no break, so if two roles shared a key the last one would win. Returns null when no
     * key is stored or no role matches, and the label comes from the application context.
     */
    public String getDisplayRole() {
        String titleString = null;
        RoleSelector.Role[] roles = RoleSelector.Role.values();
        String favoritePositionKey = getFavoritePositionKey();
        if(favoritePositionKey == null) {
            return null;
        }

        for (RoleSelector.Role role : roles) {
            if (role.getKey().equals(favoritePositionKey)) {
                titleString = role.getDisplayName(GrizzlyApplication.getContext());
            }
        }
        return titleString;
    }

    /**
     * Same sentinel check and truncation as getDisplayHeight, for example 82.6 is formatted as 82.
     */
    public String getDisplayWeight() {
        if (getWeight() == Double.MIN_VALUE) {
            return null;
        }
        return WeightUtils.formatWeight((long) getWeight());
    }

    public String getEmail() {
        return mEmail;
    }

    public List<FavoriteArtistEntity> getFavoriteArtists() {
        return mFavoriteArtists;
    }

    /**
     * Joins the artist names with ", " and then cuts the last two characters: names A and B build
     * "A, B, " and end as "A, B". A null or empty list gives an empty string, whereas the
     * LookingFor and Type titles give null.
     */
    public String getFavoriteArtistsTitle() {
        String artistList = "";
        StringBuilder artistListBuilder = new StringBuilder(artistList);
        if (getFavoriteArtists() != null && !getFavoriteArtists().isEmpty()) {
            for (int i = 0; i < getFavoriteArtists().size(); i++) {
                artistListBuilder.append(getFavoriteArtists().get(i).getName()).append(", ");
            }
            artistList = artistListBuilder.substring(0, artistListBuilder.length() - 2);
        }
        return artistList;
    }

    public String getFavoritePositionKey() {
        return mFavoritePositionKey;
    }

    public FavoriteSongEntity getFavoriteSong() {
        return mFavoriteSong;
    }

    public FeaturedEntity getFeatured() {
        return mFeatured;
    }

    public FilterSettingsEntity getFilterSettings() {
        return mFilterSettings;
    }

    public List<HandkerchiefCodeEnum> getHandkerchiefCodeKeys() {
        return mHandkerchiefCodeKeys;
    }

    public double getHeight() {
        return mHeight;
    }

    public long getId() {
        return mId;
    }

    public ArrayList<InstagramPhotoEntity> getInstagramPhotos() {
        return mInstagramPhotos;
    }

    public List<InterestsEnum> getInterestsKeys() {
        return mInterestsKeys;
    }

    public List<LookingForEnum> getLookingForKeys() {
        return mLookingForKeys;
    }

    /**
     * Resolves each enum's title string resource through the application instance, joins them with
     * ", ", and replaces the trailing separator with nothing. Returns null when there are no keys.
     */
    public String getLookingForTitle() {
        StringBuilder enumTitles = new StringBuilder();
        if (getLookingForKeys() != null && !getLookingForKeys().isEmpty()) {
            for (LookingForEnum lookingFor : getLookingForKeys()) {
                enumTitles
                        .append(GrizzlyApplication.getInstance().getString(lookingFor.getTitleResId()))
                        .append(", ");
            }
            return enumTitles.replace(enumTitles.length() - 2, enumTitles.length(), "").toString();
        }
        return null;
    }

    public String getName() {
        return mName;
    }

    public NotificationSettingsEntity getNotificationSettings() {
        return mNotificationSettings;
    }

    /**
     * Takes the square URL of the first photo in the list whatever its private flag, unlike
     * hasPublicPhoto. Returns null when there are no photos.
     */
    public String getPhotoUrl() {
        if (getPhotos() != null && !getPhotos().isEmpty()) {
            return getPhotos().get(0).getSquare();
        }
        return null;
    }

    public ArrayList<PhotoEntity> getPhotos() {
        return mPhotos;
    }

    public PowerlikeEntity getPowerlike() {
        return mPowerlike;
    }

    public RelationshipStatusEnum getRelationshipStatus() {
        return mRelationshipStatus;
    }

    public RewardEntity getReward() {
        return mReward;
    }

    public List<String> getSavedPhrases() {
        return mSavedPhrases;
    }

    public SocialEntity getSocial() {
        return mSocial;
    }

    public List<TypeEnum> getTypeKeys() {
        return mTypeKeys;
    }

    /**
     * Same joining as getLookingForTitle, over the type keys.
     */
    public String getTypeTitle() {
        StringBuilder enumTitles = new StringBuilder();
        if (getTypeKeys() != null && !getTypeKeys().isEmpty()) {
            for (TypeEnum type : getTypeKeys()) {
                enumTitles
                        .append(GrizzlyApplication.getInstance().getString(type.getTitleResId()))
                        .append(", ");
            }
            return enumTitles.replace(enumTitles.length() - 2, enumTitles.length(), "").toString();
        }
        return null;
    }

    public String getUsername() {
        return mUsername;
    }

    public VerificationEntity getVerification() {
        return mVerification;
    }

    public double getWeight() {
        return mWeight;
    }

    /**
     * Stops at the first photo that is not private; a null or empty list, or one with only private
     * photos, gives false.
     */
    public boolean hasPublicPhoto() {
        if (mPhotos == null || mPhotos.isEmpty()) return false;
        for (PhotoEntity photoEntity : mPhotos) {
            if (!photoEntity.isPrivate()) return true;
        }
        return false;
    }

    public boolean isCouple() {
        return mCouple;
    }

    public boolean isHideMyAge() {
        return mHideMyAge;
    }

    /**
     * True only when the stored flag is set and the session store reports premium; isHideMyAge
     * returns just the stored flag. Premium is read on every call, so a change in premium status
     * takes effect at once. The other Premium getters follow the same rule.
     */
    public boolean isHideMyAgePremium() {
        return mHideMyAge && SessionManager.getInstance().getStore().isPremium();
    }

    public boolean isHideMyDistance() {
        return mHideMyDistance;
    }

    public boolean isHideMyDistancePremium() {
        return mHideMyDistance && SessionManager.getInstance().getStore().isPremium();
    }

    public boolean isHideSeen() {
        return mHideSeen;
    }

    public boolean isHideSeenPremium() {
        return mHideSeen && SessionManager.getInstance().getStore().isPremium();
    }

    public boolean isInvisibleMode() {
        return mInvisibleMode;
    }

    public boolean isInvisibleModePremium() {
        return mInvisibleMode && SessionManager.getInstance().getStore().isPremium();
    }

    public boolean isPrivateMode() {
        return mPrivateMode;
    }

    /**
     * A null verification entity counts as unverified; only an APPROVED status returns true.
     */
    public boolean isVerified() {
        return mVerification != null && mVerification.getStatus() == ProfileVerificationEnum.APPROVED;
    }

    public void setAbout(String about) {
        mAbout = about;
    }

    public void setAge(long age) {
        mAge = age;
    }

    public void setAlbumPhotos(ArrayList<PhotoEntity> albumPhotos) {
        mAlbumPhotos = albumPhotos;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    /**
     * Unlike the list setters, this stores whatever the lookup returns, including null for an
     * unknown key, replacing any earlier body hair value.
     */
    public void setBodyHairKey(String bodyHairKey) {
        mBodyHair = BodyHairEnum.get(bodyHairKey);
    }

    public void setCouple(boolean couple) {
        mCouple = couple;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setFavoriteArtists(List<FavoriteArtistEntity> favoriteArtists) {
        mFavoriteArtists = favoriteArtists;
    }

    public void setFavoritePositionKey(String key) {
        mFavoritePositionKey = key;
    }

    public void setFavoriteSong(FavoriteSongEntity favoriteSong) {
        mFavoriteSong = favoriteSong;
    }

    public void setFeatured(FeaturedEntity featured) {
        mFeatured = featured;
    }

    public void setFilterSettings(FilterSettingsEntity filterSettings) {
        mFilterSettings = filterSettings;
    }

    /**
     * A null or empty argument leaves the previous list in place. Otherwise a new list holds only
     * the keys the enum lookup recognises, in their original order and with duplicates kept.
     */
    public void setHandkerchiefCodeKeys(List<String> handkerchiefCodeKeys) {
        if (handkerchiefCodeKeys != null && !handkerchiefCodeKeys.isEmpty()) {
            mHandkerchiefCodeKeys = new ArrayList<>();
            for (String key : handkerchiefCodeKeys) {
                if (HandkerchiefCodeEnum.get(key) != null) {
                    mHandkerchiefCodeKeys.add(HandkerchiefCodeEnum.get(key));
                }
            }
        }
    }

    public void setHeight(double height) {
        mHeight = height;
    }

    public void setHideMyAge(boolean hideMyAge) {
        mHideMyAge = hideMyAge;
    }

    public void setHideMyDistance(boolean hideMyDistance) {
        mHideMyDistance = hideMyDistance;
    }

    public void setHideSeen(boolean hideSeen) {
        mHideSeen = hideSeen;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setInstagramPhotos(ArrayList<InstagramPhotoEntity> instagramPhotos) {
        mInstagramPhotos = instagramPhotos;
    }

    /**
     * Same key-to-enum conversion for interests, with the same keep-on-empty rule.
     */
    public void setInterestsKeys(List<String> interestsKeys) {
        if (interestsKeys != null && !interestsKeys.isEmpty()) {
            mInterestsKeys = new ArrayList<>();
            for (String key : interestsKeys) {
                if (InterestsEnum.get(key) != null) {
                    mInterestsKeys.add(InterestsEnum.get(key));
                }
            }
        }
    }

    public void setInvisibleMode(boolean invisibleMode) {
        mInvisibleMode = invisibleMode;
    }

    /**
     * Same key-to-enum conversion for looking-for values.
     */
    public void setLookingForKeys(List<String> lookingForKeys) {
        if (lookingForKeys != null && !lookingForKeys.isEmpty()) {
            mLookingForKeys = new ArrayList<>();
            for (String key : lookingForKeys) {
                if (LookingForEnum.get(key) != null) {
                    mLookingForKeys.add(LookingForEnum.get(key));
                }
            }
        }
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNotificationSettings(NotificationSettingsEntity notificationSettings) {
        mNotificationSettings = notificationSettings;
    }

    public void setPhotos(ArrayList<PhotoEntity> photos) {
        mPhotos = photos;
    }

    public void setPowerlike(PowerlikeEntity powerlike) {
        mPowerlike = powerlike;
    }

    public void setPrivateMode(boolean privateMode) {
        mPrivateMode = privateMode;
    }

    /**
     * Stores the lookup result directly, so an unknown key sets the relationship status to null.
     */
    public void setRelationshipStatusKey(String relationshipStatusKey) {
        mRelationshipStatus = RelationshipStatusEnum.get(relationshipStatusKey);
    }

    public void setReward(RewardEntity reward) {
        mReward = reward;
    }

    public void setSavedPhrases(List<String> savedPhrases) {
        mSavedPhrases = savedPhrases;
    }

    public void setSocial(SocialEntity social) {
        mSocial = social;
    }

    /**
     * Same key-to-enum conversion for types; if every key is unknown, the list becomes empty
     * rather than null.
     */
    public void setTypeKeys(List<String> typeKeys) {
        if (typeKeys != null && !typeKeys.isEmpty()) {
            mTypeKeys = new ArrayList<>();
            for (String key : typeKeys) {
                if (TypeEnum.get(key) != null) {
                    mTypeKeys.add(TypeEnum.get(key));
                }
            }
        }
    }

    public void setUsername(String user_name) {
        mUsername = user_name;
    }

    public void setVerification(VerificationEntity verification) {
        mVerification = verification;
    }

    public void setWeight(double weight) {
        mWeight = weight;
    }

}
