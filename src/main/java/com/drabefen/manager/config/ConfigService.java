/*
 * Each loadConfig call reads the tag's preferences into a fresh entity, with defaults 0 and false,
 * and replaces the entity cached for that tag, so an entity from an earlier call is no longer the
 * one saved. saveConfig does nothing for a tag never loaded. Both methods are synchronized on the
 * class.
 */
package com.drabefen.manager.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one ConfigEntity per tag in SharedPreferences; saveConfig writes back the entity that
 * loadConfig handed out.
 */
public class ConfigService {
    private static final Map<String, ConfigEntity> ENTITIES = new HashMap<>();

    public static synchronized ConfigEntity loadConfig(String tag, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        ConfigEntity entity = new ConfigEntity();
        entity.roomID = preferences.getLong("roomID", 0);
        entity.isConfigValid = preferences.getBoolean("isConfigValid", false);
        ENTITIES.put(tag, entity);
        return entity;
    }

    public static synchronized void saveConfig(String tag, Context context) {
        ConfigEntity entity = ENTITIES.get(tag);
        if (entity != null) {
            context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit()
                .putLong("roomID", entity.roomID).putBoolean("isConfigValid", entity.isConfigValid).apply();
        }
    }
}
