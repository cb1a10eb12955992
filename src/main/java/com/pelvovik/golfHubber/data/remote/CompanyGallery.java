package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;

/**
 * One picture of a company's or society's gallery: the cropped thumbnail, the original and its
 * place in the gallery order.
 */
public class CompanyGallery implements Serializable {
    private String cropped;
    private String original;
    private int sort;

    public String getCropped() {
        return cropped;
    }

    public String getOriginal() {
        return original;
    }

    public int getSort() {
        return sort;
    }
}
