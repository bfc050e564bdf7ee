/*
 * Registers the Brilerio network with the GroMore mediation SDK. It reports the adapter and
 * network versions, then initializes the network SDK with the app ID from the mediation config.
 * Initialization is handed to TaskRunner, and the mediation layer is told of success once
 * AdBrilerioSDK.init returns.
 */
package com.brilerio.adapter.gromore.ad;

import android.content.Context;

import com.brilerio.adapter.util.AdapterLog;
import com.brilerio.adapter.util.TaskRunner;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.syrirel.adlingu.ad.AdBrilerioInitConfig;
import com.syrirel.adlingu.ad.AdBrilerioSDK;

import java.util.Map;

public class BrilerioAdapterConfig extends GMCustomAdapterConfiguration {

  /**
   * Passed to AdBrilerioSDK.init as its completion callback, and it only logs.
   */
  public static void logInitSuccess() {
    AdapterLog.info("Brilerio init successful.");
  }

  @Override public String getAdapterSdkVersion() {
    return BrilerioGMConstants.VERSION_NAME;
  }

  @Override public String getNetworkSdkVersion() {
    return AdBrilerioSDK.getVersionName();
  }

  @Override
  public void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> extras) {
    AdapterLog.debug("Call initializeADN localExtra = " + extras);
    TaskRunner.run(() -> initSdk(config, context));
  }

  private void initSdk(GMCustomInitConfig config, Context context) {
    AdBrilerioSDK.init(context,
        new AdBrilerioInitConfig.Builder()
            .mediaId(config.getAppId())
            .build(),
        BrilerioAdapterConfig::logInitSuccess);
    // Success is reported right after init returns, not from the logInitSuccess callback, so the
    // mediation layer does not wait on that callback.
    callInitSuccess();
  }
}
