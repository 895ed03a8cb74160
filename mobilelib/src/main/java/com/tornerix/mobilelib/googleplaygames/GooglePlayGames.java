/*
 * Connects the app to Google Play Games and reports progress to MobileLib as login-state codes: 1
 * logging in, 2 logged in, 3 failed and 0 logged out. onCreate must run first, because it builds
 * the sign-in client. signIn tries a silent sign-in and falls back to the sign-in screen, whose
 * result returns through onActivityResult. The outcome reaches onConnected, which builds the
 * achievements, leaderboards and players clients, or onDisconnected, which clears them.
 * Achievement and leaderboard calls do nothing while their client is null.
 */
package com.tornerix.mobilelib.googleplaygames;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.tornerix.mobilelib.MobileLib;
import com.tornerix.mobilelib.MobileLibService;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayGames extends MobileLibService  {
	private static final String TAG = "GMS";
	/**
	 * Request codes tell onActivityResult which launched screen is returning, so the three values
	 * must stay distinct.
	 */
	private static final int REQUEST_ACHIEVEMENTS = 1;
	private static final int REQUEST_LEADERBOARD = 2;
	private static final int REQUEST_SIGN_IN = 3;
	private GoogleSignInClient mGoogleSignInClient;

	private PlayersClient  mPlayersClient;
	/**
	 * These clients are null until onConnected runs and again after onDisconnected; a call made
	 * while they are null is dropped, not queued.
	 */
	private AchievementsClient mAchievementsClient;

	private LeaderboardsClient mLeaderboardsClient;

	/**
	 * Replaced wholesale by each successful loadAchievements; empty until the first load
	 * completes.
	 */
	private  List<AchievementInfo> m_AchievementCache = new ArrayList<AchievementInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGoogleSignInClient = GoogleSignIn.getClient(activity,
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
	}

	public void signIn() {
		// 1 = logging in
		MobileLib.googlePlayGamesOnLoginStateChanged(1);

		// A silent sign-in that succeeds skips the sign-in screen; any failure falls through to
		// the interactive intent.
		mGoogleSignInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
			@Override
			public void onComplete(Task<GoogleSignInAccount> task) {
				if (task.isSuccessful()) {
					onConnected(task.getResult());
				} else {
					try {
						activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(),REQUEST_SIGN_IN);
					}
					catch(ActivityNotFoundException e) {
						// No activity can show the sign-in screen, so state 0 is reported rather
						// than 3.
						onDisconnected(false);
					}
				}
			}
		});
	}

	public void signOut() {
		// Without a last signed-in account, nothing is sent and no state change is reported.
		if (!isSignedIn()) {
			return;
		}
		mGoogleSignInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
			public void onComplete(Task<Void> task) {
				onDisconnected(false);
			}
		});
	}

	public boolean isSignedIn() {
		// Checks the cached account only, so this can be true before onConnected has built the
		// clients.
		return(GoogleSignIn.getLastSignedInAccount(activity)!=null);
	}

	public void unlockAchievement(String achievementId) {
		if (mAchievementsClient == null) return;
		mAchievementsClient.unlock(achievementId);
	}

	public void showAchievementsOverlay() {
		if (mAchievementsClient == null) return;
		mAchievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				try {
					activity.startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
				}
				catch(ActivityNotFoundException e) { e.printStackTrace(); }
			}
		});
	}

	public void loadAchievements(){
		if (mAchievementsClient == null) return;
		// Passing false to load lets the client answer from its local data instead of forcing a
		// reload.
		mAchievementsClient.load(false).addOnCompleteListener(activity,new OnCompleteListener<AnnotatedData<AchievementBuffer>>() {
			@Override
			public void onComplete(Task<AnnotatedData<AchievementBuffer>> task) {
				if(task.isSuccessful()) {
					AchievementBuffer ach = task.getResult().get();
					// The cache is cleared only after a successful load, so a failed load keeps
					// the previous entries.
					m_AchievementCache.clear();
					for (Achievement a : ach) {
						m_AchievementCache.add(new AchievementInfo(a.getAchievementId(),a.getName(),a.getDescription(),a.getState()));
					}
					// The buffer is released once every entry has been copied into AchievementInfo
					// objects.
					ach.release();
				}
			}
		});
	}

	/**
	 * Linear search of the cache; a null id, an unknown id or an empty cache all give true, so an
	 * achievement counts as locked until a load shows otherwise.
	 */
	public boolean isAchievementLocked(String achievementId) {
		for(int i=0;i<m_AchievementCache.size();i++) {
			if(achievementId != null && achievementId.equals(m_AchievementCache.get(i).id)) {
				return m_AchievementCache.get(i).locked;
			}
		}
		return true;
	}
	
	public void submitScore(String leaderboardId, int score) {
		if (mLeaderboardsClient == null) return;
		mLeaderboardsClient.submitScore(leaderboardId, score);
	}
	
	public void showAllLeaderboardOverlay() {
		if (mLeaderboardsClient == null) return;
		mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				try {
					activity.startActivityForResult(intent, REQUEST_LEADERBOARD);
				}
				catch(ActivityNotFoundException e) { e.printStackTrace(); }
			}
		});
	}

	public void showSpecificLeaderboardOverlay(String leaderboardId) {
		if (mLeaderboardsClient == null) return;
		mLeaderboardsClient.getLeaderboardIntent(leaderboardId).addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				try {
					activity.startActivityForResult(intent, REQUEST_LEADERBOARD);
				}
				catch(ActivityNotFoundException e) { e.printStackTrace(); }
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_SIGN_IN) {
			// A cancelled or failed interactive sign-in raises ApiException here and is reported
			// as state 3.
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
			try {
				GoogleSignInAccount account = task.getResult(ApiException.class);
				onConnected(account);
			} catch (ApiException apiException) {
				onDisconnected(true);
			}
		} else if ((requestCode == REQUEST_ACHIEVEMENTS || requestCode == REQUEST_LEADERBOARD) && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
			onDisconnected(false);
		}
	}

	private void onConnected(GoogleSignInAccount googleSignInAccount) {
		mAchievementsClient = Games.getAchievementsClient(activity, googleSignInAccount);
		mLeaderboardsClient = Games.getLeaderboardsClient(activity, googleSignInAccount);
		mPlayersClient = Games.getPlayersClient(activity, googleSignInAccount);
		// State 2 is reported only after the player lookup succeeds, so the game receives the name
		// and ID before it sees the logged-in state. loadAchievements runs asynchronously, so the
		// cache may still be filling at that point.
		mPlayersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
			@Override
			public void onComplete(Task<Player> task) {
				if(task.isSuccessful()) 
				{
					loadAchievements();
					Player player = task.getResult();
					MobileLib.googlePlayGamesSetPlayerInfo(player.getDisplayName(), player.getPlayerId());
					// 2 = logged in
					MobileLib.googlePlayGamesOnLoginStateChanged(2);
				}
				else
				{
					onDisconnected(false);
				}
			}
		});
	}

	/**
	 * hadErrors selects the reported state: true gives 3, false gives 0.
	 */
	private void onDisconnected(boolean hadErrors) {
		mAchievementsClient = null;
		mLeaderboardsClient = null;
		mPlayersClient = null;
		// 3 = failed, 0 = logged out
		MobileLib.googlePlayGamesOnLoginStateChanged(hadErrors?3:0);
	}

	@Override
	public String getServiceType() {
		return "GooglePlayGames";
	}
}
