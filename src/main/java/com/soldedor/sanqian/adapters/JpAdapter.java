/*
 * Binds a caller-owned list of TaskInfo offers to item_task rows, reusing convertView when the
 * list hands one back. Each row's icon comes from the icon URL through the shared ImageLoader, or
 * from a bitmap already held on the task, or from a default drawable. The reward is the task's
 * number passed through ToolUnit.remainPoint4 and shown with a 元 suffix.
 */
package com.soldedor.sanqian.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldedor.newyear.R;
import com.soldedor.sanqian.beans.TaskInfo;
import com.soldedor.sanqian.utils.ToolUnit;

import java.util.List;

/**
 * Rows of offers: icon, name and reward. It shows the caller's own list in its order, so a
 * clicked position indexes that list.
 */
public class JpAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes the caller makes show up after notifyDataSetChanged; it must
     * not be null, because getCount reads its size.
     */
    private List<TaskInfo> tasks;

    public JpAdapter(Context context, List<TaskInfo> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching it, so the row gets the parent's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
        }
        // Integer.parseInt on number below throws NumberFormatException for a null or non-numeric
        // value, so each task needs a whole-number number.
        TaskInfo task = tasks.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
        // A non-empty URL wins even when a bitmap is also set. Each of the three branches sets an
        // image, so a recycled row never keeps the previous row's icon.
        if (!TextUtils.isEmpty(task.getIcon())) {
            ImageLoader.getInstance().displayImage(task.getIcon(), icon);
        } else if (task.getIconBit() != null) {
            icon.setImageBitmap(task.getIconBit());
        } else {
            icon.setImageResource(R.drawable.icon_default);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(task.getName());
        // number is in tenths of a yuan, as TaskTipActivity reads it.
        ((TextView) convertView.findViewById(R.id.item_point))
                .setText("+" + ToolUnit.remainPoint4(Integer.parseInt(task.getNumber())) + "元");
        return convertView;
    }
}
