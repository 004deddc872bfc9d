/*
 * Sends events to an EventRecorder whose queue callback appends to a list. Each accepted track
 * call returns true and leaves one event in the list. Each rejected call returns false and adds
 * nothing.
 */
package com.obtezo.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventRecorderTest {
    private final List<BaseEvent> queued = new ArrayList<>();
    /**
     * queued::add receives every accepted event, so the list holds exactly what track let through.
     */
    private final EventRecorder recorder = new EventRecorder(null, null, queued::add);

    private static Map<String, String> params(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(s);
        return b.toString();
    }

    @Test
    public void eventsBreakingTheIdKeyOrValueRulesAreDropped() {
        // 85 three-byte characters are the longest value accepted, and one more is refused below.
        Map<String, String> params = params("tab_name", repeat("热", 85)); // 255 UTF-8 bytes
        assertTrue(recorder.track("click_audio_tab", 0, params, 1));
        params.put("tab_name", "changed later");
        // Changing the caller's map after track does not reach the queued event.
        assertEquals(repeat("热", 85), ((CountEvent) queued.get(0)).params.get("tab_name"));

        // Ids may not start with a digit or an underscore, and 129 characters is too long.
        assertFalse(recorder.track("1click", 0, null, 1));
        assertFalse(recorder.track("_click", 0, null, 1));
        assertFalse(recorder.track("a" + repeat("b", 128), 0, null, 1));
        assertFalse(recorder.track("click", 0, params("9key", "v"), 1));
        assertFalse(recorder.track("click", 0, params("tab-name", "v"), 1));
        assertFalse(recorder.track("click", 0, params("tab_name", repeat("热", 86)), 1)); // 258 bytes
        assertFalse(recorder.track("click", 0, params("tab_name", null), 1));
        Map<String, String> many = new HashMap<>();
        for (int i = 0; i < 101; i++) many.put("k" + i, "v");
        // 101 params are over the limit.
        assertFalse(recorder.track("click", 0, many, 1));
        // Only the first, valid event reached the queue.
        assertEquals(1, queued.size());
    }
}
