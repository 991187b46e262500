/*
 * Starts the contact query as soon as it is built and hands the result to the dialog; createGroup
 * sends the picked name and member ids and closes the dialog on success. Both requests share
 * Callback, which toasts the server's message on error and a network-failure text on failure, and
 * in both cases leaves the dialog open.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.ContactViewDialog;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.util.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * Loads the server's contacts into the picker, and creates the picked group there; the picker
 * closes once it exists.
 */
public class SelectUserPresenterImpl {
    private final ContactViewDialog view;

    public SelectUserPresenterImpl(Activity activity, ContactViewDialog view) {
        this.view = view;
        view.setPresenter(this);
        new HttpRequest().queryContacts(new Callback() {
            @Override
            public <T> void onSuccess(T t) {
                // Unchecked cast: it relies on queryContacts delivering a map from Long ids to
                // String names.
                view.showContacts((Map<Long, String>) t);
            }
        });
    }

    public void createGroup(String name, List<Long> memberIds) {
        new HttpRequest().createGroup(new Callback() {
            @Override
            public <T> void onSuccess(T t) {
                view.dismiss();
            }
        }, name, memberIds);
    }

    private abstract static class Callback implements HttpCallback {
        @Override
        public void onError(String msg) {
            ToastUtils.shortToast(msg);
        }

        @Override
        public void onFailure(Exception e) {
            ToastUtils.shortToast(R.string.hst_network_fail);
        }
    }
}
