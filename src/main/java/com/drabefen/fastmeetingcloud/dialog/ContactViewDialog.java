/*
 * Shows a full-screen multiple-choice list of contacts. On confirm it passes the name field's text
 * and the ids of the ticked contacts to the presenter's createGroup. showContacts fills the id
 * list and the adapter from one map, so row i stands for contactIds at i. setPresenter must be
 * called before confirm is tapped, as presenter is used without a null check.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.presenter.SelectUserPresenterImpl;
import com.drabefen.manager.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The contact picker: ticks contacts and, when it creates a group, names it.
 */
public class ContactViewDialog extends FullScreenWithStatusBarDialog {
    private final boolean createGroup;
    private SelectUserPresenterImpl presenter;
    private EditText groupNameView;
    private ListView contactList;
    /**
     * Index-aligned with the adapter rows; both come from the same map's keySet and values, whose
     * iteration orders match for an unchanged map.
     */
    private final List<Long> contactIds = new ArrayList<>();

    public ContactViewDialog(Activity activity, boolean createGroup) {
        super(activity, ScreenUtils.isPortrait(activity));
        // Assigned after super but before initValues, which reads it to show or hide the name
        // field.
        this.createGroup = createGroup;
        setContentView(R.layout.dialog_contact);
        initViews();
        initValues();
        initListener();
    }

    public void setPresenter(SelectUserPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initViews() {
        groupNameView = findViewById(R.id.et_group_name);
        contactList = findViewById(R.id.lv_contacts);
    }

    @Override
    protected void initValues() {
        groupNameView.setVisibility(createGroup ? View.VISIBLE : View.GONE);
        contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_contact_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_contact_confirm).setOnClickListener(v -> {
            List<Long> picked = new ArrayList<>();
            SparseBooleanArray checked = contactList.getCheckedItemPositions();
            // SparseBooleanArray.get yields false for positions never ticked, so only checked rows
            // add their id.
            for (int i = 0; i < contactIds.size(); i++) {
                if (checked.get(i)) {
                    picked.add(contactIds.get(i));
                }
            }
            // The name field is read even when hidden for a non-group pick, so its text is passed
            // in both modes.
            presenter.createGroup(groupNameView.getText().toString(), picked);
        });
    }

    public void showContacts(Map<Long, String> contacts) {
        contactIds.clear();
        contactIds.addAll(contacts.keySet());
        contactList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice,
            new ArrayList<>(contacts.values())));
    }
}
