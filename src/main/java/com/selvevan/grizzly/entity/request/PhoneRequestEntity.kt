/*
 * Request body whose fields are written under their SerializedName keys, built around a required
 * phone number.
 */
package com.selvevan.grizzly.entity.request

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only phone is fixed at construction; every other field is a nullable var defaulting to null so
 * callers can set it later, and firstName goes out as name.
 */
data class PhoneRequestEntity(
        @SerializedName("phone")
        val phone: String,
        @SerializedName("code")
        var code: String? = null,
        @SerializedName("token")
        var token: String? = null,
        @SerializedName("name")
        var firstName: String? = null,
        @SerializedName("birthday")
        var birthday: Date? = null,
        @SerializedName("device_id")
        var deviceId: String? = null,
        @SerializedName("device")
        var device: String? = null,
        @SerializedName("locale")
        var locale: String? = null
)
