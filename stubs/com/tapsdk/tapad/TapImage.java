// Stand-in for the TapTap ad SDK's image information of an ad.
package com.tapsdk.tapad;

public class TapImage {
    public final String imageUrl = adnet.AdNetStandIn.imageUrl();
}
