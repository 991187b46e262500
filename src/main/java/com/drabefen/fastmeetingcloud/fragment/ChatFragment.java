/*
 * Shows the chat panel as a single EditText inside the shared panel frame, whose close control
 * posts a BaseDto of type 215, and can hide the keyboard for that input.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;

public class ChatFragment extends BaseFragment {
    private EditText inputView;

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        inputView = new EditText(inflater.getContext());
        return inflatePanel(inflater, R.string.hst_chat, 215, inputView);
    }

    /** Hides the soft keyboard that the chat input opened. */
    public void dismissEmotionKeyboard() {
        // inputView is set only once the view is created, so a call before then does nothing.
        if (inputView != null) {
            InputMethodManager manager = (InputMethodManager) inputView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
            inputView.clearFocus();
        }
    }
}
