package navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/** A request to open the screen named by target, posted on the EventBus from the source screen. */
data class NavigationEvent(
    val source: String,
    val target: String,
    val activityRef: WeakReference<AppCompatActivity>,
    val bundle: Bundle
)
