// Stand-in for the Audience Network ad SDK, which is not rebuilt here: there is no ad service.
package com.facebook.ads;

/**
 * An ad as the listener callbacks name it.
 */
public interface Ad {
}
