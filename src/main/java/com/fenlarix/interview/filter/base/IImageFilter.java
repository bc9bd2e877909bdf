/*
 * One image filter: process takes an Image and returns the filtered Image.
 */
package com.fenlarix.interview.filter.base;

/**
 * 图片滤镜：处理一张图片，返回处理后的图片
 */
public interface IImageFilter {
	Image process(Image imgIn);
}
