package eventbus

import events.EventDispatcher
import kotlinx.coroutines.flow.Flow

/** The app's string-keyed event bus, observing side: the flow of the events sent under key. */
object EventBus {
    @Suppress("UNCHECKED_CAST")
    fun <T> observe(key: String): Flow<T> = EventDispatcher.flowFor(key) as Flow<T>
}
