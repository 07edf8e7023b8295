package model

/** What a 15below registration asks to be notified of, in which language, and until when. */
data class NotificationData(
    var language: LanguageInfo? = null,
    var expiryDate: String? = null,
    var notificationTypes: List<String>? = null
)
