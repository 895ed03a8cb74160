package com.tornerix.mobilelib.googleplaygames;

import com.google.android.gms.games.achievement.Achievement;

/**
 * A cached copy of one achievement, taken when GooglePlayGames loads them.
 */
public class AchievementInfo {
	public final String id;
	public final String name;
	public final String description;
	/**
	 * Every state other than Achievement.STATE_UNLOCKED (hidden or revealed) counts as locked.
	 */
	public final boolean locked;

	public AchievementInfo(String id, String name, String description, int state) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.locked = state != Achievement.STATE_UNLOCKED;
	}
}
