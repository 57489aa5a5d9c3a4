package com.mivorio.dev677622.app775911;

/**
 * The styleable attribute arrays of the app's custom views, from res/values/attrs.xml.
 */
final class ViewAttrs {

    static final class Styleable {
        /**
         * Index 0: the slide duration in milliseconds.
         */
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        /**
         * Index 0: the tint colour or colour state list.
         */
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
