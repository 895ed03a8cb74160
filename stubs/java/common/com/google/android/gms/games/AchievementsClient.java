// Stand-in for Google Play Games Services' AchievementsClient (the SDK is not available here).
// Unlocks are kept in memory, shared by every client; nothing is sent anywhere.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AchievementsClient {
    private static final Set<String> unlocked = new LinkedHashSet<>();

    AchievementsClient() {
    }

    public void unlock(String id) {
        if (id == null) {
            return;
        }
        synchronized (unlocked) {
            unlocked.add(id);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }

    /** The achievements unlocked so far, in unlock order; forceReload changes nothing here. */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        List<Achievement> list = new ArrayList<>();
        synchronized (unlocked) {
            for (String id : unlocked) {
                list.add(new Achievement(id, id, "", Achievement.STATE_UNLOCKED));
            }
        }
        return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(list)));
    }
}
