// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only what guessproject calls.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
