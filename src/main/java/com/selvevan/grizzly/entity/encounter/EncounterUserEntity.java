/*
 * Represents another user's profile as shown in encounter screens. It is filled by Gson from JSON
 * through the @SerializedName keys, by the signed-in user's MyProfile, by a FirebaseUser, or by
 * unparceling. Numeric fields use sentinel values for unset, and the display getters (body size,
 * distance, age suffix) turn those into null or empty text. The enum-list getters strip null
 * entries in place on each call, and getRelation creates its relation lazily. setNote notifies
 * data binding so the note button title refreshes, and the Parcel constructor and writeToParcel
 * must handle the same fields in the same order.
 */
package com.selvevan.grizzly.entity.encounter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.firebase.FirebaseUser;
import com.selvevan.grizzly.entity.instagram.InstagramPhotoEntity;
import com.selvevan.grizzly.entity.music.FavoriteArtistEntity;
import com.selvevan.grizzly.entity.music.FavoriteSongEntity;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.InterestsEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.ProfileVerificationEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.enums.TypeEnum;
import com.selvevan.grizzly.utility.DisplayUtils;
import com.selvevan.grizzly.utility.WeightUtils;
import com.selvevan.grizzly.utility.DistanceFormatter;
import com.selvevan.grizzly.utility.HeightFormatter;
import com.selvevan.grizzly.viewmodel.RoleSelector;

import java.util.ArrayList;
import java.util.List;

public class EncounterUserEntity extends BaseObservable implements Parcelable {


    /**
     * Parcelable factory the framework uses to rebuild instances; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<EncounterUserEntity> CREATOR = new Creator<EncounterUserEntity>() {
        @Override
        public EncounterUserEntity createFromParcel(Parcel in) {
            return new EncounterUserEntity(in);
        }

        @Override
        public EncounterUserEntity[] newArray(int size) {
            return new EncounterUserEntity[size];
        }
    };

    /**
     * Static entry to the private MyProfile constructor, so the signed-in user's own profile can
     * be shown through the same encounter views.
     */
    public static EncounterUserEntity from(MyProfile myProfile) {
        return new EncounterUserEntity(myProfile);
    }

    @SerializedName("id")
    @Expose
    private long mId;

    @SerializedName("age")
    @Expose
    private long mAge;

    /**
     * Weight, height and distance use Double.MIN_VALUE as the unset marker; that constant is the
     * smallest positive double, not a negative number, so a real value of 0 still counts as set.
     */
    @SerializedName("weight")
    @Expose
    private double mWeight;

    @SerializedName("height")
    @Expose
    private double mHeight;

    @SerializedName("distance")
    @Expose
    private double mDistance;

    @SerializedName("name")
    @Expose
    private String mDisplayName;

    @SerializedName("username")
    @Expose
    private String mUsername;

    @SerializedName("about")
    @Expose
    private String mAbout;

    @SerializedName("social")
    @Expose
    private EncounterSocialEntity mSocial;

    @SerializedName("album_photos")
    @Expose
    private ArrayList<PhotoEntity> mAlbumPhotos;

    @SerializedName("photos")
    @Expose
    private ArrayList<PhotoEntity> mPhotos;

    @SerializedName("relationship_status_key")
    @Expose
    private RelationshipStatusEnum mRelationshipStatus;

    @SerializedName("body_hair_key")
    @Expose
    private BodyHairEnum mBodyHair;

    /**
     * Raw position key, matched against RoleSelector.Role keys by getRoleInfo; an unknown or null
     * key yields no role text.
     */
    @SerializedName("favorite_position_key")
    @Expose
    private String mRoleKey;


    /**
     * This list and the three enum-key lists below are read through getters that remove any null
     * entries in place before returning them.
     */
    @SerializedName("looking_for_keys")
    @Expose
    private List<LookingForEnum> mLookingFor;

    @SerializedName("interests_keys")
    @Expose
    private List<InterestsEnum> mInterests;

    @SerializedName("guy_type_keys")
    @Expose
    private List<TypeEnum> mType;

    @SerializedName("handkerchief_code_keys")
    @Expose
    private List<HandkerchiefCodeEnum> mHandkerchiefCode;

    @SerializedName("instagram_photos")
    @Expose
    private ArrayList<InstagramPhotoEntity> mInstagramPhotos;

    @SerializedName("disliked")
    @Expose
    private boolean mDisliked;

    /**
     * Read through getRelation, which replaces null with a fresh EncounterRelationEntity.
     */
    @SerializedName("relation")
    @Expose
    private EncounterRelationEntity mRelation;

    @SerializedName("")
    @Expose
    private boolean mIsAdmin;

    @SerializedName("couple")
    @Expose
    private boolean mCouple;

    @SerializedName("custom_location")
    @Expose
    private boolean mCustomLocation;

    @SerializedName("show_like_indicator")
    @Expose
    private boolean mShowLikeIndicator;

    @SerializedName("verification")
    @Expose
    private EncounterVerificationEntity mVerification;

    @SerializedName("favorite_song")
    @Expose
    private FavoriteSongEntity mFavoriteSong;

    @SerializedName("favorite_artists")
    @Expose
    private List<FavoriteArtistEntity> mFavoriteArtists;

    @SerializedName("online")
    @Expose
    private boolean mOnline;

    @SerializedName("new_user")
    @Expose
    private boolean mNewUser;

    @SerializedName("top_user")
    @Expose
    private boolean mTopUser;


    /**
     * Changing it through setNote notifies the bound noteButtonTitle property.
     */
    @SerializedName("note")
    @Expose
    private String mNote;


    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added or moved on one
     * side but not the other makes every later value come from the wrong position. Enums come back
     * from their ordinal, with -1 meaning null.
     */
    protected EncounterUserEntity(Parcel in) {
        mId = in.readLong();
        mDisplayName = in.readString();
        mUsername = in.readString();
        mAge = in.readLong();
        mWeight = in.readDouble();
        mHeight = in.readDouble();
        mAbout = in.readString();
        mDistance = in.readDouble();
        mSocial = in.readParcelable(EncounterSocialEntity.class.getClassLoader());
        mAlbumPhotos = in.createTypedArrayList(PhotoEntity.CREATOR);
        mPhotos = in.createTypedArrayList(PhotoEntity.CREATOR);
        int tmpMRelationshipStatus = in.readInt();
        // The ordinal indexes values(), so it relies on the enum's constant order being the same
        // when written and when read.
        mRelationshipStatus = tmpMRelationshipStatus == -1 ? null : RelationshipStatusEnum.values()[tmpMRelationshipStatus];
        int tmpMBodyHair = in.readInt();
        mBodyHair = tmpMBodyHair == -1 ? null : BodyHairEnum.values()[tmpMBodyHair];
        mRoleKey = in.readString();
        // Each list is created here before readList fills it, so the restored enum, Instagram and
        // artist lists are never null, only possibly empty.
        in.readList(mLookingFor = new ArrayList<>(), LookingForEnum.class.getClassLoader());
        in.readList(mInterests = new ArrayList<>(), InterestsEnum.class.getClassLoader());
        in.readList(mType = new ArrayList<>(), TypeEnum.class.getClassLoader());
        in.readList(mHandkerchiefCode = new ArrayList<>(), HandkerchiefCodeEnum.class.getClassLoader());
        in.readList(mInstagramPhotos = new ArrayList<>(), InstagramPhotoEntity.class.getClassLoader());
        mDisliked = in.readByte() != 0;
        mRelation = in.readParcelable(EncounterRelationEntity.class.getClassLoader());
        mIsAdmin = in.readByte() != 0;
        mCouple = in.readByte() != 0;
        mCustomLocation = in.readByte() != 0;
        mShowLikeIndicator = in.readByte() != 0;
        mVerification = in.readParcelable(EncounterVerificationEntity.class.getClassLoader());
        mFavoriteSong = in.readParcelable(FavoriteSongEntity.class.getClassLoader());
        in.readList(mFavoriteArtists = new ArrayList<>(), FavoriteArtistEntity.class.getClassLoader());
        mOnline = in.readByte() != 0;
        mNewUser = in.readByte() != 0;
        mTopUser = in.readByte() != 0;
        mNote = in.readString();
    }

    public EncounterUserEntity() {
        // MAX_VALUE / MIN_VALUE mark values that are not set
        mId = Long.MAX_VALUE;
        mAge = Long.MAX_VALUE;
        mWeight = Double.MIN_VALUE;
        mHeight = Double.MIN_VALUE;
        mDistance = Double.MIN_VALUE;
    }

    /**
     * Copies the signed-in user's profile into encounter form. A hidden age is stored as the
     * Long.MAX_VALUE marker so getProfileAge shows nothing, and distance is left unset so
     * getDisplayDistance returns null.
     */
    private EncounterUserEntity(MyProfile myProfile) {
        this.mId = myProfile.getId();
        this.mAbout = myProfile.getAbout();
        if (myProfile.isHideMyAge()) {
            mAge = Long.MAX_VALUE;
        } else {
            this.mAge = myProfile.getAge();
        }
        this.mCouple = myProfile.isCouple();
        this.mDisplayName = myProfile.getDisplayName();
        this.mDistance = Double.MIN_VALUE;
        this.mWeight = myProfile.getWeight();
        this.mHeight = myProfile.getHeight();
        this.mFavoriteArtists = myProfile.getFavoriteArtists();
        this.mFavoriteSong = myProfile.getFavoriteSong();
        this.mLookingFor = myProfile.getLookingForKeys();
        this.mInterests = myProfile.getInterestsKeys();
        this.mType = myProfile.getTypeKeys();
        this.mHandkerchiefCode = myProfile.getHandkerchiefCodeKeys();
        this.mOnline = true;
        this.mInstagramPhotos = myProfile.getInstagramPhotos();
        this.mPhotos = myProfile.getPhotos();
        this.mAlbumPhotos = myProfile.getAlbumPhotos();
        this.mRelationshipStatus = myProfile.getRelationshipStatus();
        this.mBodyHair = myProfile.getBodyHair();
        this.mRoleKey = myProfile.getFavoritePositionKey();
        this.mOnline = false;
        this.mUsername = myProfile.getUsername();
        this.mNewUser = false;
        this.mTopUser = false;
        // Only the verification status is carried over, into a new EncounterVerificationEntity, so
        // isVerified behaves the same as for users loaded from JSON.
        if (myProfile.getVerification() != null) {
            this.mVerification = new EncounterVerificationEntity();
            this.mVerification.setStatus(myProfile.getVerification().getStatus());
        }
    }

    /**
     * Builds a minimal user from a FirebaseUser: only name, id, admin flag and photos are set, and
     * every other field keeps its Java default (0, false or null) rather than the unset markers of
     * the no-argument constructor.
     */
    public EncounterUserEntity(FirebaseUser firebaseUser) {
        mDisplayName = firebaseUser.getDisplayName();
        mId = firebaseUser.getId();
        mIsAdmin = firebaseUser.isAdmin();
        // The photo list holds at most the thumbnail, which getProfilePhotoUrl then reads as the
        // first photo.
        this.mPhotos = new ArrayList<>();
        if (firebaseUser.getThumbnails() != null) {
            this.mPhotos.add(firebaseUser.getThumbnails());
        }
    }


    public String getAbout() {
        return mAbout;
    }

    public long getAge() {
        return mAge;
    }

    public ArrayList<PhotoEntity> getAlbumPhotos() {
        return mAlbumPhotos;
    }

    public BodyHairEnum getBodyHair() {
        return mBodyHair;
    }

    /**
     * Joins formatted weight and height with " / ", skipping whichever is unset; both values are
     * truncated to long before formatting. For example, weight 80.6 and height 182 format 80 and
     * 182 and join them as weight then height, only height set gives the height text alone, and
     * neither set gives null.
     */
    public String getBodySizeInfo() {
        String height = null;
        String weight = null;
        if (getHeight() != Double.MIN_VALUE) {
            height = HeightFormatter.formatHeight((long) getHeight());
        }
        if (getWeight() != Double.MIN_VALUE) {
            weight = WeightUtils.formatWeight((long) getWeight());
        }
        String stats = null;
        // When height is unset stats takes weight, which may itself be null; the combined case
        // below overrides whichever branch ran.
        if (height == null) {
            stats = weight;
        } else if (weight == null) {
            stats = height;
        }

        if (weight != null && height != null) {
            stats = weight + " / " + height;
        }

        return stats;
    }

    /**
     * Null signals an unknown distance so the view can leave it out; any other value, including 0,
     * goes through DistanceFormatter.
     */
    public String getDisplayDistance() {
        if (mDistance == Double.MIN_VALUE) {
            return null;
        }
        return DistanceFormatter.formatDistance(getDistance());
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public double getDistance() {
        return mDistance;
    }

    public List<FavoriteArtistEntity> getFavoriteArtists() {
        return mFavoriteArtists;
    }

    public FavoriteSongEntity getFavoriteSong() {
        return mFavoriteSong;
    }

    public List<HandkerchiefCodeEnum> getHandkerchiefCode() {
        if (mHandkerchiefCode != null) {
            // Walks backwards so removing index i does not shift entries still to be checked. The
            // field's own list is changed and returned, so the caller and this object share the
            // cleaned list.
            for (int i = mHandkerchiefCode.size() - 1; i >= 0; i--) {
                if (mHandkerchiefCode.get(i) == null) {
                    mHandkerchiefCode.remove(i);
                }
            }
        }

        return mHandkerchiefCode;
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

    public List<InterestsEnum> getInterests() {
        if (mInterests != null) {
            // Same backward, in-place null removal as getHandkerchiefCode.
            for (int i = mInterests.size() - 1; i >= 0; i--) {
                if (mInterests.get(i) == null) {
                    mInterests.remove(i);
                }
            }
        }

        return mInterests;
    }

    public List<LookingForEnum> getLookingFor() {
        if (mLookingFor != null) {
            // Same backward, in-place null removal as getHandkerchiefCode.
            for (int i = mLookingFor.size() - 1; i >= 0; i--) {
                if (mLookingFor.get(i) == null) {
                    mLookingFor.remove(i);
                }
            }
        }

        return mLookingFor;
    }

    public String getNote() {
        return mNote;
    }

    /**
     * Picks the add-note or read-note string depending on whether mNote is empty, with the display
     * name formatted in; setNote triggers a rebind of this value.
     */
    public String getNoteButtonTitle() {
        if (DisplayUtils.isEmpty(mNote)) {
            return GrizzlyApplication.getContext().getString(R.string.profile_detail_add_note, mDisplayName);
        } else {
            return GrizzlyApplication.getContext().getString(R.string.profile_detail_read_note, mDisplayName);
        }
    }

    public ArrayList<PhotoEntity> getPhotos() {
        return mPhotos;
    }

    /**
     * Suffix placed after the name: an empty string when age is the Long.MAX_VALUE marker,
     * otherwise a comma and the age, so 34 gives ", 34".
     */
    public String getProfileAge() {
        if (mAge == Long.MAX_VALUE) {
            return "";
        } else {
            return ", " + mAge;
        }
    }

    /**
     * Uses the square variant of the first photo as the avatar; null when there is no photo list
     * or it is empty.
     */
    public String getProfilePhotoUrl() {
        if (mPhotos != null && !mPhotos.isEmpty()) {
            return mPhotos.get(0).getSquare();
        } else {
            return null;
        }
    }

    /**
     * Lazily creates an empty relation so callers never get null; the created object is stored, so
     * it is also written to any later parcel.
     */
    public EncounterRelationEntity getRelation() {
        if (mRelation == null) {
            mRelation = new EncounterRelationEntity();
        }
        return mRelation;
    }

    public RelationshipStatusEnum getRelationshipStatus() {
        return mRelationshipStatus;
    }

    /**
     * Linear scan of RoleSelector.Role for the constant whose key equals mRoleKey, returning its
     * localized name; a null key or no match returns null.
     */
    public String getRoleInfo() {
        for (RoleSelector.Role r : RoleSelector.Role.values()) {
            if (r.getKey().equals(mRoleKey)) {
                return r.getDisplayName(GrizzlyApplication.getContext());
            }
        }

        return null;
    }

    public String getRoleKey() {
        return mRoleKey;
    }

    public String getShareTitle() {
        return GrizzlyApplication.getContext().getString(R.string.profile_share_title, mDisplayName);
    }

    public EncounterSocialEntity getSocial() {
        return mSocial;
    }

    public String getTitle() {
        return getDisplayName() + ", " + getAge();
    }

    public List<TypeEnum> getType() {
        if (mType != null) {
            // Same backward, in-place null removal as getHandkerchiefCode.
            for (int i = mType.size() - 1; i >= 0; i--) {
                if (mType.get(i) == null) {
                    mType.remove(i);
                }
            }
        }

        return mType;
    }

    /**
     * Builds a comma-separated list of localized type titles. For two types the builder grows to
     * "A, " then "A, B, ", and the last two characters are cut to leave "A, B". Each getType call
     * also strips null entries first, and the method returns null when there are no types.
     */
    public String getTypeTitle() {
        if (getType() != null && !getType().isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (TypeEnum type : getType()) {
                builder.append(GrizzlyApplication.getInstance().getString(type.getTitleResId()));
                builder.append(", ");
            }
            // drop the trailing separator
            return builder.replace(builder.length() - 2, builder.length(), "").toString();
        } else {
            return null;
        }
    }

    public String getUsername() {
        return mUsername;
    }

    public EncounterVerificationEntity getVerification() {
        return mVerification;
    }

    public double getWeight() {
        return mWeight;
    }

    public boolean isAdmin() {
        return mIsAdmin;
    }

    public boolean isCouple() {
        return mCouple;
    }

    public boolean isCustomLocation() {
        return mCustomLocation;
    }

    public boolean isDisliked() {
        return mDisliked;
    }

    public boolean isNewUser() {
        return mNewUser;
    }

    public boolean isOnline() {
        return mOnline;
    }

    public boolean isShowLikeIndicator() {
        return mShowLikeIndicator;
    }

    public boolean isTopUser() {
        return mTopUser;
    }

    /**
     * True only for a verification object whose status is APPROVED; a missing object or any other
     * status counts as unverified.
     */
    public boolean isVerified() {
        return mVerification != null && mVerification.getStatus() == ProfileVerificationEnum.APPROVED;
    }

    public void setAbout(String mAbout) {
        this.mAbout = mAbout;
    }

    public void setAdmin(boolean mIsAdmin) {
        this.mIsAdmin = mIsAdmin;
    }

    public void setAge(long mAge) {
        this.mAge = mAge;
    }

    public void setAlbumPhotos(ArrayList<PhotoEntity> mAlbumPhotos) {
        this.mAlbumPhotos = mAlbumPhotos;
    }

    public void setBodyHair(BodyHairEnum mBodyHair) {
        this.mBodyHair = mBodyHair;
    }

    public void setCouple(boolean mCouple) {
        this.mCouple = mCouple;
    }

    public void setCustomLocation(boolean mCustomLocation) {
        this.mCustomLocation = mCustomLocation;
    }

    public void setDisliked(boolean mDisliked) {
        this.mDisliked = mDisliked;
    }

    public void setDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public void setDistance(double mDistance) {
        this.mDistance = mDistance;
    }

    public void setFavoriteArtists(List<FavoriteArtistEntity> mFavoriteArtists) {
        this.mFavoriteArtists = mFavoriteArtists;
    }

    public void setFavoriteSong(FavoriteSongEntity mFavoriteSong) {
        this.mFavoriteSong = mFavoriteSong;
    }

    public void setHandkerchiefCode(List<HandkerchiefCodeEnum> mHandkerchiefCode) {
        this.mHandkerchiefCode = mHandkerchiefCode;
    }

    public void setHeight(double mHeight) {
        this.mHeight = mHeight;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public void setInstagramPhotos(ArrayList<InstagramPhotoEntity> mInstagramPhotos) {
        this.mInstagramPhotos = mInstagramPhotos;
    }

    public void setInterests(List<InterestsEnum> mInterests) {
        this.mInterests = mInterests;
    }

    public void setLookingFor(List<LookingForEnum> mLookingFor) {
        this.mLookingFor = mLookingFor;
    }

    public void setNewUser(boolean mNewUser) {
        this.mNewUser = mNewUser;
    }

    /**
     * Notifies BR.noteButtonTitle so a bound note button switches between its add and read labels;
     * the other setters send no change events.
     */
    public void setNote(String mNote) {
        this.mNote = mNote;
        notifyPropertyChanged(BR.noteButtonTitle);
    }

    public void setOnline(boolean mOnline) {
        this.mOnline = mOnline;
    }

    public void setPhotos(ArrayList<PhotoEntity> mPhotos) {
        this.mPhotos = mPhotos;
    }

    public void setRelation(EncounterRelationEntity mRelation) {
        this.mRelation = mRelation;
    }

    public void setRelationshipStatus(RelationshipStatusEnum mRelationshipStatus) {
        this.mRelationshipStatus = mRelationshipStatus;
    }

    public void setRoleKey(String mRoleKey) {
        this.mRoleKey = mRoleKey;
    }

    public void setShowLikeIndicator(boolean mShowLikeIndicator) {
        this.mShowLikeIndicator = mShowLikeIndicator;
    }

    public void setSocial(EncounterSocialEntity mSocial) {
        this.mSocial = mSocial;
    }

    public void setTopUser(boolean mTopUser) {
        this.mTopUser = mTopUser;
    }

    public void setType(List<TypeEnum> mType) {
        this.mType = mType;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public void setVerification(EncounterVerificationEntity mVerification) {
        this.mVerification = mVerification;
    }

    public void setWeight(double mWeight) {
        this.mWeight = mWeight;
    }


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. Enums go as ordinals with -1
     * for null, booleans as one byte each (1 for true, 0 for false), and nested entities through
     * their own Parcelable code.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(mId);
        parcel.writeString(mDisplayName);
        parcel.writeString(mUsername);
        parcel.writeLong(mAge);
        parcel.writeDouble(mWeight);
        parcel.writeDouble(mHeight);
        parcel.writeString(mAbout);
        parcel.writeDouble(mDistance);
        parcel.writeParcelable(mSocial, i);
        parcel.writeTypedList(mAlbumPhotos);
        parcel.writeTypedList(mPhotos);
        parcel.writeInt(mRelationshipStatus == null ? -1 : mRelationshipStatus.ordinal());
        parcel.writeInt(mBodyHair == null ? -1 : mBodyHair.ordinal());
        parcel.writeString(mRoleKey);
        parcel.writeList(mLookingFor);
        parcel.writeList(mInterests);
        parcel.writeList(mType);
        parcel.writeList(mHandkerchiefCode);
        parcel.writeList(mInstagramPhotos);
        parcel.writeByte(mDisliked ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(mRelation, i);
        parcel.writeByte(mIsAdmin ? (byte) 1 : (byte) 0);
        parcel.writeByte(mCouple ? (byte) 1 : (byte) 0);
        parcel.writeByte(mCustomLocation ? (byte) 1 : (byte) 0);
        parcel.writeByte(mShowLikeIndicator ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(mVerification, i);
        parcel.writeParcelable(mFavoriteSong, i);
        parcel.writeList(mFavoriteArtists);
        parcel.writeByte(mOnline ? (byte) 1 : (byte) 0);
        parcel.writeByte(mNewUser ? (byte) 1 : (byte) 0);
        parcel.writeByte(mTopUser ? (byte) 1 : (byte) 0);
        parcel.writeString(mNote);
    }
}
