package com.belvalor.sports.club.common.utils;

/**
 * Description: 链接解析
 */
public class UrlUtil {

    /**
     * Splits the last path segment of a URL (query and fragment dropped) into
     * [0] the name without extension and [1] the extension with its dot, e.g. ".jpg"; "" if none.
     */
    public static String[] getUrlParts(String url) {
        String path = url == null ? "" : url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot <= 0) {
            return new String[]{name, ""};
        }
        return new String[]{name.substring(0, dot), name.substring(dot)};
    }
}
