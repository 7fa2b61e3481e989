/*
 * Checks the main screen's three tabs and its update notice. assertTab passes when, among the
 * fragments in the mFl container, only the one of the expected class is visible. It also requires
 * that only the chosen tab's label has the highlight colour while the other two keep the plain
 * one. Tabs are switched by clicking their rows, also after the activity is recreated. The notice
 * is shown by saving a config whose backState is 1 before main starts.
 */
package com.dl.dreamlover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dl.dreamlover.dl_main.DL_MainActivity;
import com.dl.dreamlover.dl_main.dl_fdream.DL_DreamerFragment;
import com.dl.dreamlover.dl_main.dl_home.DL_HomeFragment;
import com.dl.dreamlover.dl_main.dl_launch.m.LoadDataResponse;
import com.dl.dreamlover.dl_main.dl_mime.DL_MineFragment;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's tabs and its update notice. */
public class MainTabsTest extends AppTest {

    private static void assertTab(DL_MainActivity main, Class<? extends Fragment> shown, int labelId) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.mFl) {
                // For each fragment in the container, being visible must equal being of the shown
                // class. The class name serves as the failure message.
                assertEquals(fragment.getClass().getSimpleName(), shown.isInstance(fragment), !fragment.isHidden());
            }
        }
        for (int id : new int[]{R.id.homeTv, R.id.dreamerTv, R.id.mineTv}) {
            int color = ((TextView) main.findViewById(id)).getCurrentTextColor();
            // Colours are compared as packed ARGB ints, so a label passes only with exactly the
            // highlight or exactly the plain colour.
            assertEquals(Color.parseColor(id == labelId ? "#07E0FF" : "#918FBD"), color);
        }
    }

    @Test
    public void eachTabShowsItsFragmentAndPaintsItsLabel() throws Exception {
        DL_MainActivity main = startMain();
        assertTab(main, DL_HomeFragment.class, R.id.homeTv);
        click(main.findViewById(R.id.dreamerLl));
        assertTab(main, DL_DreamerFragment.class, R.id.dreamerTv);
        click(main.findViewById(R.id.mineLl));
        assertTab(main, DL_MineFragment.class, R.id.mineTv);
        click(main.findViewById(R.id.homeLl));
        assertTab(main, DL_HomeFragment.class, R.id.homeTv);
    }

    @Test
    public void recreatedScreenStillSwitchesTabs() throws Exception {
        logIn();
        ActivityController<DL_MainActivity> controller = Robolectric.buildActivity(DL_MainActivity.class).setup();
        // Recreating builds a new activity and restores its fragments. The click must still switch
        // tabs on the new instance, which controller.get() returns.
        controller.recreate();
        idle();
        DL_MainActivity main = controller.get();
        click(main.findViewById(R.id.dreamerLl));
        assertTab(main, DL_DreamerFragment.class, R.id.dreamerTv);
    }

    @Test
    public void updateNoticeShowsWhenBackStateIsOne() throws Exception {
        logIn();
        LoadDataResponse config = AppUtil.getLoadDataResponse();
        config.setBackState(1);
        // The config is saved before main starts because the notice is checked right after start.
        AppUtil.saveLoadDataResponse(config);
        start(DL_MainActivity.class);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        click(notice.findViewById(R.id.confirmTv));
        assertFalse(notice.isShowing());
    }
}
