package com.gz.goodneighbor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gz.goodneighbor.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * String lists kept as JSON arrays in their own SharedPreferences file.
 */
public class SpForListUtil {

    private final SharedPreferences sp;

    public SpForListUtil(String spName) {
        sp = MyApplication.context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void setDataList(String key, List<String> list) {
        sp.edit().putString(key, new Gson().toJson(list == null ? new ArrayList<String>() : list)).apply();
    }

    /**
     * The stored list, or an empty one.
     */
    public List<String> getDataList(String key) {
        String json = sp.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }
}
