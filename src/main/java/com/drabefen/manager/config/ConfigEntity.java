/*
 * Plain holder of a room id and a validity flag, read and written by ConfigService.
 */
package com.drabefen.manager.config;

public class ConfigEntity {
    public long roomID;
    public boolean isConfigValid;
}
