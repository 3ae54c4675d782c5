// Stand-in for the ad SDK's ad request (see AdView): it carries nothing.
package com.google.ads;

public class AdRequest {
}
