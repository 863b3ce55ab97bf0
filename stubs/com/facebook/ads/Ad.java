// Stand-in for the Audience Network SDK's Ad type (ads are not rebuilt here): what its listeners
// are handed.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares methods such as getPlacementId and destroy.
 */
public interface Ad {
}
