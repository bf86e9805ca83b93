/*
 * Shows one exchange screen: the kind of exchange picked by the launching intent's "type" extra,
 * and the user's balance. The balance is divided by 100 as a float before ToolUnit.remainPoint3
 * formats it, so 250 points pass 2.5. The only click target is the back arrow, which closes the
 * screen.
 */
package com.soldedor.sanqian.acts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.ShowApplication;
import com.soldedor.sanqian.utils.ToolUnit;

/**
 * Exchange center: shows the exchange chosen on the points page ("type" 0, 1 or 2) and the balance.
 */
public class ExchangeCenterActivity extends Activity implements View.OnClickListener {
    /**
     * Indexed directly by the "type" extra, which is 0 when absent; a value outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] EXCHANGES = {R.string.exchange_phone, R.string.exchange_alipay, R.string.exchange_qb};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_center);
        ((TextView) findViewById(R.id.tv_top_title)).setText(R.string.exchange_center);
        findViewById(R.id.img_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_type)).setText(EXCHANGES[getIntent().getIntExtra("type", 0)]);
        ((TextView) findViewById(R.id.tv_point)).setText(ToolUnit.remainPoint3(ShowApplication.getUserPoint() / (float) 100));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has this listener, so no id check is needed.
        finish();
    }
}
