/*
 * Shows the privacy agreement and records the user's choice under the shared key privacy_protocol.
 * The agree and disagree labels double as state. A first disagree swaps in a warning text with
 * different labels; after that, agree restores the agreement and disagree stores false and ends
 * the process. Leaving with the back key also ends the process.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.DensityUtil;
import com.drabefen.manager.util.ShareUtil;
import com.wbtech.ums.UmsAgent;

public class PrivacyDialog extends BaseDialog {

    private static final String TAG = "PrivacyDialog";

    @BindView(R.id.tv_product_name)
    TextView productNameView;
    @BindView(R.id.tv_privacy)
    TextView privacyView;
    @BindView(R.id.tv_privacy_divider)
    TextView dividerView;
    @BindView(R.id.tv_agree)
    TextView agreeView;
    @BindView(R.id.tv_disagree)
    TextView disagreeView;
    @BindView(R.id.tv_privacy_tip)
    TextView privacyTipView;

    public PrivacyDialog(Context context) {
        super(context, R.style.NormalDialog);
        setContentView(R.layout.dialog_privacy);
        initViews();
        initValues();
        initListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The whole process exits, not just the dialog, and no choice is stored on this path.
        System.exit(0);
    }

    @Override
    protected void initViews() {
        // The movement method lets links inside the tip text respond to taps. Below Android M, a
        // different string resource is used.
        privacyTipView.setMovementMethod(LinkMovementMethod.getInstance());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            privacyTipView.setText(R.string.agreement_privacy_detail_nofont);
        } else {
            privacyTipView.setText(R.string.agreement_privacy_detail);
        }
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The privacy link logs an analytics event before opening the page; both answer buttons share
     * judgeEvent.
     */
    @OnClick({R.id.tv_privacy, R.id.tv_agree, R.id.tv_disagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_privacy:
                UmsAgent.onEvent(context, "setting_about_privacy");
                startPrivacyActivity();
                break;
            case R.id.tv_agree:
            case R.id.tv_disagree:
                judgeEvent(view);
                break;
            default:
                break;
        }
    }

    private void judgeEvent(View view) {
        // The dialog's stage is read from the button labels. Example: the first tap on disagree,
        // while its label is hst_disagree, switches to the warning. The next disagree tap finds
        // the confirm label, stores false, dismisses and exits. Agree during the warning finds a
        // label other than hst_agreed and switches back.
        if (view.getId() == R.id.tv_agree) {
            if (agreeView.getText().toString().equals(context.getString(R.string.hst_agreed))) {
                ShareUtil.setShare(context, "privacy_protocol", true);
                dismiss();
            } else {
                changeContent(false);
            }
        } else {
            if (disagreeView.getText().toString().equals(context.getString(R.string.hst_disagree))) {
                changeContent(true);
            } else {
                ShareUtil.setShare(context, "privacy_protocol", false);
                dismiss();
                System.exit(0);
            }
        }
    }

    /**
     * Switches between the warning stage (true) and the agreement stage (false). It restores the
     * same texts, views and labels that judgeEvent compares against.
     */
    private void changeContent(boolean isDisagree) {
        Resources resources = context.getResources();
        if (isDisagree) {
            privacyTipView.setText(R.string.hst_disagree_tip);
            // getDimension returns pixels while setTextSize(float) takes sp, hence the conversion.
            privacyTipView.setTextSize(DensityUtil.px2sp(context, resources.getDimension(R.dimen.min_sp_16)));
            privacyTipView.setPadding(0, resources.getDimensionPixelSize(R.dimen.paddingMid), 0, 0);
            dividerView.setVisibility(View.GONE);
            productNameView.setVisibility(View.GONE);
            agreeView.setText(R.string.hst_disagree_think);
            disagreeView.setText(R.string.hst_disagree_confirm);
        } else {
            productNameView.setVisibility(View.VISIBLE);
            privacyTipView.setTextSize(DensityUtil.px2sp(context, resources.getDimension(R.dimen.min_sp_14)));
            privacyTipView.setPadding(0, resources.getDimensionPixelSize(R.dimen.paddingMin_10), 0, 0);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                privacyTipView.setText(R.string.agreement_privacy_detail_nofont);
            } else {
                privacyTipView.setText(R.string.agreement_privacy_detail);
            }
            dividerView.setVisibility(View.VISIBLE);
            agreeView.setText(R.string.hst_agreed);
            disagreeView.setText(R.string.hst_disagree);
        }
    }

    private void startPrivacyActivity() {
        try {
            // Opens the page in whichever app handles ACTION_VIEW. If none is installed, the error
            // is logged and a toast is shown instead of a crash.
            final String url = "http://www.privacy-host.example/Privacy.html";
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, e);
            ToastUtils.shortToast(R.string.hst_has_no_browser);
        }
    }
}
