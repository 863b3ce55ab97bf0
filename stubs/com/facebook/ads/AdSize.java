// Stand-in for the Audience Network SDK's banner sizes (ads are not rebuilt here).
package com.facebook.ads;

/**
 * One size here; the SDK's AdSize is a class offering more, such as BANNER_HEIGHT_90.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
