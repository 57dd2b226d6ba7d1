// Stand-in for the ad service (ad services are not rebuilt here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
