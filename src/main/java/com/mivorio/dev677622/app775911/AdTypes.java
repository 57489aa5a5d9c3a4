/*
 * Groups the ad enums; Placement is passed to AdManager.loadBanner.
 */
package com.mivorio.dev677622.app775911;

final class AdTypes {

    /**
     * Where on a screen an ad is placed.
     */
    enum Placement {
        CONTENT
    }
}
