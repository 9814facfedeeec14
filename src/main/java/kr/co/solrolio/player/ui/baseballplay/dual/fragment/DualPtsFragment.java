/*
 * Shows the most recent pitch for one service id inside a dual screen with a back header. The
 * service id comes from the arguments. Once the activity is created, the header title is set, and
 * the pitch view shows its default dual image and then starts loading that service's pitch. The
 * back button removes this fragment's back-stack entry.
 */
package kr.co.solrolio.player.ui.baseballplay.dual.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.FragmentDualPtsBinding;

public class DualPtsFragment extends DualFragmentBase {

    /**
     * The key is public, unlike in the other dual fragments, so code outside this class can also
     * use it.
     */
    public static final String PARAM1 = "param1";

    /**
     * Service id read in onCreate and passed to loadingPitch.
     */
    private String mServiceId;
    private FragmentDualPtsBinding mBinding;

    public DualPtsFragment() {
    }

    /**
     * Stores the service id under PARAM1 so that onCreate can read it back.
     */
    public static DualPtsFragment newInstance(String serviceId) {
        DualPtsFragment fragment = new DualPtsFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1, serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mServiceId = getArguments().getString(PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dual_pts, container, false);
        mBinding.setPresenter(this);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view is looked up inside the back-area include by its id and given a fixed
        // label.
        CFTextView title = (CFTextView) mBinding.dualPtsBackArea.findViewById(R.id.back_title);
        title.setText("방금 던진 공");
        // The default dual image is set first, and then loading of the pitch for mServiceId
        // starts.
        mBinding.ptsWebview.setDefaultImageDual();
        mBinding.ptsWebview.loadingPitch(mServiceId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onClickBackButton(View v) {
        // Pops the back-stack entry named after this class, and POP_BACK_STACK_INCLUSIVE removes
        // that entry as well.
        getLifecycleActivity().getSupportFragmentManager().popBackStack(getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
