package com.zcw.flutter_zcw_mall;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The README's start command: launches MainActivity and plays the Dart side with the calls given
 * in -Dcalls (a JSON list of ["call", channel, method, arguments] and ["send", channel, message];
 * whole numbers are sent as longs and {"ref": n} as instance n), printing each reply.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() {
        String calls = System.getProperty("calls");
        if (calls == null) {
            return;
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.getFlutterEngine().getDartExecutor());
        List<List<Object>> steps = new Gson().fromJson(calls, new TypeToken<List<List<Object>>>() {}.getType());
        for (List<Object> step : steps) {
            Object reply = "call".equals(step.get(0))
                    ? dart.call((String) step.get(1), (String) step.get(2), fromJson(step.get(3)))
                    : dart.send((String) step.get(1), fromJson(step.get(2)));
            System.out.println(step.get(0) + " " + step.get(1) + (step.size() > 3 ? " " + step.get(2) : "") + " -> " + reply);
        }
    }

    static Object fromJson(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return ((Double) value).longValue();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(fromJson(item));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && map.containsKey("ref")) {
                return new DartSide.Ref(((Double) map.get("ref")).longValue());
            }
            Map<Object, Object> copy = new LinkedHashMap<>();
            map.forEach((key, item) -> copy.put(key, fromJson(item)));
            return copy;
        }
        return value;
    }
}
