package model

/** The 15below registration payload: PUT registers a trip for a device token, DELETE removes it. */
data class NotificationRegistration(
    var type: String? = null,
    var departureDate: String? = null,
    var tripId: String? = null,
    var token: String? = null,
    var notificationData: NotificationData? = null
)
