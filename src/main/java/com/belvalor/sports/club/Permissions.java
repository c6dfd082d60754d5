/*
 * Holds the app's custom permission names, here the one for push messages.
 */
package com.belvalor.sports.club;

public final class Permissions {

    /**
     * Permissions about push
     */
    public static final class JPushPermission {
        public static final String MESSAGE_PERMISSION = "com.belvalor.sports.club.permission.JPUSH_MESSAGE";
    }
}
