/*
 * A control overlay for a floating popup player, usable only after setPopupController has stored
 * the player info and view and inflated the controller layout. The exit, audio-mode, full-screen
 * and back buttons report PlayerEvents to the listener. Drags on the overlay and touches on the
 * scale button are forwarded as MotionEvents with a position or size frame-change event, so the
 * host can move or resize the popup. The button row seeks by 10 or toggles pause, resume and
 * restart directly on BPPlayerView. A single tap toggles the controls, and a Handler hides them 3
 * seconds after they are shown. isChangingSize and isEndPlay change which children each show or
 * hide affects.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.popupplayer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.Utils.CLog;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPOnPlayerControlListener;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView.PlayerState;

public class BPPopupPlayerControlView extends RelativeLayout {

    private Context context;
    private BPOnPlayerControlListener onPlayerControlListener;
	
	private BPPlayerInfo playerInfo;
    private BPPlayerView playerView;

    /**
     * Created with no Looper argument, so it posts the hide runnable to the thread that constructs
     * this view.
     */
    private Handler controlViewHandler = new Handler();
    /**
     * Records the intended visibility. The single-tap toggle reads it, and stopControlViewTimer
     * uses it to decide whether to cancel the hide.
     */
    private boolean isControllerVisible;
    /**
     * True from ACTION_DOWN to ACTION_UP on the scale button; while set, setChildViewVisibility
     * shows only that button.
     */
    private boolean isChangingSize = false;
    /**
     * Set only when the state becomes STOP. It keeps the VOD button area visible even while the
     * controls are hidden.
     */
    private boolean isEndPlay = false;

    private LinearLayout VODbuttonArea;

    private ImageButton stateBtn;


    private RelativeLayout mainView;

	public BPPopupPlayerControlView(Context context) {
		this(context, null);
	}

	public BPPopupPlayerControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;

        // controllerGestureListener is a field initializer, so it has already been assigned when
        // the constructor body builds the detector.
        gestureDetector = new GestureDetector(this.context, controllerGestureListener);
	}

	/**
	 * Each call inflates and adds another controller layout, and the click handlers use playerView
	 * and playerInfo without null checks.
	 */
	public void setPopupController(BPPlayerInfo mPlayerInfo, BPPlayerView playerView) {
		playerInfo = mPlayerInfo;
		this.playerView = playerView;
		
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent, the root's layout_ attributes from XML are not applied, and addView
		// gives it default parameters.
		mainView = (RelativeLayout) inflater.inflate(R.layout.bp_service_popupplayer_controller, null);
        // Touches on the controller background go to the gesture detector for drags and taps.
        mainView.setOnTouchListener(poupPlayerTouchListener);
		setUIEvent(mainView);
		
		addView(mainView);
	}

	private void setUIEvent(View contView) {
		ImageButton exitBtn = (ImageButton) contView.findViewById(R.id.popupExitBtn);
		exitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if( onPlayerControlListener != null )
					onPlayerControlListener.onPlayerEvent(BPOnPlayerControlListener.PlayerEvent.PLAYER_EVENT_POPUP_EXIT);
			}
		});
		
		
		ImageButton audioModeBtn = (ImageButton) contView.findViewById(R.id.popupAudioModeBtn);
		audioModeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Records a press statistic with fixed codes before the audio-mode event is
                // forwarded.
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB228", "", "", "", "");
				if( onPlayerControlListener != null )
					onPlayerControlListener.onPlayerEvent(BPOnPlayerControlListener.PlayerEvent.PLAYER_EVENT_CALL_AUDIOMODE);
			}
		});
		
		
		ImageButton fullScreenBtn = (ImageButton) contView.findViewById(R.id.popupFullBtn);
		fullScreenBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if( onPlayerControlListener != null )
					onPlayerControlListener.onPlayerEvent(BPOnPlayerControlListener.PlayerEvent.PLAYER_EVENT_CALL_FULLPLAYER);

			}
		});
		
		
		ImageButton webBtn = (ImageButton) contView.findViewById(R.id.popupBackBtn);
		webBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if( onPlayerControlListener != null ){
					onPlayerControlListener.onPlayerEvent(BPOnPlayerControlListener.PlayerEvent.PLAYER_EVENT_CALL_WEB);
				}
			}
		});
		
		
		ImageButton scaleBtn = (ImageButton) contView.findViewById(R.id.popupScaleBtn);
		// Returning true keeps every event of the gesture, moves included, on this button, and
		// each one is forwarded as a size change.
		scaleBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
				int action = event.getAction(); 

                switch (action) {
                    case MotionEvent.ACTION_DOWN://사이즈 조절버튼 눌렀을시 컨트롤러 숨기고 사이즈 변경 표시
                        isChangingSize = true;
                        // With isChangingSize already true, the hide leaves only the scale button
                        // visible.
                        showController(false);
                        break;
				}

                if (action == MotionEvent.ACTION_UP) {//사이즈 조절버튼 눌렀다 땟을시
                    isChangingSize = false;
                    // This only resets the flag and schedules the 3-second hide without making
                    // children visible. When the hide runs, every child becomes invisible, the
                    // scale button included.
                    startControlViewTimer(true);
				}

				if( onPlayerControlListener != null ){
					onPlayerControlListener.onPopupFrameChange(event, BPOnPlayerControlListener.PopupFrameChangeEvent.POPUP_CHANGE_SIZE);
				}
				
				return true;
			}
		});

        VODbuttonArea = (LinearLayout) contView.findViewById(R.id.popupButtonArea);

		// The cast requires every child of the button row to be an ImageButton. The state button
		// is captured here and starts with the pause image.
		for( int i=0; i < VODbuttonArea.getChildCount(); i++ ){
			ImageButton vodbutton = (ImageButton) VODbuttonArea.getChildAt(i);

            if(vodbutton == null) continue;

			if( vodbutton.getId() == R.id.popupStateBtn )
			{
			    stateBtn = vodbutton;
                //상태와 더불어 이미지 변경
                stateBtn.setImageResource(R.drawable.bb_ic_popup_player_pause_selector);

            }
			if( vodbutton instanceof ImageButton )
				vodbutton.setOnClickListener(buttonClickListener);
		}
		
	}
	
	private OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if( view.getId() == R.id.popupPrevBtn ){
			    // Steps back 10 in the unit of getCurrentTime and clamps at 0; for example, 7
			    // gives -3, which becomes 0.
			    int prev = playerView.getCurrentTime() - 10;
				int seektime = prev < 0 ? 0 : prev;
				playerView.setSeek(seektime);
			} else if( view.getId() == R.id.popupStateBtn ){
				// If the player is in none of the handled states, IDLE is passed on. It matches no
				// image branch, so the image stays and only visibility is refreshed.
				PlayerState state = PlayerState.PLAYER_STATE_IDLE;//defalt
			
				if( playerView.getPlayerState() == PlayerState.PLAYER_STATE_PLAYING ){
					playerView.setPause();

					state = PlayerState.PLAYER_STATE_PAUSE;
				} else if( playerView.getPlayerState() == PlayerState.PLAYER_STATE_PAUSE ){
					playerView.setResume();

					state = PlayerState.PLAYER_STATE_PLAYING;
				} else if( playerView.getPlayerState() == PlayerState.PLAYER_STATE_STOP || playerView.getPlayerState() == PlayerState.PLAYER_STATE_END ){
					// start play

					playerInfo.setStartTime(-1);
					// From STOP or END, the stored info is handed back to the player with start
					// time -1 and playback begins again.
					playerView.setPlayInfo(playerInfo, null, false, 0);

					playerView.startPlayer();
					
					state = PlayerState.PLAYER_STATE_PLAYING;
				}
			
				setPlayStateButtonImage(state);
			} else if( view.getId() == R.id.popupNextBtn ){
                int next = playerView.getCurrentTime() + 10;
				// Clamps at the total; for example, current 95 with total 100 gives 105, capped to
				// 100.
				int seektime = next > playerView.getTotalTime() ? playerView.getTotalTime() : next;
				playerView.setSeek(seektime);
			}
		}
	};

	
	/**
	 * set user event action
	 * @param listener
	 */
	public void setOnPlayerEventListener(BPOnPlayerControlListener listener) {
		onPlayerControlListener = listener;
	}

	/**
	 * change player statue button
	 * @param state
	 */
	public void setPlayStateButtonImage(PlayerState state) {
        // Null until setPopupController has found the state button in the row.
        if( stateBtn == null ) return;

        CLog.d("play state btn change ( " + state + " )");

        // Cleared on every call, so isEndPlay stays true only while the last state passed in was
        // STOP.
        isEndPlay = false;
		
		if( state == PlayerState.PLAYER_STATE_PLAYING ){
			//pause state
			stateBtn.setImageResource(R.drawable.bb_ic_popup_player_pause_selector);
			
		} else if( state == PlayerState.PLAYER_STATE_PAUSE ){
			//play state
			stateBtn.setImageResource(R.drawable.bb_ic_popup_player_play_selector);
		} else if( state == PlayerState.PLAYER_STATE_STOP ){
			//replay state 
			stateBtn.setImageResource(R.drawable.bb_ic_popup_player_return_selector);
			
			// Releases the player when the replay image is shown.
			playerView.release();
            isEndPlay = true;
		}
		
		setPlayStateButtonImageVisibility(state);
	}

	/**
	 * The state button is always kept visible, and the other row buttons are GONE for PAUSE and
	 * STOP. STOP only schedules the hide, while other states show the controls and restart the
	 * countdown.
	 */
	private void setPlayStateButtonImageVisibility(PlayerState state) {
		//playercontrollerview stop 상태일때는 다 가려줌
		for( int i=0; i < VODbuttonArea.getChildCount(); i++ ){
			ImageButton button = (ImageButton) VODbuttonArea.getChildAt(i);

            if (button == null) continue;

            if (button.getId() == R.id.popupStateBtn) {
			    button.setVisibility(View.VISIBLE);
			} else {
			    if(state == PlayerState.PLAYER_STATE_PAUSE || state == PlayerState.PLAYER_STATE_STOP){
                    button.setVisibility(View.GONE);
                }else{
			        button.setVisibility(View.VISIBLE);
                }
			}
		}

        if(state != PlayerState.PLAYER_STATE_STOP) {
            showController(true);
        } else {
            startControlViewTimer(true);
        }

	}
	
	/*
	 * 3초 controller view timer
	 *  
	 */
    public void stopControlViewTimer(boolean controllerShow) {

        if(isControllerVisible) {
            controlViewHandler.removeCallbacks(controlViewHideRunnable);
        }

        isControllerVisible = controllerShow;

    }

	/**
	 * Sets the flag and, when true, replaces any pending hide with one 3 seconds later. Child
	 * visibility is not changed here.
	 */
	public void startControlViewTimer(boolean controllerShow){
        isControllerVisible = controllerShow;

		if( isControllerVisible ){
			controlViewHandler.removeCallbacks(controlViewHideRunnable);
            controlViewHandler.postDelayed(controlViewHideRunnable, 3 * 1000);
		}
	}

	private Runnable controlViewHideRunnable = new Runnable() {
		@Override
		public void run() {
			showController(false);
		}
	};

	
	/**
	 * Always cancels the pending hide first, so each show restarts the 3-second countdown and a
	 * hide leaves nothing scheduled.
	 */
	private void showController(boolean controllerShow) {
        controlViewHandler.removeCallbacks(controlViewHideRunnable);

        if(controllerShow) {
            //컨트롤러 상태 변경시 하던 타이머 없애고 다시 설정
            controlViewHandler.postDelayed(controlViewHideRunnable, 3 * 1000);
        }

        isControllerVisible = controllerShow;

		if( controllerShow ){
			setChildViewVisibility(mainView, View.VISIBLE);
		} else {
			setChildViewVisibility(mainView, View.INVISIBLE);
		}
	}

	/**
	 * Any value other than VISIBLE is applied as INVISIBLE. The button row is then overridden:
	 * GONE for live playback, or VISIBLE after playback ended, so playerInfo must be set.
	 */
	public void setChildViewVisibility(ViewGroup parentView, int visibility) {
        if(parentView!=null){

			for( int i=0; i < parentView.getChildCount(); i ++ ) {
				View v = parentView.getChildAt(i);

                if(v==null) continue;

                if (isChangingSize) {
                     //사이즈 변경중일때는 사이즈 버튼(popupScaleBtn)만 보여주게 하고 나머지는 다 가려줌
                     //키 이벤트들은 다 작동하지만 보이는 것들만 눌러서 이벤트로 받는다
                    visibility = v.getId() == R.id.popupScaleBtn ? View.VISIBLE : View.INVISIBLE;
                }

				if( visibility == View.VISIBLE ){
					 v.setVisibility(View.VISIBLE);
				}else{
				     v.setVisibility(View.INVISIBLE);
                }

				if( v.getId() == R.id.popupButtonArea ){
					if( playerInfo.isLive() ){
						//live button none
						v.setVisibility(View.GONE);
						
					} else {
						//vod replay button
						if( isEndPlay ){
						    //end state
                            v.setVisibility(View.VISIBLE);
                        }
					}
				}
			}

		}
	}

    /**
     * MULTI TOUCH POPUP PLAYER COMMAND
     * MULTI TOUCH POPUP PLAYER COMMAND
     * MULTI TOUCH POPUP PLAYER COMMAND
     */
    private GestureDetector gestureDetector;
    /**
     * Touch-down and scrolls are reported as position changes using the latest event. Because
     * onDown returns true, the detector keeps receiving the rest of the gesture.
     */
    private GestureDetector.SimpleOnGestureListener controllerGestureListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if( onPlayerControlListener != null ){
                onPlayerControlListener.onPopupFrameChange(e2, BPOnPlayerControlListener.PopupFrameChangeEvent.POPUP_CHANGE_POSITION);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if( onPlayerControlListener != null ){
                onPlayerControlListener.onPopupFrameChange(e, BPOnPlayerControlListener.PopupFrameChangeEvent.POPUP_CHANGE_POSITION);
            }

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            CLog.d("[onSingleTapUp]");

            //한번 클릭시 컨트롤러 보였다 안보였다 토글
            showController(!isControllerVisible);

            return super.onSingleTapUp(e);
        }
    };

    private OnTouchListener poupPlayerTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    };
}
