/*
 * Gives a file list view the entries of one folder, read from DocManager.
 */
package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.FileListFragment;
import com.drabefen.manager.share.DocManager;
import com.drabefen.nativeapi.adaptor.FileListItem;

import java.util.ArrayList;
import java.util.List;

public class FileListPresenterImpl {

    public FileListPresenterImpl(FileListFragment view) {
        view.setPresenter(this);
    }

    /** The entries of one folder, in DocManager's order. */
    public List<FileListItem> getDocList(String parentGuid) {
        // A new list, so changes the caller makes to it leave DocManager's list as it is; the
        // items themselves are shared.
        return new ArrayList<>(DocManager.getCurDocList(parentGuid));
    }
}
