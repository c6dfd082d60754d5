/*
 * One picture by file path; Serializable so lists of it can travel in Intent extras.
 */
package com.belvalor.sports.club.imagepicker.model;

import java.io.Serializable;

/**
 * 一张图片
 */
public class ImageItem implements Serializable {

    public String path;
}
