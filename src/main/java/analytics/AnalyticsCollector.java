package analytics;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import render.MediaPeriodKey;

/** Stamps player events with time and media period and sends them to its listeners. */
public final class AnalyticsCollector {
    public interface Listener {
        void onEvent(EventTime time, int eventId, AnalyticsEvent event);
    }

    public static final class EventTime {
        public final long realtimeMs;
        public final MediaPeriodKey period;

        public EventTime(long realtimeMs, MediaPeriodKey period) {
            this.realtimeMs = realtimeMs;
            this.period = period;
        }
    }

    /** The periods being played and read; readingPeriod is the one renderers read now. */
    public static final class PeriodQueue {
        public Object readingPeriod;
    }

    public final PeriodQueue periodQueue = new PeriodQueue();
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventTime generateEventTime(MediaPeriodKey period) {
        return new EventTime(SystemClock.elapsedRealtime(), period);
    }

    public void sendEvent(EventTime time, int eventId, AnalyticsEvent event) {
        for (Listener listener : listeners) {
            listener.onEvent(time, eventId, event);
        }
    }
}
