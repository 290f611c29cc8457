package com.example.dcy.nanshenchuanda;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.example.dcy.nanshenchuanda.activity.MainActivity;
import com.example.dcy.nanshenchuanda.adapter.guangguang_recycle_adapter;

import org.junit.Test;

public class VideoJobsTest extends AppTestBase {

    @Test
    public void explore() {
        MainActivity main = startMain();
        RecyclerView rv = main.findViewById(R.id.rv_one_video_main);
        System.out.println("rv " + rv);
        boolean ok = idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        System.out.println("ok " + ok + " count " + rv.getAdapter().getItemCount() + " h=" + rv.getHeight() + " children " + rv.getChildCount());
        guangguang_recycle_adapter a = (guangguang_recycle_adapter) rv.getAdapter();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        System.out.println("holder0 " + h + " cur " + a.currentPositon + " texts " + (h == null ? null : texts(h.itemView)));
        if (h != null) System.out.println("uri " + shadowOf(((guangguang_recycle_adapter.VideoHolder) h).videoView).getVideoURIString());
        rv.smoothScrollToPosition(1);
        idleUntil(() -> false);
        System.out.println("after scroll cur " + a.currentPositon + " state " + rv.getScrollState() + " holder1 " + rv.findViewHolderForAdapterPosition(1) + " count " + a.getItemCount());
        guangguang_recycle_adapter.VideoHolder h1 = (guangguang_recycle_adapter.VideoHolder) rv.findViewHolderForAdapterPosition(1);
        h1.categaryView.performClick();
        idleUntil(() -> false);
        System.out.println("menu " + texts(main.alertContainer));
        View all = main.alertContainer.findViewWithTag("categary_video_all");
        all.performClick();
        idleUntil(() -> a.getItemCount() > 4);
        System.out.println("after all count " + a.getItemCount() + " shown " + main.alertContainer.getChildCount() + " " + com.example.dcy.nanshenchuanda.utils.WindowUtils.isShown);
        idleUntil(() -> false);
        System.out.println("after all count " + a.getItemCount() + " shown " + main.alertContainer.getChildCount() + " " + com.example.dcy.nanshenchuanda.utils.WindowUtils.isShown + " cur " + a.currentPositon);
        for (int i = 1; i < 20; i++) { rv.smoothScrollToPosition(i); idleUntil(() -> rv.getScrollState() == 0); System.out.println("i " + i + " cur " + a.currentPositon + " count " + a.getItemCount() + " itemid " ); }
        idleUntil(() -> false);
        System.out.println("count " + a.getItemCount() + " cur " + a.currentPositon);
        h = rv.findViewHolderForAdapterPosition(a.currentPositon);
        System.out.println(texts(h.itemView));
        h.itemView.findViewById(R.id.ib_video_find_similar).performClick();
        idleUntil(() -> false);
        System.out.println("sim " + texts(main.alertContainer));
    }
}
