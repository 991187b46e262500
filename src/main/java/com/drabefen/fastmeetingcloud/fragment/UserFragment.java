/*
 * A panel fragment with no behaviour of its own; its layout comes from the base class's
 * inflatePanel, given the attendees title, 215 and no content view.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;

public class UserFragment extends BaseFragment {

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflatePanel(inflater, R.string.hst_attendees, 215, null);
    }
}
