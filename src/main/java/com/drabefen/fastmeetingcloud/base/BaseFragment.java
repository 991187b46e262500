package com.drabefen.fastmeetingcloud.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates loadLayout and binds it; a subclass runs its own init steps after super.onCreateView.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = loadLayout(inflater, container);
        ButterKnife.bind(this, view);
        return view;
    }

    protected abstract View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * A panel with a title over its content (may be null); its close control posts closeEvent, and
     * there is none when closeEvent is 0.
     */
    protected View inflatePanel(LayoutInflater inflater, int titleRes, int closeEvent, View content) {
        View view = inflater.inflate(R.layout.fragment_panel, null);
        if (content != null) {
            ((ViewGroup) view.findViewById(R.id.fl_panel_content)).addView(content);
        }
        ((TextView) view.findViewById(R.id.tv_panel_title)).setText(titleRes);
        View close = view.findViewById(R.id.btn_panel_close);
        if (closeEvent == 0) {
            close.setVisibility(View.GONE);
        } else {
            close.setOnClickListener(v -> EventBus.getDefault().post(new BaseDto(closeEvent)));
        }
        return view;
    }

    protected void initViews(View view) {
    }

    protected void initValues() {
    }

    protected void initListeners() {
    }
}
