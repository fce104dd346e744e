/*
 * Contract for the game-services helper: it follows an activity's start, stop and results, reports
 * and starts sign-in, unlocks achievements, submits scores by leaderboard id, and shows both
 * lists.
 */
package net.zalnetix.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * 游戏服务接口: sign-in, achievements and leaderboards.
 */
public interface IGameServiceHelper {
	public void init(Activity activity);

	public void onStart(Activity activity);

	public void onStop();

	public void onActivityResult(int request, int response, Intent data);

	public boolean isSignedIn();

	public void siginIn();

	public void unlockAchievements(String achievementsID);

	public void showAchievement();

	public void showLeaderboard();

	public void submitScore(int score, String leaderboardID);
}
