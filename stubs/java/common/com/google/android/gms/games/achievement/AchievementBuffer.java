// Stand-in for Google Play Games Services' AchievementBuffer (the SDK is not available here).
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AchievementBuffer implements Iterable<Achievement> {
    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = Collections.unmodifiableList(new ArrayList<>(achievements));
    }

    @Override
    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }

    // The list holds no native data, so there is nothing to free.
    public void release() {
    }
}
