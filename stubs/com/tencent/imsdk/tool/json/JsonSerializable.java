// Stand-in for the IMSDK core's JSON base class: reads and writes the fields annotated with
// JsonProp, those of the superclasses included.
package com.tencent.imsdk.tool.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class JsonSerializable {

    public JsonSerializable() {
    }

    public JsonSerializable(JSONObject json) throws JSONException {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonProp prop = field.getAnnotation(JsonProp.class);
                String name = prop == null ? null : prop.name();
                if (name == null || json.isNull(name)) {
                    continue;
                }
                Class<?> type = field.getType();
                field.setAccessible(true);
                try {
                    if (type == int.class) {
                        field.setInt(this, json.getInt(name));
                    } else if (type == long.class) {
                        field.setLong(this, json.getLong(name));
                    } else if (type == boolean.class) {
                        field.setBoolean(this, json.getBoolean(name));
                    } else if (type == double.class) {
                        field.setDouble(this, json.getDouble(name));
                    } else {
                        field.set(this, json.getString(name));
                    }
                } catch (IllegalAccessException e) {
                    throw new JSONException(e.getMessage());
                }
            }
        }
    }

    public JsonSerializable(String json) throws JSONException {
        this(new JSONObject(json));
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonProp prop = field.getAnnotation(JsonProp.class);
                if (prop == null || json.has(prop.name())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    json.put(prop.name(), field.get(this));
                } catch (IllegalAccessException e) {
                    throw new JSONException(e.getMessage());
                }
            }
        }
        return json;
    }

    public String toJSONString() throws JSONException {
        return toJSONObject().toString();
    }
}
