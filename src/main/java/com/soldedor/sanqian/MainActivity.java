package com.soldedor.sanqian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.acts.RedPacket1Activity;
import com.soldedor.sanqian.acts.TaskActivity;
import com.soldedor.sanqian.fragments.FirstFragment;
import com.soldedor.sanqian.fragments.SecondFragment;

/**
 * The start: the home page and the points page under a tab bar whose third tab opens the task
 * hall. While the newbie red packet is not taken ("redpacket_first"), it is offered on start.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private FirstFragment first;
    private SecondFragment second;
    private TextView tabHome;
    private TextView tabPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabHome = (TextView) findViewById(R.id.tab_home);
        tabHome.setOnClickListener(this);
        tabHome.setSelected(true);
        tabPoint = (TextView) findViewById(R.id.tab_point);
        tabPoint.setOnClickListener(this);
        findViewById(R.id.tab_task).setOnClickListener(this);
        // The home page holds the banner pager as an in-layout fragment, which can be inflated
        // only once, so the tabs hide and show the pages rather than replace them.
        first = new FirstFragment();
        second = new SecondFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content, first)
                .add(R.id.content, second).hide(second).commit();
        if (!ShowApplication.getSpBoolean("redpacket_first")) {
            startActivity(new Intent(this, RedPacket1Activity.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
            case R.id.tab_point:
                boolean home = v.getId() == R.id.tab_home;
                getSupportFragmentManager().beginTransaction().show(home ? first : second)
                        .hide(home ? second : first).commit();
                tabHome.setSelected(home);
                tabPoint.setSelected(!home);
                break;
            case R.id.tab_task:
                startActivity(new Intent(this, TaskActivity.class));
                break;
        }
    }
}
