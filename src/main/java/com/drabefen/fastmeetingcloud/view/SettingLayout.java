package com.drabefen.fastmeetingcloud.view;

/**
 * The meeting settings: whether the screen follows the device's rotation, and the user's own choice
 * to return to after it has been forced off.
 */
public class SettingLayout {
    public static boolean screenRotateIsOpen = true;
    public static boolean lastScreenRotateIsOpen = true;
}
