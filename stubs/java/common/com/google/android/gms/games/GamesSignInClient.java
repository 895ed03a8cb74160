// Stand-in for Google Play Games Services v2's GamesSignInClient (the SDK is not available here).
// Authenticated means the playgames.player system property names a player.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(Player.fromProperty() != null));
    }
}
