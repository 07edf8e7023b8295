package navigation

/** Posted on the EventBus with the member's expiring-miles message ("" when none expire). */
data class ExpiringMilesEvent(val message: String)
