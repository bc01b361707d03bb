/*
 * Parses a JSON array into a mutable List by way of a typed array class, e.g. Item[].class.
 */
package com.briraria.android.frameworkbase.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson工具
 */
public class GsonUtils {

    /**
     * 把json数组解析成List
     */
    public static <T> List<T> string2ObjectList(String json, Class<T[]> clazz) {
        T[] array = new Gson().fromJson(json, clazz);
        // Gson returns null for empty input, so the caller gets an empty list instead. Copying
        // into an ArrayList makes the result resizable.
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }
}
