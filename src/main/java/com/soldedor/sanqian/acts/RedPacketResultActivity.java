/*
 * Shows a claimed red packet amount: it reads the "point" extra, or 10 when it is absent, divides
 * it by 100 and formats it with ToolUnit.remainPoint3; the back image closes the screen.
 */
package com.soldedor.sanqian.acts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.utils.ToolUnit;

public class RedPacketResultActivity extends Activity {
	private TextView tv_point;
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet_result);
		tv_point = (TextView) findViewById(R.id.txt_money_qhb);
		int pt = getIntent().getIntExtra("point", 10);
		// Float division keeps the fraction: 600 becomes 6.0 and the default 10 becomes 0.1.
		float pt1 = ((float)pt)/100;
		tv_point.setText(ToolUnit.remainPoint3(pt1));
		back = (ImageView) findViewById(R.id.img_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
	}

	

}
