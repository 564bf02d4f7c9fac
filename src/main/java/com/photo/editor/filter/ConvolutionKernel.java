package com.photo.editor.filter;

/**
 * A square convolution kernel: each weighted sum is divided by divisor, then offset is added.
 */
public class ConvolutionKernel {
    public double[][] weights;
    public double divisor;
    public double offset;

    public ConvolutionKernel(int size) {
        // All weights start at 0.0. divisor also starts at 0, so set it before dividing or the
        // sums become infinite or NaN.
        weights = new double[size][size];
    }
}
