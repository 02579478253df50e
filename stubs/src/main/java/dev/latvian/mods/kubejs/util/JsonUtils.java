// Stand-in for KubeJS's JsonUtils: turns script values (Rhino maps, lists, primitives) into Gson JSON.
package dev.latvian.mods.kubejs.util;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import dev.latvian.mods.rhino.Context;

public class JsonUtils {
    public static JsonElement of(Context cx, Object value) {
        if (value instanceof JsonElement e) return e;
        if (value instanceof Map<?, ?> map) {
            JsonObject o = new JsonObject();
            map.forEach((k, v) -> o.add(String.valueOf(k), of(cx, v)));
            return o;
        }
        if (value instanceof List<?> list) {
            JsonArray a = new JsonArray();
            list.forEach(v -> a.add(of(cx, v)));
            return a;
        }
        if (value instanceof Number n) return new JsonPrimitive(n);
        if (value instanceof Boolean b) return new JsonPrimitive(b);
        if (value instanceof CharSequence s) return new JsonPrimitive(s.toString());
        return JsonNull.INSTANCE;
    }
}
