/*
 * Holds membership data read from JSON through Gson, where each property takes the JSON key named
 * in its SerializedName annotation.
 */
package com.selvevan.grizzly.entity.myprofile

import com.google.gson.annotations.SerializedName

/**
 * JvmField makes hasPhoto, hasInstagram and hasPremium public fields for Java callers instead of
 * getters; smsToken reads the key token, isAdmin reads admin, and id defaults to Long.MAX_VALUE.
 */
data class MembershipEntity(
        @SerializedName("id")
        val id: Long = Long.MAX_VALUE,
        @SerializedName("access_token")
        val accessToken: String? = null,
        @SerializedName("admin")
        val isAdmin: Boolean = false,
        @JvmField
        @SerializedName("has_photo")
        val hasPhoto: Boolean = false,
        @SerializedName("verification")
        val verification: VerificationEntity? = null,
        @JvmField
        @SerializedName("has_instagram")
        val hasInstagram: Boolean = false,
        @JvmField
        @SerializedName("has_premium")
        val hasPremium: Boolean = false,
        @SerializedName("age")
        val age: Int = 0,
        @SerializedName("is_new_user")
        val isNewUser: Boolean = false,
        @SerializedName("token")
        val smsToken: String? = null
)
