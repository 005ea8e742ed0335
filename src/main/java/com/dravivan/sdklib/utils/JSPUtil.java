/*
 * Reads, writes and removes single values in the private preferences file dravivan_share_data. The
 * typed accessor is picked from the runtime type of the value or the default.
 */
package com.dravivan.sdklib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class JSPUtil {
	
	/**
	 * Types other than String, Integer, Boolean, Float and Long are stored as their toString()
	 * text. A null value throws NullPointerException at that call.
	 */
	public static void put(Context ctx, String key, Object value){
		SharedPreferences preference = ctx.getSharedPreferences(
				"dravivan_share_data", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, value.toString());
		}
		// commit() writes to disk synchronously and blocks the calling thread until done.
		editor.commit();
	}
	
	/**
	 * The default's type picks the getter, so it must match the stored type. A key stored as a
	 * string and read with an Integer default throws ClassCastException. A null default, or one of
	 * another type, returns null without reading. For example, put(ctx, "k", 3.5d) stores "3.5":
	 * get with "" returns "3.5", while get with 0.0d returns null.
	 */
	public static Object get(Context ctx, String key, Object def) {
		SharedPreferences p = ctx.getSharedPreferences(
				"dravivan_share_data", Context.MODE_PRIVATE);
		if (def instanceof String) {
			return p.getString(key, (String) def);
		} else if (def instanceof Integer) {
			return p.getInt(key, (Integer) def);
		} else if (def instanceof Boolean) {
			return p.getBoolean(key, (Boolean) def);
		} else if (def instanceof Float) {
			return p.getFloat(key, (Float) def);
		} else if (def instanceof Long) {
			return p.getLong(key, (Long) def);
		} else {
			return null;
		}
	}
	
	public static void remove(Context ctx, String key) {
		SharedPreferences preference = ctx.getSharedPreferences(
				"dravivan_share_data", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.remove(key);
		editor.commit();
	}

}
