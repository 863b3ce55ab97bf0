// Stand-in for the Audience Network SDK's AdError (ads are not rebuilt here); the stand-in never
// fails, so none is made.
package com.facebook.ads;

/**
 * Empty here; the SDK's AdError carries an error code and message.
 */
public class AdError {
}
