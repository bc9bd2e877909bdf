/*
 * Shows the emoticon grid in a dialog and reports the chosen face back to a delegate through
 * reflection. The content view, face list and grid listener are built on the first createView and
 * reused on every later showDialog. Picking a face closes the dialog before the delegate is
 * called.
 */
package com.fenlarix.implement.plate.chat.col;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenlarix.implement.plate.chat.dialog.PopAdapter;
import com.fenlarix.implement.plate.user.dialog.BaseDialog;
import com.fenlarix.jkyzdoctor.main.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 表情面板：点击表情后调用代理对象的 onFaceItemClickLisenter(Integer 资源id, String 表情名)
 */
public class ChatFaceDialog extends BaseDialog {

	private Context ctx;
	/**
	 * Any object is accepted. Class.getMethod finds only public methods, so the delegate needs a
	 * public onFaceItemClickLisenter with exactly (Integer, String) parameters; a primitive int
	 * parameter would not match.
	 */
	private Object delegate;
	private View view;
	private List<FaceItem> faceList;

	public ChatFaceDialog(Context context, Object delegate) {
		super(context);
		this.ctx = context;
		this.delegate = delegate;
		this.initWindowAlpha();
	}

	public void showDialog() {
		this.show();
		// The content is set on the window after every show(), but createView returns the cached
		// view after the first call.
		this.getWindow().setContentView(createView());
		this.setCanceledOnTouchOutside(true);
	}

	public View createView() {
		if (view == null) {
			view = LayoutInflater.from(ctx).inflate(R.layout.tb_pages_chat_room_face, null);
			faceList = new FaceControlCenter().getDefaultFaceItem();
			GridView grid = (GridView) view.findViewById(R.id.grid);
			grid.setAdapter(new PopAdapter(ctx, faceList));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					FaceItem face = faceList.get(position);
					// The dialog is dismissed first, so the delegate runs with the panel already
					// closed. Any failure in the reflective call, including a missing method, is
					// only printed.
					dismiss();
					try {
						Method method = delegate.getClass().getMethod("onFaceItemClickLisenter",
								Integer.class, String.class);
						method.invoke(delegate, face.getFaceResource(), face.getFaceName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		return view;
	}
}
