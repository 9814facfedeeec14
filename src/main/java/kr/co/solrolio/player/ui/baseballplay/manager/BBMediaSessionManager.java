/*
 * Keeps one app-wide media session that reports title, duration and playback state to the system
 * and forwards play, pause, fast-forward and rewind commands to one registered listener.
 * createMediaSession must run first, because setActive, updateMetadata and updatePlaybackState
 * skip the session while it is null. The metadata and playback-state builders persist between
 * calls, so each update builds on earlier values. destroyMediaSession releases the session and
 * drops both builders but leaves the listener set.
 */
package kr.co.solrolio.player.ui.baseballplay.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.fensatra.baseball_common.Utils.CLog;

public class BBMediaSessionManager {
	/**
	 * Created when the class loads, so getInstance never returns null and every caller shares the
	 * same session and listener.
	 */
	private static BBMediaSessionManager		INSTANCE = new BBMediaSessionManager();
	MediaSessionCompat							mediaSession;
	MediaMetadataCompat.Builder 				mMediaMetadataBuilder;
	PlaybackStateCompat.Builder 				mPlaybackStateBuilder;
	PlaybackStateCompat 						playbackState;
	BBMediaSessionListener						mListener;
	
	public static BBMediaSessionManager getInstance() {
		return INSTANCE;
	}
	
	private BBMediaSessionManager() {
	
	}
	
	/**
	 * <PRE>
	 *  createMediaSession
	 * MediaSession 생성,
	 * setActive(true) 전에 생성해야 함.
	 * </PRE>
	 *
	 * @param context  {@link Context}
	 */
	public void createMediaSession(Context context) {
		CLog.d("BBMediaSessionManager createMediaSession : " + mediaSession);
		// Calls made while a session exists do nothing, so the session keeps the first context it
		// was given until destroyMediaSession.
		if(mediaSession == null) {
			mediaSession = new MediaSessionCompat(context, "BB_LOG_TAG");
			mediaSession.setMediaButtonReceiver(null);
			
			MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
				@Override
				public void onCommand(String command, Bundle extras, ResultReceiver cb) {
					// 커맨드가 왔을때 처리할 작업을 지정합니다.
					super.onCommand(command, extras, cb);
					CLog.d("BBMediaSession onCommand");
				}
				
				@Override
				public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
					// 장치에서 미디어 제어 눌렀을때 실행됨, BT 헤드셋 등
					CLog.d("BBMediaSession onMediaButtonEvent");
					return super.onMediaButtonEvent(mediaButtonEvent);
				}
				
				@Override
				public void onPlay() {
					super.onPlay();
					CLog.d("BBMediaSession onPlay");
					if(mListener != null)
						mListener.onPlay();
				}
				
				@Override
				public void onPause() {
					super.onPause();
					CLog.d("BBMediaSession onPause");
					if(mListener != null)
						mListener.onPause();
				}
				
				// Skip, previous, stop and seek only run the base behaviour and never reach the
				// listener.
				@Override
				public void onSkipToNext() {
					super.onSkipToNext();
				}
				
				@Override
				public void onSkipToPrevious() {
					super.onSkipToPrevious();
				}
				
				@Override
				public void onFastForward() {
					super.onFastForward();
					CLog.d("BBMediaSession onFastForward");
					if(mListener != null)
						mListener.onFastForward();
				}
				
				@Override
				public void onRewind() {
					super.onRewind();
					CLog.d("BBMediaSession onRewind");
					if(mListener != null)
						mListener.onRewind();
				}
				
				@Override
				public void onStop() {
					super.onStop();
				}
				
				@Override
				public void onSeekTo(long pos) {
					super.onSeekTo(pos);
				}
			};
			mediaSession.setCallback(mediaSessionCallback);
		}
	}
	
	public void setActive(boolean active) {
		CLog.d("BBMediaSessionManager setActive : " + active);
		if(mediaSession == null)
			return;
		
		mediaSession.setActive(active);
	}
	
	public void updateMetadata(String title, long duration) {
		// The builder survives between calls, so keys set earlier stay in later metadata; values
		// set while no session exists are sent only by the next call made after
		// createMediaSession.
		if (mMediaMetadataBuilder == null)
			mMediaMetadataBuilder = new MediaMetadataCompat.Builder();
		
		mMediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
		mMediaMetadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
		
		if(mediaSession != null)
			mediaSession.setMetadata(mMediaMetadataBuilder.build());
	}
	
	public void updatePlaybackState(int state) {
		CLog.d("BBMediaSessionManager updatePlaybackState : " + state);
		if (mPlaybackStateBuilder == null)
			mPlaybackStateBuilder = new PlaybackStateCompat.Builder();
		// Actions are set only for states other than STATE_NONE, and the builder keeps them: a
		// STATE_NONE update still carries actions from an earlier call unless
		// initPlaybackStateBuilder cleared the builder first.
		if (state != PlaybackStateCompat.STATE_NONE)
			mPlaybackStateBuilder.setActions(PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE
					| PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_REWIND
					| PlaybackStateCompat.ACTION_FAST_FORWARD);
		// Position is always reported as 0 and playback speed as 0.
		mPlaybackStateBuilder.setState(state, 0L, 0);
		if(mediaSession != null)
			mediaSession.setPlaybackState(mPlaybackStateBuilder.build());
	}
	
	public void initPlaybackStateBuilder(){
		mPlaybackStateBuilder = null;
	}
	
	public void destroyMediaSession() {
		CLog.d("BBMediaSessionManager destroyMediaSession");
		// Must run before mediaSession is nulled, because setActive returns early on a null
		// session.
		setActive(false);
		if(mediaSession != null) {
			mediaSession.setCallback(null);
			mediaSession.release();
		}
		mMediaMetadataBuilder				= null;
		mPlaybackStateBuilder 				= null;
		mediaSession						= null;
	}
	
	public void setListener(BBMediaSessionListener listener) {
		mListener = listener;
	}
	
	public interface BBMediaSessionListener {
		void onPlay();
		void onPause();
		void onFastForward();
		void onRewind();
	}
}
