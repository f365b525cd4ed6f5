// Stand-in for the Audience Network SDK, which is not served here: no ad ever fills.
package com.facebook.ads;

/** Marks the objects that callbacks report about. */
public interface Ad {
}
