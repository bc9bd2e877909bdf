/*
 * Renders one conversation as a list of JkMessage rows, each built from one layout that holds both
 * a left and a right bubble panel. On every bind it compares the message's member id with the
 * logged-in user from UserContants. The user's own messages use the right panel and the user's
 * head image. Everything else uses the left panel and the other party's avatar URL given to the
 * constructor. Avatars go through one shared FENLARIXImageLoader, with a default face when the URL
 * is empty.
 */
package com.fenlarix.implement.plate.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkMessage;
import com.fenlarix.implement.plate.chat.page.ChatRoomPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.List;

/**
 * 聊天记录适配器：对方的消息在左侧，自己发送的消息在右侧
 */
public class ChatAdapter extends BaseAdapter {

	private Context ctx;
	private List<JkMessage> list;
	// 对方头像
	private String headImage;
	private FENLARIXImageLoader imageLoader = new FENLARIXImageLoader();

	/**
	 * The list is kept by reference, so additions made by the caller show once the adapter is
	 * notified; headImage fills every left-side avatar.
	 */
	public ChatAdapter(Context ctx, List<JkMessage> list, ChatRoomPage page,
			String headImage) {
		this.ctx = ctx;
		this.list = list;
		this.headImage = headImage;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Both panels live in this one row, so a recycled row may still have the other side
			// visible; each branch below sets both visibilities for that reason.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_chart_left, null);
			holder.sendTime = (TextView) convertView.findViewById(R.id.sendTime);
			holder.leftPanel = (LinearLayout) convertView.findViewById(R.id.LeftMessagePanel);
			holder.leftUserface = (ImageView) convertView.findViewById(R.id.leftUserface);
			holder.leftMessage = (TextView) convertView.findViewById(R.id.leftMessage);
			holder.rightPanel = (LinearLayout) convertView.findViewById(R.id.RightMessagePanel);
			holder.rightUserface = (ImageView) convertView.findViewById(R.id.rightUserface);
			holder.rightMessage = (TextView) convertView.findViewById(R.id.rightMessage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JkMessage message = list.get(position);
		// The current user is read on every bind: its id picks the side and its head image fills
		// the right avatar.
		CommonUser user = UserContants.getUserInfo(ctx);
		// A null add date leaves an empty time; otherwise the pattern gives zero-padded minutes,
		// e.g. 9:05 shows as "09:05" after the date.
		holder.sendTime.setText(message.getAddDate() == null ? "" : JEREHCommDateTools
				.getFormatDate("yyyy-MM-dd HH:mm", message.getAddDate()));
		String text = JEREHCommStrTools.getFormatStr(message.getTextMessage());
		// Only the visible panel's text and avatar are set; the hidden panel keeps whatever an
		// earlier bind left there.
		if (message.getMemberId() == user.getId()) {
			// 自己发送的消息
			holder.leftPanel.setVisibility(View.GONE);
			holder.rightPanel.setVisibility(View.VISIBLE);
			holder.rightMessage.setText(text);
			showFace(holder.rightUserface, user.getHeadImg());
		} else {
			holder.rightPanel.setVisibility(View.GONE);
			holder.leftPanel.setVisibility(View.VISIBLE);
			holder.leftMessage.setText(text);
			showFace(holder.leftUserface, headImage);
		}
		return convertView;
	}

	/**
	 * A non-empty URL is handed to the image loader; otherwise the default face is set, which also
	 * replaces an avatar a recycled row still showed.
	 */
	private void showFace(ImageView face, String url) {
		if (JEREHCommStrTools.checkNotEmpty(url)) {
			imageLoader.displayImage(url, face);
		} else {
			face.setImageResource(R.drawable.default_face_man);
		}
	}

	/**
	 * Static, so holders kept in view tags hold no reference back to the adapter.
	 */
	private static class ViewHolder {
		TextView sendTime;
		LinearLayout leftPanel;
		ImageView leftUserface;
		TextView leftMessage;
		LinearLayout rightPanel;
		ImageView rightUserface;
		TextView rightMessage;
	}
}
