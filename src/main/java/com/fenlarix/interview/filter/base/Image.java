/*
 * Wraps a Bitmap for filtering. The constructor copies the bitmap's pixels into an ARGB int buffer
 * and creates an empty ARGB_8888 target of the same size. Filters edit the buffer, and
 * copyPixelsFromBuffer writes it into the target that getImage returns.
 */
package com.fenlarix.interview.filter.base;

import android.graphics.Bitmap;

/**
 * 滤镜处理的图片：原图的像素缓冲区和写入结果的目标图
 */
public class Image {
	private int width;
	private int height;
	private int[] colorArray;// 像素缓冲区（ARGB）
	private Bitmap destImage;// 处理结果

	public Image(Bitmap img) {
		width = img.getWidth();
		height = img.getHeight();
		// One int per pixel with the stride equal to the width, so a 640×480 image needs a
		// 307200-entry buffer and pixel (x, y) sits at y * width + x.
		colorArray = new int[width * height];
		img.getPixels(colorArray, 0, width, 0, 0, width, height);
		destImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * 把像素缓冲区写入结果图
	 */
	public void copyPixelsFromBuffer() {
		destImage.setPixels(colorArray, 0, width, 0, 0, width, height);
	}

	/**
	 * The target stays blank until copyPixelsFromBuffer has run.
	 */
	public Bitmap getImage() {
		return destImage;
	}
}
