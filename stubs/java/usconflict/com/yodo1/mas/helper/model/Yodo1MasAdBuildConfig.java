// Stand-in for the Yodo1 MAS ad SDK's Yodo1MasAdBuildConfig (the SDK is not available here).
// The privacy-dialog setting is kept, but the stand-in never shows a dialog.
package com.yodo1.mas.helper.model;

public class Yodo1MasAdBuildConfig {
    private final boolean userPrivacyDialogEnabled;

    private Yodo1MasAdBuildConfig(boolean userPrivacyDialogEnabled) {
        this.userPrivacyDialogEnabled = userPrivacyDialogEnabled;
    }

    public static class Builder {
        private boolean userPrivacyDialogEnabled;

        public Builder enableUserPrivacyDialog(boolean enable) {
            userPrivacyDialogEnabled = enable;
            return this;
        }

        public Yodo1MasAdBuildConfig build() {
            return new Yodo1MasAdBuildConfig(userPrivacyDialogEnabled);
        }
    }
}
