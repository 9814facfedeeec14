/*
 * Places a SurfaceView in the item's player frame for other code to draw on and reports that
 * surface's creation and destruction to a BBOmniviewItemListener with the item's index. After a
 * layout swap it moves the SurfaceView into the new frame, which destroys and recreates the
 * surface, so listeners see a new destroy and create pair.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.item;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.fensatra.baseball_common.Utils.CLog;

public class BBFoldableOmnivewItem extends BBFoldableMultiPlayerItem implements SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private BBOmniviewItemListener itemListener;

    public interface BBOmniviewItemListener {
        void onCreatedSurfaceView(int index);
        void onDestroyedSurfaceView(int index);
    }

    public BBFoldableOmnivewItem(Context context, int index, int width, int height, String title, BBFoldableMultiPlayerItemListener listener, BBOmniviewItemListener itemListener) {
        super(context, index, width, height, title, listener);

        this.itemListener = itemListener;

        createSurfaceView();
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    private void createSurfaceView() {
        // The surface view is built after the base constructor has bound playerLayout, which it is
        // added to.
        surfaceView = new SurfaceView(context);
        // Puts this surface in the media-overlay layer, above ordinary SurfaceViews in the window.
        surfaceView.setZOrderMediaOverlay(true);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        playerLayout.addView(surfaceView);
    }

    @Override
    public void changeExpandedMode(int width, int height) {
        // The base swap leaves the SurfaceView in the removed layout; it is detached and added
        // first in the new frame, with the placeholder shown until drawing resumes.
        super.changeExpandedMode(width, height);

        showDefaultImg(true);

        ViewGroup parent = (ViewGroup) surfaceView.getParent();
        if (null != parent) {
            parent.removeView(surfaceView);
        }

        playerLayout.addView(surfaceView, 0);
    }

    /**
     * The surface view is hidden and shown together with the item.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        surfaceView.setVisibility(visibility);
    }

    /**
     * Reports creation with this item's zero-based index so the controller can count surfaces.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CLog.d("[BBFoldableOmniviewItem] surfaceCreated " + index);
        if (null != itemListener) {
            itemListener.onCreatedSurfaceView(index);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Reports destruction so the controller clears its readiness and shows this item's
     * placeholder.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CLog.d("[BBFoldableOmniviewItem] surfaceDestroyed " + index);
        if (null != itemListener) {
            itemListener.onDestroyedSurfaceView(index);
        }
    }
}
