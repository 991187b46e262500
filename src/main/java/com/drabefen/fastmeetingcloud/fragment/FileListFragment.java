/*
 * Lists documents in a ListView inside the shared panel frame. items holds the FileListItems
 * behind the adapter's rows, in the same order. Showing the fragment loads the root folder through
 * the presenter. Tapping a folder row loads that folder by its guidFile, and taps on files do
 * nothing.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.presenter.FileListPresenterImpl;
import com.drabefen.manager.share.DocManager;
import com.drabefen.nativeapi.adaptor.FileListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting's documents, a folder at a time, from the root when shown; a tap opens a folder.
 */
public class FileListFragment extends BaseFragment {
    private FileListPresenterImpl presenter;
    private ArrayAdapter<String> adapter;
    /**
     * Must stay index-aligned with the adapter rows; showFiles replaces it and refills the adapter
     * together.
     */
    private List<FileListItem> items = new ArrayList<>();

    public void setPresenter(FileListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        ListView listView = new ListView(inflater.getContext());
        listView.setId(R.id.lv_panel_list);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            FileListItem item = items.get(position);
            if (item.fileType == DocManager.FILE_TYPE_DIR) {
                showFiles(presenter.getDocList(item.guidFile));
            }
        });
        // Tapping the panel's close control posts a BaseDto of type 216.
        return inflatePanel(inflater, R.string.hst_file_list, 216, listView);
    }

    /**
     * Android calls this only when the hidden state changes, not when the fragment is first added,
     * so the root list loads on a show that follows a hide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // presenter must be set before the fragment is first shown, as it is used without a
            // null check.
            showFiles(presenter.getDocList(DocManager.getRootDirGuid()));
        }
    }

    private void showFiles(List<FileListItem> files) {
        items = files;
        adapter.clear();
        for (FileListItem item : files) {
            // Folders get a trailing slash, e.g. a folder named Docs shows as Docs/.
            adapter.add(item.fileType == DocManager.FILE_TYPE_DIR ? item.fileDisplayName + "/" : String.valueOf(item.fileDisplayName));
        }
    }
}
