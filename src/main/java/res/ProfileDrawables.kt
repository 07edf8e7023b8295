/*
 * Collects the profile screen's R.drawable ids in one object, so callers need not import the
 * generated R class.
 */
package res

import com.mea.app.R

/** The profile screen's drawables. */
object ProfileDrawables {
    /**
     * Ten of these names match a tile in ProfileView; ic_caret is the one that does not.
     */
    val ic_caret = R.drawable.ic_caret
    val ic_account_info = R.drawable.ic_account_info
    val ic_claim_miles = R.drawable.ic_claim_miles
    val ic_companions = R.drawable.ic_companions
    val ic_contact = R.drawable.ic_contact
    val ic_miles_activities = R.drawable.ic_miles_activities
    val ic_passport = R.drawable.ic_passport
    val ic_personal_info = R.drawable.ic_personal_info
    val ic_preferences = R.drawable.ic_preferences
    val ic_redeem_miles = R.drawable.ic_redeem_miles
    val ic_vouchers = R.drawable.ic_vouchers
}
