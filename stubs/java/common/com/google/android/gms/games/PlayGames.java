// Stand-in for Google Play Games Services v2's PlayGames (the SDK is not available here).
// The signed-in player comes from the system property playgames.player ("Display Name:playerId").
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        PlayGamesSdk.checkInitialized();
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        PlayGamesSdk.checkInitialized();
        return new PlayersClient(null);
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        PlayGamesSdk.checkInitialized();
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        PlayGamesSdk.checkInitialized();
        return new LeaderboardsClient();
    }
}
