/*
 * Builds the more-settings panel around a single record check box. Ticking it asks Android for
 * screen-capture permission through the hosting activity, so the answer arrives in that activity's
 * onActivityResult with request code 11, not in this fragment.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.Context;
import android.media.projection.MediaProjectionManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;

/**
 * More settings: ticking "record" asks Android for screen capture (request 11, answered to the
 * meeting screen).
 */
public class MoreFragment extends BaseFragment {
    private CheckBox recordCheckBox;

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        recordCheckBox = new CheckBox(inflater.getContext());
        recordCheckBox.setText(R.string.hst_record);
        // Only a tick starts the request; unticking does nothing here.
        recordCheckBox.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                MediaProjectionManager manager = (MediaProjectionManager) getActivity()
                    .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                getActivity().startActivityForResult(manager.createScreenCaptureIntent(), 11);
            }
        });
        return inflatePanel(inflater, R.string.hst_more, 215, recordCheckBox);
    }

    /**
     * setChecked fires the listener when the state changes, so setRecordCheckBox(true) on an
     * unticked box also opens the capture prompt; calling this before loadLayout throws a
     * NullPointerException because the box does not exist yet.
     */
    public void setRecordCheckBox(boolean checked) {
        recordCheckBox.setChecked(checked);
    }
}
