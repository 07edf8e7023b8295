package web

import android.content.Context
import android.content.Intent
import android.net.Uri
import config.AppConfig

/** Opens a web page whose URL is a setting. */
object WebPageLauncher {
    /**
     * Opens the URL of the setting urlSettingKey with an ACTION_VIEW intent that carries the app's
     * deep link for the page, its title, its page name and whether a toolbar is wanted.
     */
    fun openPage(
        context: Context,
        urlSettingKey: String,
        deepLink: String,
        title: String,
        pageName: String,
        showToolbar: Boolean
    ) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getString(urlSettingKey)))
            .putExtra("deepLink", deepLink)
            .putExtra("title", title)
            .putExtra("pageName", pageName)
            .putExtra("showToolbar", showToolbar)
        context.startActivity(intent)
    }
}
