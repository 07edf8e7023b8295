package search

import java.io.Serializable

/** What the search page is opened for: a search to redeem miles when isRedeemSearch. */
data class MilesSearchData(val isRedeemSearch: Boolean = false) : Serializable
