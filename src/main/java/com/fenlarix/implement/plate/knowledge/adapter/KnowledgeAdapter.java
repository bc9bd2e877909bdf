/*
 * Feeds a list of JkNews entries to a list view, one row per entry showing picture, name, title,
 * content and publish time. Rows are recycled through a ViewHolder stored as the view's tag, so
 * findViewById runs only when a row is first inflated. The list is held untyped and each item is
 * cast to JkNews in getView, so any other element type fails there. setList only swaps the
 * reference; the list view redraws once notifyDataSetChanged is called.
 */
package com.fenlarix.implement.plate.knowledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlarix.common.entity.JkNews;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.sql.Timestamp;
import java.util.List;

/**
 * 
 * 知识库列表区域适配器
 * 
 */
public class KnowledgeAdapter extends BaseAdapter {

	private List<?> list;// 数据列表
	private Context ctx;// 上下文
	private FENLARIXImageLoader imageLoader;// 图片加载

	public KnowledgeAdapter(Context ctx, List<?> list) {
		this.ctx = ctx;
		this.list = list;
		if (imageLoader == null) {
			imageLoader = new FENLARIXImageLoader();
		}
	}

	@Override
	public int getCount() {
		 // Returns the list size, with 0 for an empty list; the list must not be null.
		 return list.isEmpty() ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int location, View convertView ,ViewGroup parent) {
		ViewHolder  viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			// Only a new row is inflated and wired here; a recycled row reuses the holder from its
			// tag below.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_knowledge_layout, null);
			viewHolder.img = (ImageView)convertView.findViewById(R.id.img);
			viewHolder.keshi = (TextView)convertView.findViewById(R.id.keshi);
			viewHolder.question = (TextView)convertView.findViewById(R.id.question);
			viewHolder.questioncontent = (TextView)convertView.findViewById(R.id.questioncontent);
			viewHolder.publictime = (TextView)convertView.findViewById(R.id.publictime);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		JkNews jkNews  = (JkNews) list.get(location);
		// When the formatted image value is empty the bundled icon is set instead of loading,
		// which also replaces any picture left in a recycled row.
		if(!JEREHCommStrTools.getFormatStr(jkNews.getImg()).equalsIgnoreCase("")) {
			imageLoader.displayImage(JEREHCommStrTools.getFormatStr(jkNews.getImg()), viewHolder.img);
		}else{
			viewHolder.img.setImageResource(R.drawable.icon);
		}
		viewHolder.keshi.setText(JEREHCommStrTools.getFormatStr(jkNews.getName()));
		viewHolder.question.setText(JEREHCommStrTools.getFormatStr(jkNews.getTitle()));
		viewHolder.questioncontent.setText(JEREHCommStrTools.getFormatStr(jkNews.getContent()));
		// addDate must be epoch milliseconds as a decimal string. A blank or non-numeric value
		// is caught here and leaves the time empty, the way the detail page's is.
		try {
			// For example, an addDate of "1000" is one second after the epoch and is rendered by
			// toLocaleString in the default locale and time zone.
			viewHolder.publictime.setText(new Timestamp(Long.parseLong(JEREHCommStrTools.getFormatStr(jkNews.getAddDate()))).toLocaleString());
		} catch (NumberFormatException e) {
			viewHolder.publictime.setText("");
		}
		return convertView;
	}
	
	/**
	 * 优化性能的 子项 holder
	 */
	private class ViewHolder {
		private ImageView img;
		private TextView keshi;
		private TextView question;
		private TextView questioncontent;
		private TextView publictime;
	}

	public List<?> getList() {
		return list;
	}

	public void setList(List<?> list) {
		this.list = list;
	}

}
