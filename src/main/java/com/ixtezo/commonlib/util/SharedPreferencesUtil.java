/*
 * Stores settings in one preferences file opened in multi-process mode, committing each write
 * synchronously, and keeps a search history as a JSON array string under one key. The history is
 * ordered newest first and holds at most 30 entries.
 */
package com.ixtezo.commonlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SharedPreferencesUtil {
    private static final String PREF_NAME = "info";
    private static final String SEARCH_HISTROY = "searchHistory";
    private static int MAX_SEARCH_HISTORY_COUNT = 30;// 历史记录最大条数
    private Context context;

    public SharedPreferencesUtil(Context context) {
        // Holding the application context means a passed-in Activity is not kept alive by this
        // object.
        this.context = context.getApplicationContext();
    }

    public boolean put(String key, boolean value) {
        // commit writes synchronously and returns whether the write succeeded.
        return getSharedPreferencesEditor().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public boolean put(String key, String value) {
        return getSharedPreferencesEditor().putString(key, value).commit();
    }

    public String get(String key) {
        return get(key, "");
    }

    public String get(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public boolean remove(String key) {
        return getSharedPreferencesEditor().remove(key).commit();
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    public void addSearchHistory(String keyword) {
        if (keyword == null || keyword.length() < 1)
            return;
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        List<String> keywords = getSearchHistory();
        // Trace: if the keyword is already at index 0, nothing is written. At index 3 it is
        // removed and reinserted at the front. If it is absent from a full list of 30, the oldest
        // entry at index 29 is dropped first, so the size never exceeds 30.
        if (keywords.indexOf(keyword) != 0) {
            if (keywords.indexOf(keyword) > 0)
                keywords.remove(keyword);
            else if (keywords.size() == MAX_SEARCH_HISTORY_COUNT)
                keywords.remove(MAX_SEARCH_HISTORY_COUNT - 1);
            keywords.add(0, keyword);
            editor.putString(SEARCH_HISTROY, new JSONArray(keywords).toString());
            editor.commit();
        }
    }

    public void deleteSearchHistory() {
        getSharedPreferencesEditor().putString(SEARCH_HISTROY, "[]").commit();
    }

    public List<String> getSearchHistory() {
        // A missing key reads as "[]", and corrupt JSON is replaced by an empty array, so callers
        // always get a list.
        String history = getSharedPreferences().getString(SEARCH_HISTROY, "[]");
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(history);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = new JSONArray();
        }
        List<String> list = new ArrayList<String>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            // optString turns a non-string entry into its string form.
            list.add(jsonArray.optString(i));
        }
        return list;
    }

    public SharedPreferences.Editor getSharedPreferencesEditor() {
        return getSharedPreferences().edit();
    }
}
