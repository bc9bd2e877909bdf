/*
 * Supplies face images from a list of FaceItem to a list or grid widget, one image view per
 * position. getView reuses recycled rows through a ViewHolder stored in the row's tag and inflates
 * the face layout only when no row is given. initViewData then sets the item's drawable resource
 * on the row. The backing list can be replaced through setList, and getCount reads it directly, so
 * it must not be null.
 */
package com.fenlarix.implement.plate.chat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlarix.implement.plate.chat.col.FaceItem;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UIImageView;

import java.util.List;

/**
 * 类名称：PopAdapter <br>
 */
public class PopAdapter extends BaseAdapter {
    private List<FaceItem> list;
    private LayoutInflater mInflater;
    private Context ctx;

    public PopAdapter(Context ctx, List<FaceItem> list) {
        this.list = list;
        this.ctx = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int location) {
        // The position itself serves as the id, so ids follow positions rather than items.
        return location;
    }

    @Override
    public View getView(int location, View convertView, ViewGroup arg) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_deafult_face, null);
            viewHolder.face = (UIImageView) convertView.findViewById(R.id.face);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initViewData(viewHolder, list.get(location));
        return convertView;
    }


    public void initViewData(ViewHolder viewHolder, FaceItem faceItem) {
        // Any exception or out-of-memory error while setting the image is swallowed, and a reused
        // row then keeps its previous image.
        try {
            viewHolder.face.setImageResource(faceItem.getFaceResource());
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    public final class ViewHolder {
        public UIImageView face;
    }

    public List<FaceItem> getList() {
        return list;
    }

    /**
     * Replacing the list does not refresh the widget by itself; notifyDataSetChanged must be
     * called afterwards.
     */
    public void setList(List<FaceItem> list) {
        this.list = list;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public void setmInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

}
