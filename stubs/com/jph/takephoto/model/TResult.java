// Stand-in for TakePhoto's TResult (com.jph.takephoto.model); not the vendor's code. A plain model.
package com.jph.takephoto.model;

import java.util.List;

public class TResult {
    private final List<TImage> images;

    public TResult(List<TImage> images) {
        this.images = images;
    }

    public List<TImage> getImages() {
        return images;
    }
}
