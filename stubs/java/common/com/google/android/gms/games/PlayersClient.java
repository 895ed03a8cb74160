// Stand-in for Google Play Games Services' PlayersClient (the SDK is not available here).
// With a sign-in account (v1) the player is the account's, each missing field taken from the
// playgames.player property; without one (v2) it is the property's player.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        Player fallback = Player.fromProperty();
        String name = fallback != null ? fallback.getDisplayName() : null;
        String id = fallback != null ? fallback.getPlayerId() : null;
        if (account != null) {
            if (account.getDisplayName() != null) name = account.getDisplayName();
            if (account.getId() != null) id = account.getId();
        }
        if (id == null) {
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "no player is signed in")));
        }
        return Tasks.forResult(new Player(name, id));
    }
}
