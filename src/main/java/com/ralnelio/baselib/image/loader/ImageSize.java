package com.ralnelio.baselib.image.loader;

/**
 * 图片显示尺寸 (px)
 */
public class ImageSize {
}
