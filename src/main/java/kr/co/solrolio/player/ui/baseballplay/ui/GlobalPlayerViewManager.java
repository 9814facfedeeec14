/*
 * Holds one process-wide slot for the current player view: createPlayerView only builds a view,
 * addPlayerView stores it, removePlayerView clears it, and getPlayerView returns null until a view
 * is added.
 */
package kr.co.solrolio.player.ui.baseballplay.ui;

import android.content.Context;

public class GlobalPlayerViewManager {
	private BPPlayerView mPlayerView;

	private static GlobalPlayerViewManager mInstance = null;

	private GlobalPlayerViewManager() {
	}
	
	public static GlobalPlayerViewManager getInstance() {
		if (mInstance == null) {
			mInstance = new GlobalPlayerViewManager();
		}
		return mInstance;
	}

	/**
	 * Does not register the view; callers must pass it to addPlayerView.
	 */
	public BPPlayerView createPlayerView(Context activity) {
		return new BPPlayerView(activity);
	}
	
	public void addPlayerView(BPPlayerView playerView) {
		mPlayerView = playerView;
	}
	
	public BPPlayerView getPlayerView() {
		return mPlayerView;
	}

	public void removePlayerView() {
		mPlayerView = null;
	}
	
}
