// Stand-in for Google Play services' Leaderboards: keeps each leaderboard's scores in memory; its screen's
// intent carries them, best first.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_SCORES = "scores";
    private final Map<String, List<Long>> scores = new HashMap<>();

    public static final class SubmitScoreResult {
        private final Status status;

        SubmitScoreResult(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }

    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId,
                                                                 long score) {
        if (!client.isConnected()) {
            return new PendingResult<>(new SubmitScoreResult(new Status(ConnectionResult.SIGN_IN_REQUIRED)));
        }
        // Every score is kept, not just each player's best, so a repeated submission shows up
        // again on the board.
        scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
        return new PendingResult<>(new SubmitScoreResult(new Status(0)));
    }

    /**
     * The client is never checked here, and the intent carries the scores itself instead of
     * opening the Play Games screen.
     */
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        long[] best = scores.getOrDefault(leaderboardId, new ArrayList<>()).stream()
                .sorted(Comparator.reverseOrder()).mapToLong(Long::longValue).toArray();
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
                .putExtra(EXTRA_SCORES, best);
    }
}
