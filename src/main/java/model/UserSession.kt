package model

import java.io.Serializable

/** The logged-in member's profile as stored on the device. */
data class UserSession(
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val profileDetails: String? = null,
    val loyaltyCardType: String? = null,
    val loyaltyNumber: String? = null,
    val airlineCode: String? = null,
    val tier: String? = null,
    val totalMiles: String? = null
) : Serializable
