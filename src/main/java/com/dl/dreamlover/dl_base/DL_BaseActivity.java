/*
 * Base activity that applies ImmersionBar on create, logs lifecycle steps and frees Glide memory
 * on stop and destroy. It hides the soft keyboard when a touch starts outside the focused
 * EditText. It also probes two domain addresses through GetUrlUtils, swapping their order on each
 * try. The shared urlListener saves a working address with AppUtil and forwards the result to the
 * RequestListener that the latest checkUrl call stored, so checkUrl must set that listener before
 * any callback arrives.
 */
package com.dl.dreamlover.dl_base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.dl_network.dl_domain.GetUrlUtils;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.gyf.immersionbar.ImmersionBar;

public abstract class DL_BaseActivity extends AppCompatActivity {

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onStart() {
        Log.d("baseActivity", this + " start");
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("baseActivity", this + " resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("baseActivity", this + " pause");
    }

    @Override
    protected void onStop() {
        Log.d("baseActivity", this + " stop");
        // Glide pauses its requests for this activity while it is stopped; onDestroy then clears
        // Glide's memory cache and bitmap pool.
        Glide.with(this).onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d("baseActivity", this + "destory remove this from broadcast");
        Glide.get(this).clearMemory();
        Glide.get(this).getBitmapPool().clearMemory();

        System.gc();
        super.onDestroy();
    }

    /**
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, so moves and lifts never hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否应该隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Touches exactly on an edge count as outside: with left 100 and width 200, right is
            // 300, and a touch at x 300 returns true.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftInput(EditText et) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The input method only shows for the focused view, so focus is requested first.
            et.requestFocus();
            manager.showSoftInput(et, 0);
        }
    }

    public interface RequestListener {
        void success();

        void fail();
    }

    /**
     * Starts at 1 and is raised before the limit check, so only the first five checkUrl calls on
     * this instance run. The count is never reset here.
     */
    public int checkUrlTimes = 1;//可尝试调用的次数
    /**
     * Success stores the address as the domain before telling requestListener, so the listener can
     * read the new domain.
     */
    public GetUrlUtils.GetUrlListener urlListener = new GetUrlUtils.GetUrlListener() {
        @Override
        public void success(String url) {
            Log.e("BaseActivity", "success: " + url);
            AppUtil.setDomain_name(url);
            requestListener.success();
        }

        @Override
        public void fail() {
            requestListener.fail();
        }
    };
    public RequestListener requestListener;

    public void checkUrl(String main, String redirect, RequestListener listener) {
        checkUrlTimes++;
        if (checkUrlTimes > 6) {
            return;
        }
        requestListener = listener;
        String useMain, useRedirect;//使用哪个地址用于第一次判断
        // Attempts alternate which address is tried first: attempt 1 makes the count 2, so main
        // goes first; attempt 2 makes it 3, so redirect goes first.
        if (checkUrlTimes % 2 == 0) {
            useMain = main;
            useRedirect = redirect;
        } else {
            useMain = redirect;
            useRedirect = main;
        }
        GetUrlUtils.checkUrl(useMain, useRedirect, urlListener);
    }
}
