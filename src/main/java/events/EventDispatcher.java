package events;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The app's string-keyed event bus, sending side: each key has one shared flow, and
 * eventbus.EventBus hands the same flows to the observers. An event sent while nobody collects
 * is dropped, as on any broadcast.
 */
public final class EventDispatcher {
    public static final ConcurrentHashMap<String, MutableSharedFlow<Object>> subscribers = new ConcurrentHashMap<>();

    private EventDispatcher() {
    }

    public static MutableSharedFlow<Object> flowFor(String key) {
        return subscribers.computeIfAbsent(key, k -> SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST));
    }

    public static void emit(String key) {
        emitWithData(key, Unit.INSTANCE);
    }

    public static void emitWithData(String key, Object data) {
        flowFor(key).tryEmit(data);
    }
}
