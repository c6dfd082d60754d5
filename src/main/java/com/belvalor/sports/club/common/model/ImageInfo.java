/*
 * Serializable holder of a large image address and the thumbnail view's width, height, x and y, in
 * public fields that are never checked.
 */
package com.belvalor.sports.club.common.model;

import java.io.Serializable;

/**
 * 查看大图时传递的图片信息, 坐标为缩略图在窗口中的位置
 */
public class ImageInfo implements Serializable {

    public String bigImageUrl;
    public int imageViewWidth;
    public int imageViewHeight;
    public int imageViewX;
    public int imageViewY;
}
