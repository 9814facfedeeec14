/*
 * Base fragment that sends the host activity's back presses to an overridable hook and tracks
 * whether the fragment is between onStart and onStop. Subclasses override the empty hooks, which
 * the host can call for user-leave hints, stop-all, new intents, key events and activity results.
 */
package com.solrolio.baseballmainlib.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fensatra.baseball_common.Utils.CLog;

public class BBFragmentBase extends Fragment
{// start BBFragmentBase class
	
	protected Intent mIntent;		// Intent 객체
	private boolean mIsActivityRunning = false;	// Activity 실행 중 플레그 Boolean
	
	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
			@Override
			public void handleOnBackPressed()
			{
				// Handle the back button event
				CLog.d("BBFragmentBase handleOnBackPressed");
				onHandleOnBackPressed();
			}
		};
		// Registering with this fragment as the lifecycle owner ties the callback to it: the
		// callback is active only while the fragment is started, and it is removed when the
		// fragment is destroyed.
		requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Read through isActivityRunning, so it is true only from onStart until onStop.
		mIsActivityRunning = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		mIsActivityRunning = false;
	}

	public void onActivityUserLeaveHint()
	{
		
	}
	
	public void onStopAllActivities()
	{
		
	}
	
	public void setOnNewIntent(Intent intent) {
		mIntent = intent;
	}
	
	protected boolean isActivityRunning() {
		return mIsActivityRunning;
	}

	protected FragmentActivity getLifecycleActivity() {
		return getActivity();
	}
	
	protected void onHandleOnBackPressed(){
		
	}

	public boolean onActivityDispatchKeyEvent(KeyEvent event) {
		return false;
	}

	public void setActivityResult(int requestCode, int resultCode, Intent data){}

}// end BBFragmentBase class
