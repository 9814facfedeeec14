/*
 * Runs the VOD form of the 4D replay screen on BB4DReplayControllerBase: it hides the highlights
 * button, shows the auto button with camera auto-switching on, and passes the local video data to
 * the replay view. On a configuration change outside full mode, it shows a long toast when the
 * orientation changed while the rotation did not, unless the change matches a real turn to
 * portrait.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fensatra.baseball_common.Utils.BaseballUIUtils;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BB4DReplayControllerVOD extends BB4DReplayControllerBase
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only delegates to the base.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        fdReplayButtonView.setVisibilityHighlightBtn(View.GONE);
        fdReplayButtonView.setVisibilityAutoBtn(View.VISIBLE);
        // Auto camera switching starts on here, unlike the live controller.
        fdReplayButtonView.setCameraAutoChange(true);

        fdReplayView.setLocalVideoInfo(localVideoData);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // In full mode the orientation check is skipped.
        if (BaseballUIUtils.checkEnableFullMode())
            return;

        // A real turn to portrait means stored landscape now portrait, stored rotation 90 or 270
        // and current rotation 0.
        boolean isRealPortraitMode = (BaseballUIUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE && BaseballUIUtils.getNowOrientation() == Configuration.ORIENTATION_PORTRAIT)
                && (BaseballUIUtils.getRotation() == Surface.ROTATION_90 || BaseballUIUtils.getRotation() == Surface.ROTATION_270)
                && BaseballUIUtils.getNowRotation() == Surface.ROTATION_0;

        // An orientation change with the same rotation means the layout changed without the device
        // turning, which triggers the toast.
        if (!isRealPortraitMode && (BaseballUIUtils.getOrientation() != BaseballUIUtils.getNowOrientation() && BaseballUIUtils.getRotation() == BaseballUIUtils.getNowRotation()))
        {
            Toast.makeText(getLifecycleActivity(), getLifecycleActivity().getString(R.string.bb_message_no_service_multiwindow), Toast.LENGTH_LONG).show();
        }
    }
}
