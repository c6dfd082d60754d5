/*
 * One directory's name and the pictures found in it.
 */
package com.belvalor.sports.club.imagepicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个图片文件夹
 */
public class ImageFolder {

    public String name;
    public ArrayList<ImageItem> images;
}
