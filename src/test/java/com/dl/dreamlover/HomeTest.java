/*
 * Drives the home tab of the main screen: the dream feed with its refresh and filter, a dream's
 * detail page with its comments, and the record screen. On first start fifteen dreams are stored
 * in Realm and the feed shows three at a time, so PAGE_1 and PAGE_2 hold the titles of the first
 * two pages in feed order. titles() reads the feed back row by row. Other screens are reached by
 * taking the intent a click started and starting that activity with it, and the filter result goes
 * back to main through returnResult.
 */
package com.dl.dreamlover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.dreamlover.dl_main.DL_MainActivity;
import com.dl.dreamlover.dl_main.dl_home.DL_DreamActivity;
import com.dl.dreamlover.dl_main.dl_home.DL_HomeVo;
import com.dl.dreamlover.dl_main.dl_home.DL_RecordDreamActivity;
import com.dl.dreamlover.dl_main.dl_home.DL_ScreenActivity;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

/** The home feed, its filter, a dream's comments and recording a dream. */
public class HomeTest extends AppTest {
    private static final List<String> PAGE_1 = Arrays.asList("噩梦下的孩子", "梦里只有你", "悲伤的故事");
    private static final List<String> PAGE_2 = Arrays.asList("考试是噩梦", "选秀出道哇", "恐龙人偶");

    private DL_MainActivity main;
    private RecyclerView feed;

    @Before
    public void openHome() throws Exception {
        main = startMain();
        feed = main.findViewById(R.id.hRlv);
    }

    /**
     * Collects the title of every position the adapter reports, in position order, so a page
     * compares directly with PAGE_1 or PAGE_2.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            titles.add(text(row(feed, i), R.id.titleTv));
        }
        return titles;
    }

    @Test
    public void firstStartSeedsFifteenDreamsAndRefreshShowsTheNextThree() {
        // Fifteen stored dreams at three per page give five pages.
        assertEquals(15, Realm.getDefaultInstance().where(DL_HomeVo.class).findAll().size());
        assertEquals(PAGE_1, titles());
        assertEquals("梦游的猫", text(row(feed, 0), R.id.nickTv));
        click(main.findViewById(R.id.refreshTv));
        assertEquals(PAGE_2, titles());
    }

    @Test
    public void refreshWrapsRoundToTheFirstPageAfterTheFifth() {
        // Five refreshes step from page one through pages two to five and then wrap. With 15 / 3 =
        // 5 pages, the fifth refresh lands back on page one.
        for (int i = 0; i < 5; i++) {
            click(main.findViewById(R.id.refreshTv));
        }
        assertEquals(PAGE_1, titles());
    }

    /**
     * Opens the filter screen from main, picks a type row unless the id is 0, confirms, and
     * returns the result to main. Passing 0 confirms with no type chosen.
     */
    private void filter(int typeRowId) {
        click(main.findViewById(R.id.screenTv));
        Intent request = started(DL_ScreenActivity.class);
        DL_ScreenActivity screen = start(DL_ScreenActivity.class, request);
        assertEquals("筛选梦的细节", text(screen.getWindow().getDecorView(), R.id.titleTv));
        if (typeRowId != 0) {
            click(screen.findViewById(typeRowId));
        }
        click(screen.findViewById(R.id.finishTv));
        returnResult(main, request, screen);
    }

    @Test
    public void filterKeepsOnlyTheChosenType() {
        filter(0);
        // Confirming without a type leaves the feed on its first page.
        assertEquals(PAGE_1, titles());
        filter(R.id.nightmare);
        // The nightmare filter lists five rows in one go, more than the three a normal page holds.
        assertEquals(Arrays.asList("噩梦下的孩子", "考试是噩梦", "一个更大的噩梦", "为人民币服务", "安全感"), titles());
    }

    @Test
    public void dreamOpensFromTheFeedAndTakesComments() {
        click(row(feed, 0).findViewById(R.id.oneiromancyTv));
        DL_DreamActivity dream = start(DL_DreamActivity.class, started(DL_DreamActivity.class));
        View screen = dream.getWindow().getDecorView();
        assertEquals("噩梦下的孩子", text(screen, R.id.titleTv));
        // Send with an empty box only toasts.
        click(dream.findViewById(R.id.sendTv));
        assertEquals("说点什么吧", toast());
        ((EditText) dream.findViewById(R.id.contentEt)).setText(" 别怕 ");
        // The comment is listed trimmed of its spaces and under the logged-in user's nick, and the
        // input box is cleared afterwards.
        click(dream.findViewById(R.id.sendTv));
        RecyclerView comments = dream.findViewById(R.id.cRlv);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("别怕", text(row(comments, 0), R.id.contentTv));
        assertEquals("Dragon", text(row(comments, 0), R.id.nickTv));
        assertEquals("", text(screen, R.id.contentEt));
    }

    @Test
    public void commentOnADreamNotStoredIsListed() {
        // The intent carries only a homeId of 1, not one started from the feed, and a sent comment
        // is still listed.
        DL_DreamActivity dream = start(DL_DreamActivity.class, new Intent().putExtra("homeId", 1L));
        ((EditText) dream.findViewById(R.id.contentEt)).setText("梦");
        click(dream.findViewById(R.id.sendTv));
        assertEquals(1, ((RecyclerView) dream.findViewById(R.id.cRlv)).getAdapter().getItemCount());
    }

    @Test
    public void recordedDreamIsStoredWithItsTypeAndUser() {
        click(main.findViewById(R.id.writeTv));
        DL_RecordDreamActivity record = start(DL_RecordDreamActivity.class, started(DL_RecordDreamActivity.class));
        // Finish first demands a type. Choosing goodDream marks choose1 with icon_choose, and the
        // next finish opens detailLl, where finish demands a title before it stores the dream and
        // closes the screen.
        click(record.findViewById(R.id.finishTv));
        assertEquals("请选择一个梦境类型", toast());
        click(record.findViewById(R.id.goodDream));
        assertEquals(R.mipmap.icon_choose, shadowOf(record.findViewById(R.id.choose1).getBackground()).getCreatedFromResId());
        click(record.findViewById(R.id.finishTv));
        assertEquals(View.VISIBLE, record.findViewById(R.id.detailLl).getVisibility());
        click(record.findViewById(R.id.finishTv));
        assertEquals("给梦起个标题吧", toast());
        ((EditText) record.findViewById(R.id.titleEt)).setText("飞");
        ((EditText) record.findViewById(R.id.contentEt)).setText("我在云上飞");
        click(record.findViewById(R.id.finishTv));
        assertTrue(record.isFinishing());
        // The new dream is found by the logged-in user's id.
        DL_HomeVo dream = Realm.getDefaultInstance().where(DL_HomeVo.class)
                .equalTo("userId", UserUtil.getUser().getUserId()).findFirst();
        assertEquals("飞", dream.getTitle());
        // The goodDream row is stored as type 2.
        assertEquals(2, dream.getType());
    }
}
