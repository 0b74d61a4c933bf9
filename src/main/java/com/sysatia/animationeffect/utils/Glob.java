package com.sysatia.animationeffect.utils;

/**
 * Values shared across the app's screens.
 */
public class Glob {
    /**
     * Folder under the external storage root that saved GIFs go in.
     */
    public static String Edit_Folder_name = "AnimationEffect";
}
