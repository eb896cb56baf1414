/*
 * Generic entry points that build entity objects by reflection and let each one fill itself
 * through JsonEntity.parseJson. Any failure is logged and turned into null instead of being
 * thrown.
 */
package com.peldevik.sdk.common.util;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;

/**
 * Turns reply text into JsonEntity classes; each entity picks its own block out of the object.
 */
public class JsonUtil {

    /**
     * A new T filled by parseJson from the object in json; null on any error.
     */
    public static <T> T parseObject(Class<T> c, String json) {
        try {
            // Needs an accessible no-argument constructor, and c must implement JsonEntity or the
            // cast fails; both failures end in null.
            T t = c.newInstance();
            ((JsonEntity) t).parseJson(new JSONObject(json));
            return t;
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }

    /**
     * A T[] with one parsed T per object of the array in jsonArray; null on any error.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] parseArray(Class<T> c, String jsonArray) {
        try {
            JSONArray array = new JSONArray(jsonArray);
            T[] result = (T[]) Array.newInstance(c, array.length());
            // One bad element makes the whole result null rather than a shorter array. An empty
            // JSON array gives a zero-length array.
            for (int i = 0; i < array.length(); i++) {
                result[i] = c.newInstance();
                ((JsonEntity) result[i]).parseJson(array.getJSONObject(i));
            }
            return result;
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }
}
