/*
 * Shows one vote inside a meeting screen and sends the user's picks through a presenter that
 * implements IVoteContract.IVotePresent. The presenter must be set with setPresenter before the
 * view is created, since initViews calls its start method. Each refresh stores the VoteInfo and
 * builds the question views on a pool thread. It then attaches them on the main thread, and a
 * result refresh also locks every control. Check boxes and radio buttons write each pick straight
 * into the VoteInfo options, and that same object goes back to the presenter on send and when the
 * fragment is hidden.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IVoteContract;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.util.BeanUtils;
import com.drabefen.fastmeetingcloud.util.VideoHelper;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.ThreadPoolManager;
import com.drabefen.manager.util.DensityUtil;
import com.drabefen.manager.util.HandlerUtils;
import com.drabefen.manager.util.ScreenUtils;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItem;
import com.drabefen.nativeapi.adaptor.VoteOption;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
* 投票fragment
* */

public class VoteFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, IVoteContract.IVoteView {
    private static final String TAG = "VoteFragment";

    @BindView(R.id.btn_give_up)
    Button giveUpButton;
    @BindView(R.id.btn_over)
    Button overButton;
    @BindView(R.id.btn_sent_result)
    Button sendResultButton;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.ll_vote_info)
    LinearLayout voteInfoView;
    @BindView(R.id.rl_vote)
    RelativeLayout backgroundLayout;
    @BindView(R.id.sv_vote)
    ScrollView voteScrollView;
    @BindView(R.id.obstacle_landscape_image_view)
    ImageView obstacleLandscapeImageView;
    @BindView(R.id.obstacle_portrait_image_view)
    ImageView obstaclePortraitImageView;

    /**
     * The vote being shown. Each rebuild replaces it, and the option listeners write picks into
     * it.
     */
    private VoteInfo voteInfo;
    private Resources resources;
    private LinearLayout.LayoutParams wrapParams;
    /**
     * Used as the top padding of question titles, the left margin of radio groups and the left
     * padding of check boxes. The code shown never assigns it, so it stays at its default unless
     * set elsewhere.
     */
    int margin;
    /**
     * Follows the screen orientation, set in initViews and onConfigurationChanged.
     * setObstacleNeedShow reads it to pick which obstacle image to show.
     */
    int orientation;

    /**
     * A copy-on-write list, so the main thread can iterate it in postToMain or showOverButtonView
     * while the pool thread clears and refills it, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<View> views;
    /**
     * Holds the radio buttons, which sit inside a RadioGroup and not directly in views. Disabling
     * a ViewGroup does not disable its children, so these are disabled one by one when results are
     * shown.
     */
    private List<View> radioViews;
    boolean isSendResult;
    /**
     * Kept even before the views exist, so that initViews and onConfigurationChanged can apply it
     * later.
     */
    boolean obstacleNeedShow = true;

    /**
     * Touch-down position for tap detection. -1 means no usable down, for example one made with
     * more than one pointer.
     */
    int downX = -1;
    int downY = -1;

    private IVoteContract.IVotePresent votePresent;

    /**
     * Option labels by position. Only 26 entries exist, so getOptionIndex throws for any option
     * index of 26 or more.
     */
    final String[] indexArray = new String[]{"A.", "B.", "C.", "D.", "E.", "F.", "G.", "H.", "I.", "J.", "K.", "L.", "M.",
            "N.", "O.", "P.", "Q.", "R.", "S.", "T.", "U.", "V.", "W.", "X.", "Y.", "Z."};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.info(TAG, "chatFragment onCreateView called");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        // initValues creates the views and radioViews lists and the layout params they copy. It
        // must run before any createVote call.
        initValues();
        initListeners();

        return view;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_vote, null);
    }

    @Override
    protected void initViews(View view) {
        // Needs votePresent to be set already; a null presenter fails here.
        votePresent.start();
        if (ScreenUtils.isPortrait(getContext())) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
        }

        // The landscape image takes its width from element 0 of the block returned for false. The
        // portrait image takes its height from element 1 of the block returned for true.
        ViewGroup.LayoutParams params = obstacleLandscapeImageView.getLayoutParams();
        params.width = VideoHelper.getSmallVideoBlockByOrientation(getContext(), false)[0];
        obstacleLandscapeImageView.setLayoutParams(params);

        params = obstaclePortraitImageView.getLayoutParams();
        params.height = VideoHelper.getSmallVideoBlockByOrientation(getContext(), true)[1];
        obstaclePortraitImageView.setLayoutParams(params);

        // Everything starts hidden until a refresh or showAllView brings it back.
        hideAllView();
    }

    @Override
    protected void initValues() {
        resources = getResources();
        wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        views = new CopyOnWriteArrayList<>();
        radioViews = new CopyOnWriteArrayList<>();
    }

    @Override
    protected void initListeners() {
        // Both views share onTouch, which treats a short tap as a click for the presenter.
        backgroundLayout.setOnTouchListener(this);
        voteScrollView.setOnTouchListener(this);

        //发送投票结果
        sendResultButton.setOnClickListener((view) -> {
            // The flag is set before checkVote, so that if the result view follows,
            // showOverButtonView labels the button as "sent" rather than "ended". It is cleared
            // once it has been used, or when the tip says nothing was picked.
            isSendResult = true;
            votePresent.checkVote(voteInfo);
        });
    }

    @Override
    public synchronized void refreshVoteData(VoteInfo incomeVoteInfo) {
        // A null view means this is called before the views are bound, and the update is dropped.
        if (voteScrollView != null) {
            voteScrollView.setVisibility(View.VISIBLE);
            titleTextView.setText(incomeVoteInfo.getVoteName());
            titleTextView.setVisibility(View.VISIBLE);
            createVote(incomeVoteInfo, false);
        }
    }

    @Override
    public void showVoteResult(VoteInfo incomeVoteInfo) {
        if (voteScrollView != null) {
            voteScrollView.setVisibility(View.VISIBLE);
            titleTextView.setText(incomeVoteInfo.getVoteName());
            titleTextView.setVisibility(View.VISIBLE);
            createVote(incomeVoteInfo, true);
        }
    }

    @Override
    public void refreshTime(String time) {
        if (sendResultButton != null) {
            // The remaining time goes into the send button's label through a format string, so the
            // button doubles as the countdown.
            sendResultButton.setText(String.format(getString(R.string.hst_join_vote), time));
        }
    }

    public synchronized void createVote(VoteInfo incomeVoteInfo, boolean isResult) {
        voteInfo = incomeVoteInfo;
        backgroundLayout.setVisibility(View.INVISIBLE);
        // Child views are built on a core pool thread, then attached on the main thread by
        // postToMain. The background stays invisible between the two steps, so a half-built list
        // is never shown. Builds hold this fragment's lock, as createVote does, so two refreshes
        // build one after the other and voteInfo is not replaced during a build.
        ThreadPoolManager.getInstance().executeOnCoreExecutor(() -> createVoteQuestionView(isResult));
    }

    /**
     * Runs on a pool thread and fills views in screen order. For each question it adds a title,
     * then its choices, then (for a result) a header and one bar row per option, and finally a 1dp
     * divider.
     */
    private synchronized void createVoteQuestionView(boolean isResult) {
        // Both lists are emptied first, so a rebuild replaces the earlier question set.
        radioViews.clear();
        views.clear();
        for (int i = 0; i < voteInfo.getVoteItems().size(); i++) {
            TextView title = new TextView(getContext());
            title.setPadding(0, margin, 0, 0);
            title.setLayoutParams(wrapParams);

            title.setTextSize(DensityUtil.sp2px(getContext(), 5.2f));
            title.setTextColor(resources.getColor(R.color.textcolor_28282d));

            VoteItem item = voteInfo.getVoteItems().get(i);
            // Type 1 is shown as a single-choice group, and any other type as separate check
            // boxes.
            if (item.getType() == 1) {
                //单选
                title.setText(String.format(getString(R.string.hst_vote_content_one), i + 1 + "", item.getContent()));
                views.add(title);

                RadioGroup radioGroup = new RadioGroup(getContext());
                LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(wrapParams);
                groupParams.setMargins(margin, 0, 0, 0);
                radioGroup.setLayoutParams(groupParams);
                // The group's id is the question's index.
                radioGroup.setId(i);
                radioGroup.setOrientation(RadioGroup.VERTICAL);
                // Each radio button is also added to radioViews inside setRadioButtonParams.
                for (int j = 0; j < voteInfo.getVoteItems().get(i).getOptions().size(); j++) {
                    radioGroup.addView(setRadioButtonParams(i, j));
                }
                views.add(radioGroup);
            } else {
                //多选
                title.setText(String.format(getString(R.string.hst_vote_content_many), i + 1 + "", item.getContent()));
                views.add(title);
                for (int j = 0; j < voteInfo.getVoteItems().get(i).getOptions().size(); j++) {
                    views.add(setCheckBoxParams(i, j));
                }
            }

            if (isResult) {
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 30), 0, 0);

                textView.setLayoutParams(params);

                textView.setTextSize(DensityUtil.sp2px(getContext(), 5.2f));
                textView.setTextColor(resources.getColor(R.color.textcolor_28282d));
                textView.setText(getString(R.string.hst_vote_result));

                views.add(textView);
                // Sum of votes over the question's options. It is the denominator for every bar
                // percentage.
                int votedTotalCount = 0;
                List<VoteOption> options = item.getOptions();
                for (VoteOption option : options) {
                    votedTotalCount += option.getVotedCount();
                }

                for (int k = 0; k < options.size(); k++) {
                    VoteOption voteOption = options.get(k);
                    views.add(setResultLinearParams(voteOption, k, votedTotalCount));
                }
            }

            TextView bottomLine = new TextView(getContext());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , DensityUtil.dp2px(getContext(), 1));
            linearParams.setMargins(0, DensityUtil.dp2px(getContext(), 20), 0, 0);
            bottomLine.setLayoutParams(linearParams);
            bottomLine.setBackgroundColor(resources.getColor(R.color.textcolor_ecedee));
            views.add(bottomLine);
        }

        postToMain(isResult);
    }

    /**
     * Builds one result row: the option letter, a bar from 0 to 100, and a text showing the count
     * with its percentage.
     */
    private View setResultLinearParams(VoteOption option, int index, int votedTotalCount) {
        int votedCount = option.getVotedCount();
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dp2px(getContext(), 25), DensityUtil.dp2px(getContext(), 20), 0, 0);
        linearLayout.setLayoutParams(params);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView itemIndexTextView = new TextView(getContext());
        itemIndexTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        itemIndexTextView.setTextSize(DensityUtil.dp2px(getContext(), 5));
        itemIndexTextView.setTextColor(resources.getColor(R.color.textcolor_a1a3a8));
        itemIndexTextView.setText(getOptionIndex(index));
        linearLayout.addView(itemIndexTextView);

        // The float division truncates toward zero. For example, 3 of 8 votes gives 0.375 * 100 =
        // 37.5, shown as 37. With 0 total votes, 0f/0 is NaN and casting NaN to int gives 0, so
        // every bar reads 0%.
        int percent = (int) (((float) votedCount / votedTotalCount) * 100);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 180),
                DensityUtil.dp2px(getContext(), 15));
        progressParams.setMargins(DensityUtil.dp2px(getContext(), 15), 0, 0, 0);
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        // Sets the bar's field named mOnlyIndeterminate to false, alongside
        // setIndeterminate(false), so the horizontal bar draws the set progress.
        BeanUtils.setFieldValue(progressBar, "mOnlyIndeterminate", Boolean.FALSE);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_increament));
        progressBar.setLayoutParams(progressParams);
        progressBar.setProgress(percent);
        linearLayout.addView(progressBar);

        TextView percentTextView = new TextView(getContext());
        LinearLayout.LayoutParams percentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        percentParams.setMargins(DensityUtil.dp2px(getContext(), 15), 0, 0, 0);
        percentTextView.setLayoutParams(percentParams);
        percentTextView.setTextColor(resources.getColor(R.color.textcolor_28282d));
        percentTextView.setTextSize(DensityUtil.dp2px(getContext(), 5));
        // For 3 votes at 37 percent this reads " 3 (37%)".
        percentTextView.setText(String.format(" %d (%d%%)", option.getVotedCount(), percent));
        linearLayout.addView(percentTextView);

        return linearLayout;
    }

    /**
     * Hands the finished list to the main thread. Old children are removed first, and the
     * background is made visible only after every view is attached.
     */
    private void postToMain(boolean isResult) {
        HandlerUtils.postToMain(() -> {
            voteInfoView.removeAllViews();
            for (View view : views) {
                voteInfoView.addView(view);
            }
            if (isResult) {
                // Only result views switch to the over button and lock the controls. A normal
                // refresh leaves them usable.
                showOverButtonView();
            }
            backgroundLayout.setVisibility(View.VISIBLE);
        });
    }

    /**
     * itemIndex and optionIndex locate the option in voteInfo. The starting check state copies the
     * option's local selection.
     */
    private RadioButton setRadioButtonParams(int itemIndex, int optionIndex) {
        RadioButton button = new RadioButton(getContext());
        button.setTextSize(DensityUtil.dp2px(getContext(), 5));
        button.setButtonDrawable(R.drawable.online_checkbox);
        button.setText("   " + getOptionIndex(optionIndex) + "  " + voteInfo.getVoteItems().get(itemIndex).getOptions().get(optionIndex).getStrText());
        button.setTextColor(resources.getColor(R.color.textcolor_a1a3a8));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(wrapParams);
        buttonParams.setMargins(0, DensityUtil.dp2px(getContext(), 10), 0, 0);
        button.setLayoutParams(buttonParams);
        button.setCompoundDrawablePadding(DensityUtil.dp2px(getContext(), 10));
        if (voteInfo.getVoteItems().get(itemIndex).getOptions().get(optionIndex).isLocalSel()) {
            button.setChecked(true);
        } else {
            button.setChecked(false);
        }
        // Each change writes back to the option's local selection. When the group moves the check
        // to another button, the old one reports false, so only the picked option stays selected.
        button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                voteInfo.getVoteItems().get(itemIndex).getOptions().get(optionIndex).setLocalSel(true);
            } else {
                voteInfo.getVoteItems().get(itemIndex).getOptions().get(optionIndex).setLocalSel(false);
            }
        });
        radioViews.add(button);
        return button;
    }

    /**
     * Maps 0 to "A.", 1 to "B.", and so on. The length check is always true for the fixed array,
     * so null is never returned.
     */
    private String getOptionIndex(int index) {
        if (indexArray.length > 0) {
            return indexArray[index];
        }
        return null;
    }

    /**
     * Builds one check box for a multi-choice option. Unlike radio buttons, these go straight into
     * views, so showOverButtonView disables them through that list.
     */
    private CheckBox setCheckBoxParams(int itemIndex, int optionIndex) {
        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(wrapParams);
        checkBoxParams.setMargins(0, DensityUtil.dp2px(getContext(), 10), 0, 0);
        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setPadding(margin, 0, 0, 0);

        checkBox.setTextSize(DensityUtil.dp2px(getContext(), 5));
        checkBox.setTextColor(resources.getColor(R.color.textcolor_a1a3a8));

        checkBox.setText("   " + getOptionIndex(optionIndex) + "  " + voteInfo.getVoteItems().get(itemIndex).getOptions().get(optionIndex).getStrText());
        checkBox.setButtonDrawable(R.drawable.vote_checkbox_selector);
        checkBox.setLayoutParams(checkBoxParams);
        if (voteInfo.getVoteItems().get(itemIndex).getOptions().get(optionIndex).isLocalSel()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // Picks are saved in the VoteInfo itself. checkVote and updateVoteInfo later read this
        // object.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                voteInfo.getVoteItems().get(itemIndex).getOptions().get(optionIndex).setLocalSel(true);
            } else {
                voteInfo.getVoteItems().get(itemIndex).getOptions().get(optionIndex).setLocalSel(false);
            }
        });

        return checkBox;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down with more than one pointer clears the start point, so its up is not taken
                // as a tap.
                if (event.getPointerCount() > 1) {
                    downX = -1;
                    downY = -1;
                } else {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up within 5 pixels of the down on both axes. Because the check is
                // greater than 0, a down at x or y of exactly 0 never counts.
                if (downX > 0 && downY > 0 && Math.abs(downX - event.getX()) < 5 && Math.abs(downY - event.getY()) < 5) {
                    votePresent.onClick();
                    downX = -1;
                    downY = -1;
                }
                break;
            default:
                break;
        }
        // Only the background consumes the event. The scroll view returns false, so it still
        // scrolls and passes touches to its children.
        return v.getId() == R.id.rl_vote;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only visibility and orientation are updated here. The image sizes set in initViews are
        // kept.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    public void setVoteEnable(boolean enable) {
        if (sendResultButton == null) {
            return;
        }
        sendResultButton.setEnabled(enable);
    }

    @Override
    public void showSelectTip() {
        // Nothing was picked, so the pending send is cancelled. A later result view then shows the
        // ended label and not the sent label.
        isSendResult = false;
        // The dialog only offers a right-hand button, which just dismisses it.
        new DoubleButtonDialog(getContext()).hideLeftButton().setTitle(getString(R.string.hst_login_tip)).
                setContentData(getString(R.string.hst_vote_no_select)).setRightButtonText(getString(R.string.hst_ok)).
                setRightButtonColor(resources.getColor(R.color.textcolor_f05b5b)).setListener(new DoubleButtonDialog.IOnClickListener() {
            @Override
            public void rightButtonClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void leftButtonClick(Dialog dialog) {

            }
        }).initShow();
    }

    @Override
    public void hideAllView() {
        if (overButton != null) {
            overButton.setVisibility(View.GONE);
        }
        if (titleTextView != null) {
            titleTextView.setVisibility(View.INVISIBLE);
        }
        if (sendResultButton != null) {
            sendResultButton.setVisibility(View.INVISIBLE);
        }
        if (voteScrollView != null) {
            voteScrollView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showAllView() {
        // The over button stays hidden here and appears only through showOverButtonView.
        if (overButton != null) {
            overButton.setVisibility(View.GONE);
        }

        if (titleTextView != null) {
            titleTextView.setVisibility(View.VISIBLE);
        }

        if (sendResultButton != null) {
            sendResultButton.setVisibility(View.VISIBLE);
        }

        if (voteScrollView != null) {
            voteScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOverButtonView() {
        // While hidden, nothing changes and isSendResult stays set until the next visible call.
        if (!isHidden()) {
            if (overButton == null || sendResultButton == null) {
                return;
            }
            // The flag is used once: it picks the sent label and is then cleared.
            if (isSendResult) {
                isSendResult = false;
                overButton.setText(R.string.hst_send_of_vote);
            } else {
                overButton.setText(R.string.hst_end_of_vote);
            }
            overButton.setVisibility(View.VISIBLE);
            sendResultButton.setVisibility(View.GONE);
            for (View view : views) {
                view.setEnabled(false);
            }

            for (View view : radioViews) {
                view.setEnabled(false);
            }
        }
    }

    @Override
    public void setPresenter(IVoteContract.IVotePresent present) {
        votePresent = present;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_imageview) {
            votePresent.onBack();
        }
    }

    @Override
    public void setObstacleNeedShow(boolean need) {
        obstacleNeedShow = need;
        // The flag is stored even when the images are not bound yet. initViews applies it when
        // they are created.
        if (obstacleLandscapeImageView != null && obstaclePortraitImageView != null) {
            if (!need) {
                obstaclePortraitImageView.setVisibility(View.GONE);
                obstacleLandscapeImageView.setVisibility(View.GONE);
            } else {
                // Any orientation value other than landscape is treated as portrait.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    obstacleLandscapeImageView.setVisibility(View.VISIBLE);
                    obstaclePortraitImageView.setVisibility(View.GONE);
                } else {
                    obstacleLandscapeImageView.setVisibility(View.GONE);
                    obstaclePortraitImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        votePresent.onViewHidden(hidden);
        // On hiding, the presenter gets the current VoteInfo, including picks made so far.
        if (hidden && voteInfo != null) {
            votePresent.updateVoteInfo(voteInfo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter when the view goes away, matching the start call in initViews.
        votePresent.onStop();
    }
}
