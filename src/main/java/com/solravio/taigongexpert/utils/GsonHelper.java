/*
 * Static Gson wrappers that parse JSON into one object of a given class, or into a List through an
 * array class.
 */
package com.solravio.taigongexpert.utils;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class GsonHelper {
    public static GsonHelper instance;
    public static Gson gson;

    public static GsonHelper getInstance() {
        if (instance == null) {
            instance = new GsonHelper();
            gson = new Gson();
        }
        return instance;
    }

    /**
     * Uses the static gson that getInstance creates, so getInstance must be called first. Any
     * exception, including a parse error, is printed and gives null.
     */
    public static <T> T fromJson2(String json, Class<T> classOfT) {
        T t = null;
        try {
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> List<T> fromJsonArray(String json, Class<T[]> c) {
        return Arrays.asList(new Gson().fromJson(json, c));
    }
}
