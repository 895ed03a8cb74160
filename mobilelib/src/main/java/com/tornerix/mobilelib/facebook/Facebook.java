/*
 * Service registered under the type name "Facebook"; isSignedIn and postStatusUpdate return false
 * whatever the input, and signIn and signOut have empty bodies.
 */
package com.tornerix.mobilelib.facebook;

import com.tornerix.mobilelib.MobileLibService;

public class Facebook extends MobileLibService {
    @Override
    public String getServiceType() {
        return "Facebook";
    }

    public boolean isSignedIn() {
        return false;
    }

    public void signOut() {

    }
    public void signIn(boolean publishPermissions) {

    }
    public boolean postStatusUpdate(String link, String picture, String name, String caption, String description) {
        return false;
    }

}
