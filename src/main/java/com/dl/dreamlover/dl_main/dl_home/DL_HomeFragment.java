/*
 * Shows a home screen of dream posts in a horizontal gallery, built as five pages of three posts
 * each. On creation it binds the views and sets up the gallery and its adapter. If posts are
 * already stored in Realm, it builds the pages from them; otherwise it asks the user presenter for
 * a user list. The presenter's success callback stores fifteen users and fifteen posts, five of
 * each type, and then builds the same pages. setHomeData hands one page to the adapter and moves
 * the shared nextPage counter, which the refresh button reads. A result from the filter screen
 * replaces the adapter's data with every stored post of one chosen type.
 */
package com.dl.dreamlover.dl_main.dl_home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_main.dl_model.UserVo;
import com.dl.dreamlover.dl_network.mvp.user.DL_UserPresenter;
import com.dl.dreamlover.dl_network.mvp.user.DL_UserViews;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DL_UserViews so the presenter can report back, and getUserListSuccess is the only
 * callback here that does any work.
 */
public class DL_HomeFragment extends Fragment implements DL_UserViews {
    @BindView(R.id.homeIv)
    ImageView homeIv;
    @BindView(R.id.refreshTv)
    TextView refreshTv;
    @BindView(R.id.screenTv)
    TextView screenTv;
    @BindView(R.id.writeTv)
    TextView writeTv;
    @BindView(R.id.hRlv)
    RecyclerView hRlv;

    private Unbinder unbinder;
    private DL_BaseActivity activity;
    /**
     * Realm instance opened when the fragment is constructed and closed in onDestroy; every query
     * and write in this class goes through it.
     */
    private Realm realm = Realm.getDefaultInstance();
    private DL_HomeAdapter adapter;
    /**
     * Page to show on the next setHomeData call, which keeps it between 1 and 5.
     */
    private int nextPage = 1;
    /**
     * The five pages. Page k holds the k-th post of type 1, type 2 and type 3, in that order.
     * They are emptied before being built again from the stored rows.
     */
    private List<DL_HomeVo> dl_homeVos1 = new ArrayList<>();
    private List<DL_HomeVo> dl_homeVos2 = new ArrayList<>();
    private List<DL_HomeVo> dl_homeVos3 = new ArrayList<>();
    private List<DL_HomeVo> dl_homeVos4 = new ArrayList<>();
    private List<DL_HomeVo> dl_homeVos5 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_home, container, false);
        activity = (DL_BaseActivity) getActivity();
        // Views must be bound before initView, which loads into homeIv and configures hRlv.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // initData runs after initView because setHomeData needs the adapter created there.
        initData();
        return view;
    }

    private void initData() {
        // An empty DL_HomeVo table means nothing has been seeded yet, so users are fetched and
        // getUserListSuccess does the seeding; otherwise the pages are rebuilt from the stored
        // rows.
        if (realm.where(DL_HomeVo.class).findAll().size() <= 0){
            DL_UserPresenter presenter = new DL_UserPresenter(this);
            // The result arrives through getUserListSuccess, which needs at least 15 users to
            // store anything.
            presenter.getUserList(0,15,1);
        }else {
            // Resetting the counter to 1 and clearing the pages makes a repeated initData rebuild
            // the pages from scratch rather than append to them.
            nextPage = 1;
            dl_homeVos1.clear();
            dl_homeVos2.clear();
            dl_homeVos3.clear();
            dl_homeVos4.clear();
            dl_homeVos5.clear();
            RealmResults<DL_HomeVo> nightmareResults = realm.where(DL_HomeVo.class).equalTo("type",1).findAll();
            RealmResults<DL_HomeVo> goodDreamResults = realm.where(DL_HomeVo.class).equalTo("type",2).findAll();
            RealmResults<DL_HomeVo> strangeDreamResults = realm.where(DL_HomeVo.class).equalTo("type",3).findAll();
            // Wrapping each result in an ArrayList gives a plain indexed list, and the pages below
            // read indices 0 to 4 of each one.
            List<DL_HomeVo> nightmares = new ArrayList<>(nightmareResults);
            List<DL_HomeVo> goodDreams = new ArrayList<>(goodDreamResults);
            List<DL_HomeVo> strangeDreams = new ArrayList<>(strangeDreamResults);
            // Each type needs at least five rows for these reads; the seeding in
            // getUserListSuccess writes exactly five per type.
            dl_homeVos1.add(nightmares.get(0));
            dl_homeVos1.add(goodDreams.get(0));
            dl_homeVos1.add(strangeDreams.get(0));
            dl_homeVos2.add(nightmares.get(1));
            dl_homeVos2.add(goodDreams.get(1));
            dl_homeVos2.add(strangeDreams.get(1));
            dl_homeVos3.add(nightmares.get(2));
            dl_homeVos3.add(goodDreams.get(2));
            dl_homeVos3.add(strangeDreams.get(2));
            dl_homeVos4.add(nightmares.get(3));
            dl_homeVos4.add(goodDreams.get(3));
            dl_homeVos4.add(strangeDreams.get(3));
            dl_homeVos5.add(nightmares.get(4));
            dl_homeVos5.add(goodDreams.get(4));
            dl_homeVos5.add(strangeDreams.get(4));
            // nextPage is 1 here, so page 1 is shown and nextPage becomes 2.
            setHomeData(nextPage);
        }
    }

    private void initView() {
        // The header image URL is the static URL from the app's loaded data response followed by a
        // fixed path.
        Glide.with(activity).load(AppUtil.getLoadDataResponse().getStaticUrl()+"upload/100-120/15916946357505906.png").into(homeIv);
        // Lays items out horizontally; attach is given the RecyclerView, and the Transformer
        // shrinks items as they move off center.
        final GalleryLayoutManager manager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        manager.attach(hRlv);
        manager.setItemTransformer(new Transformer());
        hRlv.setLayoutManager(manager);
        // The adapter is created here and filled later by setHomeData or onActivityResult.
        adapter = new DL_HomeAdapter(activity);
        hRlv.setAdapter(adapter);
    }

    @OnClick({R.id.writeTv, R.id.screenTv, R.id.refreshTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.writeTv:
                activity.startActivity(DL_RecordDreamActivity.class);
                break;
            case R.id.screenTv:
                Intent intent = new Intent(activity,DL_ScreenActivity.class);
                // onActivityResult checks request code 1131 to recognise this screen's result, and
                // the extra tells the opened screen it came from here with value 1.
                intent.putExtra("from",1);
                startActivityForResult(intent,1131);
                break;
            case R.id.refreshTv:
                // Shows the page in nextPage, which setHomeData has already advanced, so each tap
                // moves to the next page.
                setHomeData(nextPage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the Realm instance is closed, so no query may run on it later.
        unbinder.unbind();
        realm.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1131 && resultCode == Activity.RESULT_OK) {
            // choose defaults to 0 if the extra is missing, and 0 matches none of the types 1 to 3
            // written by getUserListSuccess.
            int choose = data.getIntExtra("choose",0);
            RealmResults<DL_HomeVo> realmResults = realm.where(DL_HomeVo.class).equalTo("type",choose).findAll();
            List<DL_HomeVo> dl_homeVos = new ArrayList<>(realmResults);
            // This bypasses the pages, so nextPage is left unchanged and the next refresh goes
            // back to paged data.
            adapter.setData(dl_homeVos);
        }
    }


    @Override
    public void getUserListSuccess(List<UserVo> userVos) {
        // With fewer than 15 users nothing is stored, since post i takes its user from index i.
        if (userVos.size()<15) {
            return;
        }
        // Titles and contents are parallel lists: index i gives the title and the text of post i.
        List<String> titles = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        titles.add("噩梦下的孩子");
        titles.add("考试是噩梦");
        titles.add("一个更大的噩梦");
        titles.add("为人民币服务");
        titles.add("安全感");
        titles.add("梦里只有你");
        titles.add("选秀出道哇");
        titles.add("就当是一场梦");
        titles.add("晚安，好梦");
        titles.add("思念放纵了");
        titles.add("悲伤的故事");
        titles.add("恐龙人偶");
        titles.add("百思不得其解");
        titles.add("怪梦");
        titles.add("长颈鹿大战");

        contents.add("噩梦般的惊醒，闷热透不过气还有该死的雨。一点点恐怖的往事突然涌了上来，心情复杂没有头绪，一段记忆飞速在脑海中闪过。恐怖的故事也随之而来，时间我喘不过气来竟然哭的像个孩子。");
        contents.add("晚上起床去洗手间把老公踢醒，本来以为他要不爽，结果他说感谢你把我从噩梦中叫醒，三小时的化学考试还是西班牙语的…我看他真的是被西班牙语课虐的不轻啊。下次我做数学考试噩梦的时候拜托也把我踢醒啊。");
        contents.add("最近老是做噩梦，想找男朋友抱抱，却发现自己没男朋友。这是一个更大的噩梦了吧，哭唧唧~~");
        contents.add("被噩梦惊醒，梦中一堆鳄鱼围绕着我们撕咬，旁人说这些都是最凶残的食肉动物。\n我就想，现实中最凶残，最残暴的不正是那些土匪吗？");
        contents.add("昨晚做了噩梦，梦境极恐怖，以至于想上厕所都不敢起身。这近乎方正的房子里，除了一个电脑两个行李箱什么都没有，每当这个时候，我就喜欢躺在被子里，蜷缩一团，这样才觉得舒适，又或许这样才有安全感。");
        contents.add("梦里有朦胧的星系，又好像只是你脸颊上的笑容。梦里有条护城河，回想起来像是你厚实的肩膀。梦里还有玫瑰田，南瓜地，骷髅做的灯，一座炼糖厂，其实梦里只有你啦。");
        contents.add("我做了个梦，梦到我去参加选秀。后来差点和王嘉尔一起组团出道，人生圆满了，哈哈哈。妈妈，我有出息了！！");
        contents.add("昨天晚上终于做了好梦，梦见我还在读高中，有几个玩得好的死党，一起迟到上课玩闹，没有什么学习的压力，有的只是单纯的快乐。不想醒来。但是还是被闹钟叫醒\n耳边不禁响起了一句歌词，就当是一场梦，醒了还是很感动。");
        contents.add("睡前都说“晚安，好梦”。好梦到底是什么，怎样来定义好梦？\n一首歌，一段话，或者一幕场景。\n对每个人来说有着它不同的意义");
        contents.add("昨晚又梦到他了，而且还是美好的梦吧。大概是昨晚给他打了电话，所以又想起以前的事吧。我以为我不会再梦到他了，没想到，思念也太过猖狂了吧。");
        contents.add("追逐和被追逐的生存恐怖主题。我记得有个好像是人又不像人的怪物追着我，我从一个小窗口爬出去，结果因为肚腩太大，被卡住了，悲伤。场景一变，换成我在追那个怪物，它也去爬窗，然后~它爬过去了。");
        contents.add("做了个去游乐场玩的梦。梦里我被一个恐龙人偶给踩死了，就这么给我毁掉了？？我梦里还急着去玩下一个项目呢，这都是什么剧本。无语");
        contents.add("梦里全程有很厚的雾气，我要去香港，可是怎么也找不到路，说是可以坐火车去，\n就是找不到车站。焦急万分的时候发现一个路标。沿着路标的方向来到一座摩天大楼的楼顶天台，上面盘旋着好多直升机，但就是没有机长，我百思不得其解，到底怎么去香港，我自己开？");
        contents.add("做了一个很奇怪的梦，梦里下了很大的雨，见了很多老朋友，坐在车里聊八卦。\n吃了开在临街的饭馆，店家一口气的介绍让我迷失在不知所谓的名词中，最终点了一个自己也不知道是啥的套餐。付款的时候多付了一次，惹了很多麻烦，在争执之中突然醒了，竟有点怅然若失。");
        contents.add("刚刚做了一个很奇怪的梦，在家里养长颈鹿，给它投一点点食物就会变得很高大逐渐高耸入云。然后它开始疯狂寻找主人，大面积破坏建筑，人们都在跑路。忽然出现了一只另一只高大长颈鹿和它决斗，我这是哥斯拉看多了吧");
        // All 30 objects are written in one transaction, which is committed before the queries
        // below read them.
        realm.beginTransaction();
        for (int i = 0; i < titles.size(); i++) {
            // Each post gets its own user object holding a copy of the fetched user's face, id,
            // sex and nick, linked to the post by userId.
            DL_User dl_user = realm.createObject(DL_User.class);
            dl_user.setFace(userVos.get(i).getFace());
            dl_user.setUserId(userVos.get(i).getUserId());
            dl_user.setSex(userVos.get(i).getSex());
            dl_user.setNick(userVos.get(i).getNick());

            DL_HomeVo dl_homeVo = realm.createObject(DL_HomeVo.class);
            dl_homeVo.setUserId(dl_user.getUserId());
            dl_homeVo.setContent(contents.get(i));
            dl_homeVo.setTitle(titles.get(i));
            dl_homeVo.setHomeId(100+i);
            // Type comes from position: indices 0 to 4 get type 1, 5 to 9 get type 2, and 10 to 14
            // get type 3. For example, i = 7 gives type 2 and homeId 107.
            if (i<5) {
                dl_homeVo.setType(1);
            }else if (i<10) {
                dl_homeVo.setType(2);
            }else if (i<15) {
                dl_homeVo.setType(3);
            }
        }
        realm.commitTransaction();
        // Reads back the rows just committed, grouped by type, to build the same five pages that
        // initData builds from stored rows.
        RealmResults<DL_HomeVo> nightmareResults = realm.where(DL_HomeVo.class).equalTo("type",1).findAll();
        RealmResults<DL_HomeVo> goodDreamResults = realm.where(DL_HomeVo.class).equalTo("type",2).findAll();
        RealmResults<DL_HomeVo> strangeDreamResults = realm.where(DL_HomeVo.class).equalTo("type",3).findAll();
        List<DL_HomeVo> nightmares = new ArrayList<>(nightmareResults);
        List<DL_HomeVo> goodDreams = new ArrayList<>(goodDreamResults);
        List<DL_HomeVo> strangeDreams = new ArrayList<>(strangeDreamResults);
        dl_homeVos1.add(nightmares.get(0));
        dl_homeVos1.add(goodDreams.get(0));
        dl_homeVos1.add(strangeDreams.get(0));
        dl_homeVos2.add(nightmares.get(1));
        dl_homeVos2.add(goodDreams.get(1));
        dl_homeVos2.add(strangeDreams.get(1));
        dl_homeVos3.add(nightmares.get(2));
        dl_homeVos3.add(goodDreams.get(2));
        dl_homeVos3.add(strangeDreams.get(2));
        dl_homeVos4.add(nightmares.get(3));
        dl_homeVos4.add(goodDreams.get(3));
        dl_homeVos4.add(strangeDreams.get(3));
        dl_homeVos5.add(nightmares.get(4));
        dl_homeVos5.add(goodDreams.get(4));
        dl_homeVos5.add(strangeDreams.get(4));
        // Shows the page that nextPage points to, which is page 1 on a first load with no refresh
        // taps before this point.
        setHomeData(nextPage);
    }

    /**
     * Shows the given page and advances nextPage to the following page, wrapping after 5. For
     * example, a call with 1 shows page 1 and sets nextPage to 2, and a call with 5 shows page 5
     * and sets nextPage back to 1. Values outside 1 to 5 change no data.
     */
    private void setHomeData(int page) {
        // The counter moves before the list is chosen, and the page argument alone decides which
        // list is shown.
        if (page<5){
            nextPage++;
        }else {
            nextPage = 1;
        }
        if (page == 1){
            adapter.setData(dl_homeVos1);
        }else if (page == 2){
            adapter.setData(dl_homeVos2);
        }else if (page == 3){
            adapter.setData(dl_homeVos3);
        }else if (page == 4){
            adapter.setData(dl_homeVos4);
        }else if (page == 5){
            adapter.setData(dl_homeVos5);
        }
    }

    /**
     * The failure, message and progress callbacks do nothing, so a failed fetch stores and shows
     * nothing.
     */
    @Override
    public void getUserListFailed(String message) {

    }

    @Override
    public void onMessageShow(String message) {

    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Scales each gallery item about its own center according to how far it sits from the center
     * position.
     */
    public class Transformer implements GalleryLayoutManager.ItemTransformer {

        @Override
        public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
            item.setPivotX(item.getWidth() / 2f);
            item.setPivotY(item.getHeight() / 2f);
            // A fraction of 0 keeps the scale at 1, a fraction of ±0.5 gives 0.85, and a fraction
            // of ±1 gives 0.7.
            float scale = 1 - Math.abs(fraction) * 0.3f;
            item.setScaleX(scale);
            item.setScaleY(scale);
        }
    }
}
