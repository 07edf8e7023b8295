package h3

/** The names under which the app's pages are tracked. */
enum class PageName(val value: String) {
    PROFILE_PAGE("Profile")
}
