/*
 * Main screen that shows three fragments in one FrameLayout and switches between them with a
 * three-tab bottom bar. onCreate binds the views, builds the fragments and shows the update dialog
 * when the stored response asks for it. Tabs hide and show fragments rather than replacing them,
 * so each fragment keeps its views and state. lastFragment records the visible index;
 * switchFragment needs the old value, so callers update it only after switching. onResume deletes
 * the myCache folder under the cache directory.
 */
package com.dl.dreamlover.dl_main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_fdream.DL_DreamerFragment;
import com.dl.dreamlover.dl_main.dl_home.DL_HomeFragment;
import com.dl.dreamlover.dl_main.dl_mime.DL_MineFragment;
import com.dl.dreamlover.dl_utils.DeleteDir;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_update.UpdateDialog;

public class DL_MainActivity extends DL_BaseActivity {

    @BindView(R.id.homeTv)
    TextView homeTv;
    @BindView(R.id.dreamerTv)
    TextView dreamerTv;
    @BindView(R.id.mineTv)
    TextView mineTv;
    @BindView(R.id.bottomLl)
    LinearLayout bottomLl;
    @BindView(R.id.mineLl)
    LinearLayout mineLl;
    @BindView(R.id.homeLl)
    LinearLayout homeLl;
    @BindView(R.id.dreamerLl)
    LinearLayout dreamerLl;
    @BindView(R.id.mFl)
    FrameLayout mFl;

    /**
     * Index order 0 home, 1 dreamer, 2 mine must match the indices used by onViewClicked and
     * lastFragment.
     */
    private Fragment[] fragments;
    private DL_HomeFragment homeFragment;
    private DL_DreamerFragment dreamerFragment;
    private DL_MineFragment mineFragment;
    @BindView(R.id.homeIconTv)
    TextView homeIconTv;
    @BindView(R.id.dreamerIconTv)
    TextView dreamerIconTv;
    @BindView(R.id.mineIconTv)
    TextView mineIconTv;
    /**
     * Index into fragments of the fragment now shown; initView sets it to 0.
     */
    private int lastFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        //更新
        if (AppUtil.getLoadDataResponse().getBackState() ==1){
            UpdateDialog updateDialog = new UpdateDialog(this);
            updateDialog.showDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, not only the first. Failures are printed and ignored, so the
            // screen still resumes.
            new DeleteDir().deleteDirectory(getCacheDir() + "/myCache");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        homeFragment = new DL_HomeFragment();
        dreamerFragment = new DL_DreamerFragment();
        mineFragment = new DL_MineFragment();
        fragments = new Fragment[]{homeFragment, dreamerFragment, mineFragment};
        // Only the home fragment is added at start; the other two are added on their first
        // selection. Fragments restored after a rotation or process restore are removed first, so
        // only these new ones are shown and switched.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        transaction
                .add(R.id.mFl, fragments[0])
                .show(homeFragment)
                .commit();
        lastFragment = 0;
    }

    /**
     * Going from home (0) to mine (2) the first time hides home, adds mine and shows it; later
     * switches only hide and show. Picking the current tab hides and shows the same fragment in
     * one transaction. commitAllowingStateLoss keeps a click that lands after state was saved from
     * throwing, but that switch can be lost if the activity is recreated.
     */
    private void switchFragment(int lastfragment, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[lastfragment]);
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.mFl, fragments[index]);
        }
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }
    @OnClick({R.id.homeLl, R.id.dreamerLl, R.id.mineLl})
    public void onViewClicked(View view) {
        // Each case gives the chosen tab text #07E0FF and its _p icon and gives the other two
        // #918FBD and _n icons. It then switches from the old index and stores the new one.
        switch (view.getId()) {
            case R.id.homeLl:
                homeTv.setTextColor(Color.parseColor("#07E0FF"));
                dreamerTv.setTextColor(Color.parseColor("#918FBD"));
                mineTv.setTextColor(Color.parseColor("#918FBD"));
                homeIconTv.setBackgroundResource(R.mipmap.icon_find_p);
                dreamerIconTv.setBackgroundResource(R.mipmap.icon_dreamer_n);
                mineIconTv.setBackgroundResource(R.mipmap.icon_mine_n);
                switchFragment(lastFragment, 0);
                lastFragment = 0;
                break;

            case R.id.dreamerLl:
                homeTv.setTextColor(Color.parseColor("#918FBD"));
                dreamerTv.setTextColor(Color.parseColor("#07E0FF"));
                mineTv.setTextColor(Color.parseColor("#918FBD"));
                homeIconTv.setBackgroundResource(R.mipmap.icon_find_n);
                dreamerIconTv.setBackgroundResource(R.mipmap.icon_dreamer_p);
                mineIconTv.setBackgroundResource(R.mipmap.icon_mine_n);
                switchFragment(lastFragment, 1);
                lastFragment = 1;
                break;

            case R.id.mineLl:
                homeTv.setTextColor(Color.parseColor("#918FBD"));
                dreamerTv.setTextColor(Color.parseColor("#918FBD"));
                mineTv.setTextColor(Color.parseColor("#07E0FF"));
                homeIconTv.setBackgroundResource(R.mipmap.icon_find_n);
                dreamerIconTv.setBackgroundResource(R.mipmap.icon_dreamer_n);
                mineIconTv.setBackgroundResource(R.mipmap.icon_mine_p);
                switchFragment(lastFragment, 2);
                lastFragment = 2;
                break;
        }
    }
}
