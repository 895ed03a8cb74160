// Stand-in for the Yodo1 MAS ad SDK's Yodo1MasSdkConfiguration (the SDK is not available here).
// It is only handed to InitListener.onMasInitSuccessful; the callers read nothing from it.
package com.yodo1.mas;

public class Yodo1MasSdkConfiguration {
    Yodo1MasSdkConfiguration() {
    }
}
