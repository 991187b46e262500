/*
 * Starts votes through VoteModel callbacks and checks what VoteFragment shows: question rows, the
 * submit countdown, the request sent on submit, results and closing. vote builds a VoteInfo with
 * two questions of three options each. texts walks the rows container depth first, so assertions
 * can look for an exact line. Tests poll with waitFor for the text they need before asserting,
 * instead of relying on idle() alone.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.fragment.VoteFragment;
import com.drabefen.manager.model.VoteModel;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItem;
import com.drabefen.nativeapi.adaptor.VoteOption;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VoteTest extends MeetingTestBase {

    /**
     * Each vote comes from user 3003. The first question gets type 1 and the second type 2, shown
     * as single and multiple choice. counts is read as counts[i * 3 + j] for question i and option
     * j, so it must hold six values or none; with none every count is 0. For example, counts 3, 5,
     * 0, 0, 0, 0 gives question 0 the counts 3, 5 and 0.
     */
    private static VoteInfo vote(long id, String name, int minutes, int... counts) {
        List<VoteItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            List<VoteOption> options = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                options.add(new VoteOption("option " + j, counts.length > 0 ? counts[i * 3 + j] : 0));
            }
            items.add(new VoteItem(i == 0 ? 1 : 2, "question " + i, options));
        }
        return new VoteInfo(id, name, 3003, minutes, 0, items);
    }

    /**
     * Looks views up in the vote fragment's current view, so it only works once that fragment has
     * a view.
     */
    private View view(int id) {
        return activity.voteFragment.getView().findViewById(id);
    }

    private ViewGroup rows() {
        return (ViewGroup) view(R.id.ll_vote_info);
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(rows(), texts);
        return texts;
    }

    /**
     * Collects text from every TextView in depth-first child order, including buttons, radio
     * buttons and check boxes, since they extend TextView.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns once the vote fragment is current and its first option shows as "   A.  option 0";
     * the leading spaces are part of the text.
     */
    private void startVote(VoteInfo voteInfo) throws InterruptedException {
        VoteModel.getInstance().onStartVoteCallBack(3003, voteInfo);
        waitFor(() -> activity.currentFragment == activity.voteFragment && texts().contains("   A.  option 0"));
    }

    @Test
    public void aStartedVoteShowsItsQuestionsAndCountsDown() throws Exception {
        enter();
        startVote(vote(77, "Lunch", 5));
        assertEquals("Lunch", ((TextView) view(R.id.tv_title)).getText().toString());
        assertTrue(texts().contains("1. question 0 (single choice)"));
        assertTrue(texts().contains("2. question 1 (multiple choice)"));
        // Child 0 is the first title, 1 its RadioGroup and 2 a line; 3 is the second title, 4 to 6
        // its check boxes and 7 a line, for the eight rows checked in a later test.
        assertTrue(rows().getChildAt(1) instanceof RadioGroup);
        assertTrue(rows().getChildAt(4) instanceof CheckBox);
        // Two seconds into a five-minute vote the button shows 04:5x, so under an hour the
        // countdown reads mm:ss.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((Button) view(R.id.btn_sent_result)).getText().toString().matches("Submit \\(04:5\\d\\)"));
    }

    @Test
    public void submittingNothingTipsAndPicksAreSent() throws Exception {
        enter();
        startVote(vote(78, "Lunch", 5));
        int sentBefore = requests().size();
        // The latest dialog is remembered so the wait accepts only a new tip dialog, and an empty
        // submit must send no request.
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.btn_sent_result).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(sentBefore, requests().size());
        ShadowDialog.getLatestDialog().dismiss();

        ((RadioButton) ((RadioGroup) rows().getChildAt(1)).getChildAt(1)).setChecked(true);
        ((CheckBox) rows().getChildAt(4)).setChecked(true);
        ((CheckBox) rows().getChildAt(6)).setChecked(true);
        // With option 1 of question 0 and options 0 and 2 of question 1 ticked, the sent line
        // lists each question index with its picked option indexes.
        view(R.id.btn_sent_result).performClick();
        waitFor(() -> requests().get(requests().size() - 1).startsWith("voteResult"));
        assertEquals("voteResult " + localUserId() + " 3003 78 false [0:[1], 1:[0, 2]]", requests().get(requests().size() - 1));
        // After sending, the over button reads Sent and the options are disabled.
        waitFor(() -> view(R.id.btn_over).getVisibility() == View.VISIBLE);
        assertEquals("Sent", ((Button) view(R.id.btn_over)).getText().toString());
        assertFalse(rows().getChildAt(4).isEnabled());
    }

    @Test
    public void stopResultsAndCloseFollowTheRoom() throws Exception {
        enter();
        startVote(vote(79, "Lunch", 5));
        // Stopping from the room disables submit and shows Ended before any results arrive.
        VoteModel.getInstance().onStopVoteCallBack(3003, 79);
        idle();
        assertFalse(view(R.id.btn_sent_result).isEnabled());
        assertEquals("Ended", ((Button) view(R.id.btn_over)).getText().toString());

        // Percentages drop the fraction: 3 of 8 is 37.5 and shows 37%, 5 of 8 is 62.5 and shows
        // 62%. The second question has no votes at all, and its options show 0% instead of
        // dividing by zero.
        VoteModel.getInstance().onBrdVoteResultCallBack(79, vote(79, "Lunch", 5, 3, 5, 0, 0, 0, 0));
        waitFor(() -> texts().contains(" 3 (37%)"));
        assertTrue(texts().contains(" 5 (62%)"));
        assertTrue("no votes at all read 0%", texts().contains(" 0 (0%)"));

        // Closing the vote sets its scroll view to INVISIBLE, not GONE.
        VoteModel.getInstance().onCloseVoteCallBack(3003, 79);
        idle();
        assertEquals(View.INVISIBLE, view(R.id.sv_vote).getVisibility());
    }

    @Test
    public void theSwitcherShowsEitherOfTwoVotes() throws Exception {
        enter();
        startVote(vote(80, "First", 90));
        // A 90-minute vote reads HH:mm:ss, so one second in it shows 01:29:5x.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("over an hour reads HH:mm:ss", ((Button) view(R.id.btn_sent_result)).getText().toString()
            .matches("Submit \\(01:29:5\\d\\)"));
        // The second vote replaces the shown one and counts down its own five minutes, reading 04
        // or 05 depending on timing.
        VoteModel.getInstance().onStartVoteCallBack(3003, vote(81, "Second", 5));
        waitFor(() -> "Second".equals(((TextView) view(R.id.tv_title)).getText().toString()));
        idle();
        assertTrue("each vote counts down its own time", ((Button) view(R.id.btn_sent_result)).getText().toString()
            .matches("Submit \\(0[45]:\\d\\d\\)"));

        // Tapping the switcher's first row brings the first vote back, with its hour-long
        // countdown still running.
        ListView shares = activity.switchWhiteBoardFragment.getView().findViewById(R.id.lv_panel_list);
        shares.performItemClick(null, 0, 0);
        waitFor(() -> "First".equals(((TextView) view(R.id.tv_title)).getText().toString()));
        idle();
        assertTrue(((Button) view(R.id.btn_sent_result)).getText().toString()
            .matches("Submit \\(01:\\d\\d:\\d\\d\\)"));
    }

    @Test
    public void twoVotesArrivingTogetherShowTheLastOnce() throws Exception {
        enter();
        // Both starts arrive back to back without waiting, and only the second vote must be laid
        // out, once.
        VoteModel.getInstance().onStartVoteCallBack(3003, vote(82, "First", 5));
        VoteModel.getInstance().onStartVoteCallBack(3003, vote(83, "Second", 5));
        waitFor(() -> "Second".equals(((TextView) view(R.id.tv_title)).getText().toString()) && texts().contains("   A.  option 0"));
        // The sleep and idle give any late rebuild time to run, so a doubled layout would show up
        // in the row count.
        Thread.sleep(200);
        idle();
        assertEquals("title, group and line, then title, three boxes and line", 8, rows().getChildCount());
        assertEquals(3, ((RadioGroup) rows().getChildAt(1)).getChildCount());
    }

    @Test
    public void aResultForAnIdPastTheSignedRangeUpdatesThatVote() throws Exception {
        enter();
        // Vote id -2 is stored as the unsigned 32-bit value 2^32 - 2 = 4294967294, which the
        // lookup below uses.
        startVote(vote(-2, "Budget", 5));
        ((RadioButton) ((RadioGroup) rows().getChildAt(1)).getChildAt(1)).setChecked(true);
        // The result for the same id updates the existing vote: one vote share remains, and the
        // local pick of option 1 in question 0 is kept.
        VoteModel.getInstance().onBrdVoteResultCallBack(-2, vote(-2, "Budget", 5, 3, 5, 0, 0, 0, 0));
        waitFor(() -> texts().contains(" 3 (37%)"));
        assertEquals(1, ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_VOTE).size());
        assertTrue(VoteModel.getInstance().findVoteInfoByVoteId(4294967294L).getVoteItems().get(0).getOptions().get(1).isLocalSel());
    }
}
