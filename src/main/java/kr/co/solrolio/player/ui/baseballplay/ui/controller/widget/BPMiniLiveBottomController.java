/*
 * Mini-player form of the live bottom bar: it inflates a smaller layout and wires the pitch and
 * position buttons to the inherited bottomListener, plus sets the inherited isMiniPlayerBottom
 * flag.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BPMiniLiveBottomController extends BPLiveBottomController {
	public BPMiniLiveBottomController(Context context, LiveBottomListener listener) {
		super(context, listener);
		// Set only after super(...) returns, so any code the superclass constructor runs still
		// sees the flag's earlier value.
		isMiniPlayerBottom = true;
	}

	@Override
	protected void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.bb_mini_controller_live_bottom, this, false);
		addView(view);

		pitchBtn = (ImageButton) view.findViewById(R.id.mini_pitch_btn);
		pitchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bottomListener != null) {
					// The same button drives strike-zone or pitch display, chosen by strikezoneYN.
					// Either way it requests the opposite of isVisiblePitch: if that is false, the
					// listener receives true.
					if (strikezoneYN)
						bottomListener.onSelectedStrikeZone(!isVisiblePitch);
					else
						bottomListener.onSelectedPitch(!isVisiblePitch);
				}
			}
		});

		positionBtn = (ImageButton) view.findViewById(R.id.mini_postion_btn);
		positionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bottomListener != null)
					bottomListener.onSelectedPosition();
			}
		});
	}

	/**
	 * Null check covers calls made before initLayout has found the button.
	 */
	public void setEnablePositionBtn(boolean enable) {
		if (positionBtn != null)
			positionBtn.setEnabled(enable);
	}
}
