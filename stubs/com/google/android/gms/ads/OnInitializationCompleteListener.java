// Stand-in for the ad service (ad services are not rebuilt here).
package com.google.android.gms.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
