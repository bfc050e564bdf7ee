package com.brilerio.adapter.gromore.ad;

import com.brilerio.adapter.util.BuildConfig;

/**
 * Adapter constants. VERSION_NAME is the value getAdapterSdkVersion reports.
 */
public final class BrilerioGMConstants {
  public static final String  VERSION_NAME      = "1.0.2.22824";
  public static final int     VERSION_CODE      = BuildConfig.VERSION_CODE;

  /**
   * Name of the close button view id for {@link BrilerioNativeAd}.
   */
  public static final String VIEW_CLOSE = "close_view";

}
