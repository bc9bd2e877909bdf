/*
 * Lists conversations, one BbsChatInfo per row showing the sender's avatar, name, last message
 * text, send time and an unread badge. Rows are recycled through the ViewHolder tag, so every bind
 * sets each view again, including the badge's visibility.
 */
package com.fenlarix.implement.plate.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlarix.implement.plate.chat.col.BbsChatInfo;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.List;

/**
 * 会话列表适配器：对方头像、名称、最后一条消息、时间与未读数量
 */
public class ChatListAdapter extends BaseAdapter {

	private Context ctx;
	private List<BbsChatInfo> list;
	private FENLARIXImageLoader imageLoader = new FENLARIXImageLoader();

	public ChatListAdapter(Context ctx, List<BbsChatInfo> list) {
		this.ctx = ctx;
		this.list = list;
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
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_chart_list, null);
			holder.userface = (ImageView) convertView.findViewById(R.id.userface);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.sendTime = (TextView) convertView.findViewById(R.id.sendTime);
			holder.messageTip = (TextView) convertView.findViewById(R.id.messageTip);
			holder.msgCount = (TextView) convertView.findViewById(R.id.msgCount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BbsChatInfo chat = list.get(position);
		// An empty avatar URL sets the default face, which also clears an image left by a recycled
		// row.
		if (JEREHCommStrTools.checkNotEmpty(chat.getSendUserFace())) {
			imageLoader.displayImage(chat.getSendUserFace(), holder.userface);
		} else {
			holder.userface.setImageResource(R.drawable.default_face_man);
		}
		// When the sender name is empty, the sender id, formatted by getFormatStr, is shown in its
		// place.
		holder.userName.setText(JEREHCommStrTools.getFormatStr(chat.getSendUserName(),
				JEREHCommStrTools.getFormatStr(chat.getSendUserId())));
		holder.messageTip.setText(JEREHCommStrTools.getFormatStr(chat.getMessageContent()));
		// The year is dropped from the list time, "MM-dd HH:mm"; a null send date leaves the text
		// blank.
		holder.sendTime.setText(chat.getSendDate() == null ? "" : JEREHCommDateTools
				.getFormatDate("MM-dd HH:mm", chat.getSendDate()));
		// Zero or negative counts hide the badge; 3 shows "3" and 12 is capped at "9+". The "" +
		// joining turns the int into text, because setText with a bare int is read as a string
		// resource id.
		if (chat.getNewMsgCount() > 0) {
			holder.msgCount.setVisibility(View.VISIBLE);
			holder.msgCount.setText(chat.getNewMsgCount() > 9 ? "9+" : "" + chat.getNewMsgCount());
		} else {
			holder.msgCount.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView userface;
		TextView userName;
		TextView sendTime;
		TextView messageTip;
		TextView msgCount;
	}
}
