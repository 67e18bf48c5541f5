/*
 * Names the photo filters, turns a name into a GPUImage filter and renders bitmaps through it.
 * applyFilter uses the filter name stored on an Image, and blendDoubleExposure screen-blends a
 * second bitmap over a first. Both go through render, which returns the input bitmap when GPU
 * rendering fails.
 */
package com.ms.retro.mvvm.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.ms.basepack.AppContext;
import com.ms.basepack.log.Logger;
import com.ms.retro.data.entity.Image;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The lens filters by name, rendered with GPUImage, and the double exposure: the second shot
 * screened over the first. On a host without OpenGL ES 2 a picture is kept as it was taken.
 */
public class ImageProcessor {
    private static final String TAG = "ImageProcessor";
    public static final String FILTER_ORIGIN = "filter_Origin";
    public static final String FILTER_FISHEYE = "filter_Fisheye";
    /** The random lens gives each shot one of these. */
    private static final List<String> RANDOM_FILTERS =
            Arrays.asList("filter_Sepia", "filter_Mono", "filter_Vignette", "filter_Contrast");
    private static final Random random = new Random();

    /**
     * Accepts the two fixed names and the four random-lens names; null and any other string give
     * false.
     */
    public static boolean isValidFilter(String name) {
        return FILTER_ORIGIN.equals(name) || FILTER_FISHEYE.equals(name) || RANDOM_FILTERS.contains(name);
    }

    public static String getRandomFilter() {
        // nextInt(4) picks an index from 0 to 3 with equal chance, so each of the four filters
        // comes out about a quarter of the time.
        return RANDOM_FILTERS.get(random.nextInt(RANDOM_FILTERS.size()));
    }

    /** The filter of that name; the plain filter for filter_Origin and any unknown name. */
    public static GPUImageFilter createFilter(Context context, String name) {
        // String.valueOf turns a null name into "null", which matches no case, so a null name
        // reaches the plain filter instead of throwing.
        switch (String.valueOf(name)) {
            case FILTER_FISHEYE:
                // the fish-eye lens page's preview filter
                return new GPUImageSphereRefractionFilter(new PointF(0.5f, 0.5f), .25f, .71f);
            case "filter_Sepia":
                return new GPUImageSepiaToneFilter();
            case "filter_Mono":
                return new GPUImageGrayscaleFilter();
            case "filter_Vignette":
                return new GPUImageVignetteFilter();
            case "filter_Contrast":
                // In GPUImage a contrast of 1.0 leaves the picture as it is; 1.5 raises the
                // contrast.
                return new GPUImageContrastFilter(1.5f);
            default:
                return new GPUImageFilter();
        }
    }

    /** The bitmap through the image's filter. */
    public static Bitmap applyFilter(Image image, Bitmap bitmap) {
        Context context = AppContext.get();
        return render(context, bitmap, createFilter(context, image.getFilterName()));
    }

    public static Bitmap blendDoubleExposure(Context context, Bitmap first, Bitmap second) {
        GPUImageScreenBlendFilter blend = new GPUImageScreenBlendFilter();
        // The screen blend takes the first bitmap as its base input and this one as its second
        // texture.
        blend.setBitmap(second);
        return render(context, first, blend);
    }

    private static Bitmap render(Context context, Bitmap bitmap, GPUImageFilter filter) {
        try {
            // A new GPUImage is made on each call, so no renderer state is kept between pictures.
            GPUImage gpuImage = new GPUImage(context);
            gpuImage.setFilter(filter);
            return gpuImage.getBitmapWithFilterApplied(bitmap);
        } catch (RuntimeException | LinkageError e) {
            Logger.e(TAG, "kept unfiltered, no OpenGL ES 2 here: " + e);
            return bitmap;
        }
    }
}
