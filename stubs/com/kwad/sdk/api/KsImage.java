// Stand-in for the Kuaishou ad SDK's KsImage: one image of a native ad.
package com.kwad.sdk.api;

public class KsImage {
    public String getImageUrl() {
        return adnet.AdNetStandIn.imageUrl();
    }
}
