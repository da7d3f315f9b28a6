package com.telvozo.pos.util;

import javafx.scene.image.Image;

/**
 * Keeps the size of the thumbnails and the default image (a class path resource) for what has
 * none.
 */
public class ThumbNailBuilder {

    private final int width;
    private final int height;
    private final Image defaultImage;

    public ThumbNailBuilder(int width, int height, String defaultImage) {
        this.width = width;
        this.height = height;
        this.defaultImage = new Image(defaultImage);
    }
}
