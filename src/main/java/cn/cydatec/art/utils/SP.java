package cn.cydatec.art.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one SharedPreferences file: login token ("islogin"), uid, user name, payment state,
 * login history and the category id lists.
 */
public class SP {

    private static final String FILE = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value with the type it was put with, or def when the key is absent.
     */
    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = sp(context);
        if (!sp.contains(key)) {
            return def;
        }
        return sp.getAll().get(key);
    }

    /**
     * Strings, Integers, Booleans, Longs and Floats are stored as such; any other value as its
     * toString(). A null value removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null || value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * The history list under key, newest first; an empty list when there is none. The list is a
     * copy the caller may change.
     */
    public static List<String> readHistory(Context context, String key) {
        List<String> list = new ArrayList<>();
        String json = sp(context).getString(key, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Puts value first in the history list under key (an equal older entry is dropped).
     */
    public static void insertHistory(Context context, String key, String value) {
        List<String> list = readHistory(context, key);
        list.remove(value);
        list.add(0, value);
        sp(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }

    public static void saveArray(Context context, String key, ArrayList<Integer> list) {
        sp(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }

    /**
     * Replaces the content of list with the ids saved under key (left empty when none).
     */
    public static void loadArray(Context context, String key, ArrayList<Integer> list) {
        list.clear();
        String json = sp(context).getString(key, null);
        if (json == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
