/*
 * Lists every share held by ShareBeanManager in a panel and routes taps to the presenter. The
 * adapter keeps no copy and reads the manager on each call, so the screen changes only when
 * updateAdapterData runs: on becoming visible, on the presenter's refresh callbacks, and when the
 * audio or share-screen flag is set. A row tap goes through select and a row's close control
 * through close; each switches on the share's type to pick the presenter call. The presenter must
 * be set before onCreateView, which starts it, and onDestroyView stops it.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.ISwitchWhiteBoardContract;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.manager.share.BaseShareBean;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * The share switcher: the room's shares by title, the current one marked. A tap shows a share,
 * a row's close control closes it.
 */
public class SwitchWhiteBoardFragment extends BaseFragment implements ISwitchWhiteBoardContract.ISwitchWhiteBoardView {
    private ISwitchWhiteBoardContract.ISwitchWhiteBoardPresenter presenter;
    private boolean isAudio;
    private boolean isShareScreenFragment;
    /**
     * Count, items and the active index all come from ShareBeanManager at call time, so an adapter
     * position is the manager's index.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return ShareBeanManager.getBeans().size();
        }

        @Override
        public BaseShareBean getItem(int position) {
            return ShareBeanManager.getBeanByIndex(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
            BaseShareBean bean = getItem(position);
            // In share-screen mode every app-share row is marked current; otherwise only the row
            // at the manager's active index is, e.g. active index 2 marks the third row.
            boolean current = isShareScreenFragment ? bean.getType() == RoomWndState.DataType.DATA_TYPE_APPSHARE
                : position == ShareBeanManager.getActiveIndex();
            String title = bean.getTitle();
            // In an audio meeting a media share's title is wrapped by the hst_audio_share format
            // string; every other case keeps the plain title.
            if (isAudio && bean.getType() == RoomWndState.DataType.DATA_TYPE_MEDIASHARE) {
                title = getString(R.string.hst_audio_share, title);
            }
            TextView titleView = row.findViewById(R.id.tv_share_title);
            titleView.setText(title);
            titleView.setSelected(current);
            // The listener is set again on every bind, so a recycled row closes the share now at
            // its position rather than the one it first showed.
            row.findViewById(R.id.iv_share_close).setOnClickListener(v -> close(position, bean));
            return row;
        }
    };

    @Override
    public void setPresenter(ISwitchWhiteBoardContract.ISwitchWhiteBoardPresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base class has built the view; a presenter not set by this point causes a
        // NullPointerException.
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onStop();
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        ListView listView = new ListView(inflater.getContext());
        listView.setId(R.id.lv_panel_list);
        listView.setAdapter(adapter);
        // The bean is looked up again by position at tap time, so it matches the manager's list as
        // it is then.
        listView.setOnItemClickListener((parent, row, position, id) -> select(position, ShareBeanManager.getBeanByIndex(position)));
        return inflatePanel(inflater, R.string.hst_switch_share, 216, listView);
    }

    private void select(int position, BaseShareBean bean) {
        switch (bean.getType()) {
            case DATA_TYPE_WB:
                presenter.selectWhiteBoard(bean.getId());
                break;
            case DATA_TYPE_APPSHARE:
                // An app share whose id is 2 goes to selectSendShareScreen; any other app-share id
                // goes to selectShareScreen.
                if (bean.getId() == 2L) {
                    presenter.selectSendShareScreen();
                } else {
                    presenter.selectShareScreen();
                }
                break;
            case DATA_TYPE_MEDIASHARE:
                presenter.selectMediaShare();
                break;
            // Any type not matched above falls here and is passed to the vote selection by list
            // position.
            default:
                presenter.selectElectronicVote(position);
                break;
        }
    }

    /**
     * White boards and app shares are closed by id, while media shares and every other type are
     * closed by list position. That position must therefore still match the manager's index when
     * the close control is pressed.
     */
    private void close(int position, BaseShareBean bean) {
        switch (bean.getType()) {
            case DATA_TYPE_WB:
                presenter.closeWhiteBoard(bean.getId());
                break;
            case DATA_TYPE_APPSHARE:
                presenter.closeAppShare(bean.getId());
                break;
            case DATA_TYPE_MEDIASHARE:
                presenter.closeMediaShare(position);
                break;
            default:
                presenter.closeVote(position);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws when the panel is shown again, so its rows match the manager's current state.
        if (!hidden) {
            updateAdapterData();
        }
    }

    public void setIsShareScreenFragment(boolean isShareScreenFragment) {
        this.isShareScreenFragment = isShareScreenFragment;
        updateAdapterData();
    }

    @Override
    public void refreshWhiteBoard(long wbId) {
        updateAdapterData();
    }

    @Override
    public void updateAdapterData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSaveWbDialog(long wbId) {
        // Asks whether to save the white board before closing it. Either button dismisses the
        // dialog and calls closeWb with the same wbId: cancel passes false, OK passes true.
        DoubleButtonDialog.initInstance(getContext()).setTitle(getString(R.string.hst_login_tip))
            .setContentData(getString(R.string.hst_save_whiteboard))
            .setLeftButtonText(getString(R.string.hst_cancel)).setRightButtonText(getString(R.string.hst_ok))
            .setListener(new DoubleButtonDialog.IOnClickListener() {
                @Override
                public void leftButtonClick(Dialog dialog) {
                    dialog.dismiss();
                    presenter.closeWb(false, wbId);
                }

                @Override
                public void rightButtonClick(Dialog dialog) {
                    dialog.dismiss();
                    presenter.closeWb(true, wbId);
                }
            }).initShow();
    }

    @Override
    public void setIsAudio(boolean isAudio) {
        this.isAudio = isAudio;
        updateAdapterData();
    }
}
