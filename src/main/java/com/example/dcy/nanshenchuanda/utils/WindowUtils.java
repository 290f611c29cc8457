/*
 * Shows two kinds of bottom popup inside MainActivity.alertContainer and slides them in and out
 * with translate animations. A show method inflates a layout, adds it to the container, makes the
 * container visible and starts the slide-in. A dismiss method slides the panel out and, after the
 * same delay, calls hidePopUpWindow to empty and hide the container. The static isShown flag
 * allows one popup at a time, and isAnimating blocks any show or dismiss while a slide is running.
 * The Handler callbacks are bound to the Looper of the thread that starts each slide.
 */
package com.example.dcy.nanshenchuanda.utils;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.MainActivity;
import com.example.dcy.nanshenchuanda.view.PopMenuScrollViewManager;

/**
 * 显示和隐藏底部弹出窗口的工具
 */
public class WindowUtils {

    private static MainActivity mActivity;

    /**
     * Set when a slide starts and reset by a delayed Handler callback after the slide's duration,
     * not by an animation listener.
     */
    public static Boolean isAnimating = false ;
    /**
     * Milliseconds. The category menu slides and the similar-goods slide-out use it as is; the
     * similar-goods slide-in uses twice this value.
     */
    public static int animateTime = 200 ;
    /**
     * True from the start of a show call until hidePopUpWindow runs. While it is true, both show
     * methods return without doing anything.
     */
    public static Boolean isShown = false ;
    /**
     * Item id passed to the most recent showPopupSimilarGoodsWindow call.
     */
    public static String mitemId = null ;
    /**
     * Click listener handed to the category items through PopMenuScrollViewManager.
     */
    public static View.OnClickListener mlistener ;


    private static Context mContext;
    private static WindowManager windowManager;
    private static RelativeLayout container;
    private static View mView;
    /**
     * Public so a caller can attach an adapter after showPopupSimilarGoodsWindow. This class only
     * gives it a default vertical LinearLayoutManager.
     */
    public static RecyclerView recyclerView ;



    /**
     * 显示出底部视频分类筛选的弹出框
     */
    public static void showPopupCategaryMenuWindow(Context pApplicationContext, MainActivity pActivity, int pRes, View.OnClickListener pListener) {
        // A second show request while any popup is up is dropped, including a request for the
        // other popup type.
        if (isShown) {
            return;
        }
        isShown = true;
        // The application context is used for inflation and for the window service, not the
        // activity passed in.
        mContext = pApplicationContext.getApplicationContext();
        mActivity = pActivity;
        mlistener = pListener;
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        container = mActivity.alertContainer ;
        mView = setUpCategaryMenuView(mContext, pRes);
        container.setVisibility(View.VISIBLE);
        container.addView(mView);

        showBottomMune();
    }

    /**
     * 隐藏弹出框
     */
    public static void hidePopUpWindow() {
        // Requires a shown popup and an inflated view. removeAllViews clears every child of the
        // container, not only mView, and mView itself stays assigned.
        if (isShown && mView != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            isShown = false;
        }
    }


    /**
     * Builds the category menu. The label array and the key array are passed together and line up
     * by index, so "男装" at index 1 pairs with "categary_video_clothes". The cancel button, a
     * background tap and the back key all run the slide-out.
     */
    private static View setUpCategaryMenuView(Context context, int pRes) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(pRes, null);
        //找到父布局控件
        LinearLayout popupwindow_scroll_inner = (LinearLayout) view
                .findViewById(R.id.popupwindow_scroll_inner);
        //数据源显示
        String[] contents = {"全部", "男装", "居家", "美食", "数码", "家电", "其他", "文体", "车品"};

        //数据源对应的key
        String[] key = {"categary_video_all", "categary_video_clothes", "categary_video_home", "categary_video_food", "categary_video_camera",
                "categary_video_tv", "categary_video_other", "categary_video_ball", "categary_video_car"};

        PopMenuScrollViewManager popMenuScrollViewManager = new PopMenuScrollViewManager(mContext, popupwindow_scroll_inner, contents, key, mlistener);
        Button cancelEditButton = (Button) view.findViewById(R.id.bt_mune_cancel);
        cancelEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了取消按钮");
                dismissBottomMune();

            }
        });

        View backgroundView = view.findViewById(R.id.rl_pop_menu_background);

        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomMune();
            }
        });

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the press and the release of the back key reach this switch and call
                // dismissBottomMune.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismissBottomMune();
                        return true;
                    default:
                        return false;
                }
            }
        });

        return view;
    }

    /**
     * Slides the menu panel from 150 px below its layout position up to that position over
     * animateTime (200 ms).
     */
    private static void showBottomMune() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        ViewGroup ll_pop_container = (ViewGroup) mView.findViewById(R.id.ll_pop_menu_container);
        ll_pop_container.setSelected(true);
        mView.setVisibility(View.VISIBLE);

        TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 150, Animation.ABSOLUTE, 0);
        trans.setDuration(animateTime);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setFillAfter(false);
        // new Handler() binds to the calling thread's Looper. Its callback only clears
        // isAnimating, after the same delay as the animation's duration.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
            }
        }, animateTime);
        ll_pop_container.startAnimation(trans);
    }

    /**
     * 供外面调用的关闭底部弹出的分类筛选界面的接口
     */
    public static void dismissBottomMune() {
        // Ignored while a slide is running, so a tap during the slide-in has no effect.
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        final ViewGroup ll_pop_container = (ViewGroup) mView.findViewById(R.id.ll_pop_menu_container);
        ll_pop_container.setSelected(false);

        // Moves the panel from its layout position to 150 px lower over 200 ms. The posted
        // callback then clears isAnimating and removes the popup.
        TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 150);

        trans.setDuration(animateTime);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setFillAfter(false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
                hidePopUpWindow();
            }
        }, animateTime);
        ll_pop_container.startAnimation(trans);
    }

    /**
     * 显示相似商品的弹出框
     */
    public static void showPopupSimilarGoodsWindow(Context pApplicationContext, MainActivity pActivity, int pRes, String pItemId) {
        // Uses the same guard and setup as the category popup, but also keeps the item id and
        // builds the similar-goods layout.
        if (isShown) {
            return;
        }
        isShown = true;
        mContext = pApplicationContext.getApplicationContext();
        mActivity = pActivity;
        mitemId = pItemId ;
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        container = mActivity.alertContainer ;

        mView = setUpSimilarGoodsView(mContext, pRes);
        container.setVisibility(View.VISIBLE);
        container.addView(mView);

        showSimilarGoods();
    }

    /**
     * 相似商品View
     */
    private static View setUpSimilarGoodsView(Context context, final int pRes) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(pRes, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video_similar_main);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);


        Button cancelEditButton = (Button) view.findViewById(R.id.ib_pop_similar_close);
        cancelEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了取消按钮");
                dismissSimilarGoods();

            }
        });

        // The tappable background takes a quarter of the screen height, e.g. 480 px on a 1920 px
        // tall display. The list panel gets the other three quarters in showSimilarGoods.
        View backgroundView = view.findViewById(R.id.rl_pop_similar_background);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
        layoutParams.height = height / 4 ;
        backgroundView.setLayoutParams(layoutParams);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSimilarGoods();
            }
        });

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismissSimilarGoods();
                        return true;
                    default:
                        return false;
                }
            }
        });

        return view;

    }

    private static float x0 = 0 ;
    private static float y0 = 0 ;
    private static float x1 = 0 ;
    private static float y1 = 0 ;

    /**
     * Sets the panel to three quarters of the screen height, e.g. 1440 px of 1920, by changing its
     * existing layout params. isAnimating stays set for animateTime*2, matching the slower
     * slide-in.
     */
    private static void showSimilarGoods() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        final ViewGroup ll_pop_container = (ViewGroup) mView.findViewById(R.id.ll_pop_similar_container);

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_pop_container.getLayoutParams();
        layoutParams.height = height * 3 / 4 ;

        // Starts a full screen height below and ends at its layout position, e.g. from 1920 px to
        // 0, over animateTime*2 (400 ms).
        TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, height, Animation.ABSOLUTE, 0);
        trans.setDuration(animateTime*2);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setFillAfter(false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
            }
        }, animateTime*2);
        ll_pop_container.startAnimation(trans);

    }

    /**
     * Repeats the 3/4 height so the slide-out distance matches the panel. On a 1920 px display the
     * panel moves from 0 to 1440 px down over 200 ms. The callback then clears isAnimating and
     * calls hidePopUpWindow.
     */
    public static void dismissSimilarGoods() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        final ViewGroup ll_pop_container = (ViewGroup) mView.findViewById(R.id.ll_pop_similar_container);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_pop_container.getLayoutParams();
        layoutParams.height = height * 3 / 4 ;
        TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, (float) (height * .75));

        trans.setDuration(animateTime);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setFillAfter(false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
                hidePopUpWindow();
            }
        }, animateTime);
        ll_pop_container.startAnimation(trans);

    }

}
