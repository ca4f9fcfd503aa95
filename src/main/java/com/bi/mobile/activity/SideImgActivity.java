/*
 * Shows a full-screen, swipeable run of drawable images passed in the launching intent, and calls
 * a statically registered callback when the user reaches the end. The two launchers put the list
 * of resource ids into the intent under KEY_IMAGE. onCreate reads that list, builds a LinearLayout
 * holding a ViewPager fed by the inner adapter, and records in shared preferences that the first
 * launch is over. The page-change listener keeps currentIndex up to date so the touch listener can
 * spot a leftward drag on the last page; that drag, or a tap on the last image, calls
 * SideClickAction.action. Back must be pressed twice within two seconds to leave, which sets
 * result code KEY_IMAGE_RESULT.
 */
package com.bi.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bi.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑引导页面
 */


public class SideImgActivity extends BaseActivity {
    /**
     * Resource ids of the pages, read from the intent in onCreate. The touch listener and the
     * adapter both expect it to be non-null and non-empty, which onCreate checks before it builds
     * any view.
     */
    private List<Integer> imgs;

    private ViewPager viewPager;
    /**
     * Position of the selected page, kept current by the page-change listener. It starts at 0,
     * which matches the ViewPager's first page.
     */
    private int currentIndex;
    //保存记录的状态
    public static final String KEY_STATE = "launchState";

    //保存图片数据的key
    public static final String KEY_IMAGE = "imgData";

    //结果码
    public static final int KEY_IMAGE_RESULT = 1289;


    private LinearLayout layout;
    /**
     * Raw X of the previous touch event on the last page, or 0 when no gesture is under way. It is
     * reset to 0 on ACTION_UP, so each gesture is compared only against its own earlier points.
     */
    private float lastX;
    //回调用
    public static class SideClickAction {
        public interface ActionImpl {
            void toDo(Activity context);
        }

        public static ActionImpl action;
    }

    /**
     * Starts the guide for a result, so the caller's onActivityResult receives KEY_IMAGE_RESULT
     * when the user leaves with the double back press.
     */
    public static void startSideActivity(Activity context, ArrayList<Integer> datas, int requestCode) {
        Intent intent = new Intent(context, SideImgActivity.class);
        intent.putExtra(KEY_IMAGE, datas);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startSideActivity(Context context, ArrayList<Integer> datas) {
        Intent intent = new Intent(context, SideImgActivity.class);
        intent.putExtra(KEY_IMAGE, datas);
        context.startActivity(intent);
    }

    @Override
    public void appInit(boolean isAllowed) {

    }

    @Override
    protected void loadPageFinish(String url) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing or empty, or reading it throws, onCreate returns early. No
        // content view is set and no listeners are attached, so the window stays empty.
        try {
            imgs = getIntent().getIntegerArrayListExtra(KEY_IMAGE);
            if (imgs == null) {
                return;
            }
            if(imgs.size()==0){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        setContentView(layout);

        viewPager = new ViewPager(this);
        viewPager.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        layout.addView(viewPager);

        WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(imgs);
        viewPager.setAdapter(pagerAdapter);

        //设置程序第一次启动为false
        SharedPreferences.Editor editor = getSharedPreferences(KEY_STATE, MODE_PRIVATE).edit();
        // isFirst is set to false in the "launchState" file as soon as the guide is shown, not
        // when it is finished. apply writes the change in the background.
        editor.putBoolean("isFirst", false);
        editor.apply();
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The drag check runs only on the last page. With three images, once the user is
                // at index 2, a move from rawX 500 to 420 gives a negative difference, so the
                // callback runs.
                if (currentIndex == imgs.size() - 1) {
                    //处理滑换
                    float x = event.getRawX();
                    // A lastX of 0 means this is the first event of the gesture, so there is
                    // nothing to compare against yet.
                    if (lastX != 0) {
                        if (x - lastX < 0) {
                            // isFinish latches after the first call, so the many move events of
                            // one drag call the callback only once in the activity's lifetime.
                            if (!isFinish) {
                                isFinish = true;
                                if (SideClickAction.action != null) {
                                    SideClickAction.action.toDo(SideImgActivity.this);
                                }
                            }
                        }
                    }
                    lastX = x;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //目的是每次都从左向右
                    lastX = 0;
                }
                // Returning false leaves the event to the ViewPager, so paging keeps working
                // alongside this check.
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Set by the touch listener and never reset, so the swipe path reaches the callback at most
     * once.
     */
    private boolean isFinish;

    /**
     * Creates one ImageView per resource id when the ViewPager asks for a page, and removes it
     * when the page is discarded. The view itself serves as the page key, hence the identity test
     * in isViewFromObject.
     */
    class WelcomePagerAdapter extends PagerAdapter {
        private List<Integer> imgs;

        public WelcomePagerAdapter(List<Integer> imgs) {
            this.imgs = imgs;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
            //设置图片填充方式
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(imgs.get(position));
            container.addView(imageView);
            // Only the final image gets a click handler. Unlike the swipe path, it is not guarded
            // by isFinish, so every tap calls the callback again.
            if (position == imgs.size() - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(SideClickAction.action!=null) {
                            SideClickAction.action.toDo(SideImgActivity.this);
                        }
                    }
                });
            }
            return imageView;
        }
    }

    /**
     * Time of the previous back press in milliseconds. It starts at 0, so the first press always
     * shows the hint.
     */
    long lastTime;

    @Override
    public void onBackPressed() {
        // Presses at t=0 and t=1500 ms leave on the second press, because 1500 is not above 2000.
        // A second press at t=2500 ms only shows the hint again. lastTime is updated on every
        // press, so the window restarts each time.
        if (System.currentTimeMillis() - lastTime > 2 * 1000) {
            ToastUtils.toast(this, "再按一次退出");
        } else {
            setResult(KEY_IMAGE_RESULT);
            super.onBackPressed();
        }
        lastTime = System.currentTimeMillis();
    }
}
