/*
 * Builds the launch intents that open this 5G player subclass from the dual screen, in either 4D
 * replay (live) mode or panoramic mode.
 */
package kr.co.solrolio.player.ui.baseballplay.dual;

import android.content.Context;
import android.content.Intent;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.fiveg.activity.BB5GPlayerActivity;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

/**
 * The 5G player screen (4D replay or panoramic view of the current game) opened from the dual
 * screen.
 */
public class DualFGPlayerActivity extends BB5GPlayerActivity {

	/**
	 * The replay channel becomes the main service and the current service goes into the PIP slot.
	 * The category and game key are looked up by the current service id, and the base code comes
	 * from a static field.
	 */
	public static Intent getDualVideoLaunchIntent(Context context, String curServiceId, String fdReplayServiceId) {
		Intent intent = new Intent(context, DualFGPlayerActivity.class);
		intent.putExtra(PlayerInterface.PLAYER_MODE_KEY, PlayerInterface.PLAYER_MODE.FDREPLAY_LIVE);
		intent.putExtra(PlayerInterface.PLAYER_SERVICE_ID_KEY, fdReplayServiceId);
		intent.putExtra(PlayerInterface.PLAYER_CATEGORY_ID_KEY, BBS2iScheduleData.getInstance().getVodCategoryID(curServiceId));
		intent.putExtra(PlayerInterface.PLAYER_PIP_SERVICE_ID_KEY, curServiceId);
		intent.putExtra(PlayerInterface.PLAYER_BASE_CD_KEY, BPDataUtil.requestBaseCD);
		intent.putExtra(PlayerInterface.PLAYER_GAME_KEY, BBS2iScheduleData.getInstance().getGameKeyWithServiceID(curServiceId));
		return intent;
	}

	/**
	 * The same service id fills both the main and PIP slots. A fixed title is used, and the 4K and
	 * 8K panoramic ids are passed through as given.
	 */
	public static Intent getDualPanoramicLaunchIntent(Context context, String serviceId, String gameKey, String panoramic4KServiceId, String panoramic8KServiceId) {
		Intent intent = new Intent(context, DualFGPlayerActivity.class);
		intent.putExtra(PlayerInterface.PLAYER_MODE_KEY, PlayerInterface.PLAYER_MODE.PANORAMIC);
		intent.putExtra(PlayerInterface.PLAYER_TITLE_NAME_KEY, "경기장 줌인");
		intent.putExtra(PlayerInterface.PLAYER_SERVICE_ID_KEY, serviceId);
		intent.putExtra(PlayerInterface.PLAYER_PIP_SERVICE_ID_KEY, serviceId);
		intent.putExtra(PlayerInterface.PLAYER_GAME_KEY, gameKey);
		intent.putExtra(PlayerInterface.PLAYER_4K_SERVICEID_KEY, panoramic4KServiceId);
		intent.putExtra(PlayerInterface.PLAYER_8K_SERVICEID_KEY, panoramic8KServiceId);
		return intent;
	}
}
