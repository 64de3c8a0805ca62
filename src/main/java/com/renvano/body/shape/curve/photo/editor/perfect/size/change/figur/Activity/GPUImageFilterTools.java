package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Helpers around GPUImage filters.
 */
public class GPUImageFilterTools {

    /**
     * Holds the filter whose values the shape screens adjust.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }
    }
}
