package com.example.dcy.nanshenchuanda;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.dcy.nanshenchuanda.activity.MainActivity;

import org.junit.Test;

public class RecommendJobsTest extends AppTestBase {

    @Test
    public void explore() {
        MainActivity main = startMain();
        FragmentTabHost tabHost = main.findViewById(R.id.tabfragment);
        tabHost.setCurrentTab(1);
        RecyclerView[] rv = new RecyclerView[1];
        boolean ok = idleUntil(() -> { rv[0] = main.findViewById(R.id.two_body_recycleView); return rv[0] != null && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() > 4; });
        System.out.println("EXP ok=" + ok + " count=" + (rv[0] == null || rv[0].getAdapter() == null ? -1 : rv[0].getAdapter().getItemCount()));
        if (rv[0] != null) System.out.println("EXP texts=" + texts(rv[0]) + " children=" + rv[0].getChildCount());
        System.out.println("EXP all=" + texts(main.getWindow().getDecorView()));
    }
}
