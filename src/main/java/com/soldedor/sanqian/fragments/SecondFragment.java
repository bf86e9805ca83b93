/*
 * Shows the user's point balance and today's date on a screen with three clickable rows, each
 * opening ExchangeCenterActivity with a different "type" extra. The balance is first read from
 * ShowApplication when the view is built. Every onResume then asks DevInit for a total; on success
 * that total times ten is stored through ShowApplication.setDlPoint, and the balance is read again
 * to refresh the text. The success callback writes to tv_point, so it relies on onCreateView
 * having run first.
 */
package com.soldedor.sanqian.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.ShowApplication;
import com.soldedor.sanqian.acts.ExchangeCenterActivity;
import com.soldedor.sanqian.utils.ToolDate;
import com.soldedor.sanqian.utils.ToolUnit;
import com.shujunxsz.DevInit;
import com.shujunxsz.GetTotalMoneyListener;

public class SecondFragment extends Fragment implements View.OnClickListener, GetTotalMoneyListener {
    private LinearLayout linear1;
    private LinearLayout linear2;
    private LinearLayout linear3;
    private TextView tv_point;
    private TextView tv_date;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_second, container, false);
        linear1 = (LinearLayout) ret.findViewById(R.id.linear_ex1);
        linear2 = (LinearLayout) ret.findViewById(R.id.linear_ex2);
        linear3 = (LinearLayout) ret.findViewById(R.id.linear_ex3);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        linear3.setOnClickListener(this);
        tv_point = (TextView) ret.findViewById(R.id.tv_point);
        // getUserPoint is divided by 100 as a float before remainPoint3 formats it to two
        // decimals, so 1234 becomes 12.34 and shows as "12.34".
        float balance = ShowApplication.getUserPoint()/(float)100;
        Log.i("getUserPoint", ""+balance);
        Log.i("getUserPoint", ""+ToolUnit.remainPoint3(balance));
        tv_point.setText(ToolUnit.remainPoint3(balance));
        tv_date = (TextView) ret.findViewById(R.id.tv_date);
        // The date is fixed when the view is built and only changes when the view is created
        // again.
        tv_date.setText(ToolDate.getDate(System.currentTimeMillis()));
        return ret;
    }

    @Override public void onClick(View v) {
        Intent intent = null;
        // The three row ids map to types 0, 1 and 2; any other id leaves intent null and starts
        // nothing.
        switch (v.getId()) {
            case R.id.linear_ex1:
                intent = new Intent(getActivity(), ExchangeCenterActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.linear_ex2:
                intent = new Intent(getActivity(), ExchangeCenterActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.linear_ex3:
                intent = new Intent(getActivity(), ExchangeCenterActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The total is asked for on every resume so the balance follows changes made while other
        // screens were in front. The answer comes back through getTotalMoneySuccessed or
        // getTotalMoneyFailed.
        DevInit.getTotalMoney(getActivity(), this);
    }

    @Override public void getTotalMoneySuccessed(String s, long l) {
        // The long is cast to int and multiplied by 10 before it is stored, so 25 is stored as
        // 250. The text is then refreshed from getUserPoint, not computed from l directly.
        int point = (int) l;
        Log.i("getTotalMoneySuccessed", ""+point);
        ShowApplication.setDlPoint(point*10);
        float balance = ShowApplication.getUserPoint()/(float)100;
        tv_point.setText(ToolUnit.remainPoint3(balance));
    }

    /**
     * On failure the text keeps the balance it showed before.
     */
    @Override public void getTotalMoneyFailed(String s) {

    }
}
