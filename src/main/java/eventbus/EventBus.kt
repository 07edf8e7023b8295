package eventbus

/**
 * The app's event bus: an event posted is handed, on the poster's thread, to each listener
 * registered at that moment.
 */
class EventBus private constructor() {
    fun interface Listener {
        fun onEvent(event: Any)
    }

    private val listeners = mutableListOf<Listener>()

    fun register(listener: Listener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    fun post(event: Any) {
        listeners.toList().forEach { it.onEvent(event) }
    }

    companion object {
        private val instance = EventBus()

        @JvmStatic
        fun get(): EventBus = instance
    }
}
