// Stand-in for Google Play Games Services' Player (the SDK is not available here).
package com.google.android.gms.games;

public class Player {
    /** System property naming the signed-in player as "Display Name:playerId". */
    static final String PROPERTY = "playgames.player";

    private final String displayName;
    private final String playerId;

    Player(String displayName, String playerId) {
        this.displayName = displayName;
        this.playerId = playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    /**
     * The player named by the property, or null when it is unset or empty. The id follows the
     * last ':'; without one, the whole value is both name and id.
     */
    static Player fromProperty() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.isEmpty()) {
            return null;
        }
        int colon = value.lastIndexOf(':');
        if (colon < 0) {
            return new Player(value, value);
        }
        return new Player(value.substring(0, colon), value.substring(colon + 1));
    }
}
