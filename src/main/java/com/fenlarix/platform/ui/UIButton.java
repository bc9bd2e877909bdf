/*
 * Button whose look and click action come from layout attributes. The constructor reads styled
 * attributes by fixed index and remembers the first compound drawable as the default icon. It then
 * installs two listeners. The touch listener swaps icon and background resources between press and
 * release. The click listener uses reflection to call a public method, named by the onclick
 * attribute and taking one Integer, on detegeObject if set or else on the Context. Setters let
 * other code change these resources after inflation, as the calendar dialog does for its day
 * cells.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.MediaPlayerUtils;
import com.fenlarix.platform.tools.JEREHCommNumTools;

import java.lang.reflect.Method;

public class UIButton extends Button {
	/**
	 * Name of the method called by reflection on click; null or empty turns the click action off.
	 */
	protected String onclick;
	/**
	 * Sole argument passed to the reflected method; it may be null, which an Integer parameter
	 * accepts.
	 */
	protected Integer param;
	/**
	 * Background resource ids for the pressed and released states; if either is -1 (attribute
	 * absent), the press swap is off.
	 */
	protected int downSrc;
	protected int upSrc;
	protected Drawable icon;
	/**
	 * Side of the icon, matching getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom. Any
	 * other value makes both icon toggles do nothing.
	 */
	protected int iconIndex;
	protected int toogleIcon;
	protected String text;
	protected Drawable toogleIconDraw;
	protected String toogleText;
    protected boolean isShowToolgle;
    
    /**
     * Backgrounds for move and outside touch events; they default to 0 and only act once both are
     * positive.
     */
    protected int hoverDownSrc;
	protected int hoverUpSrc;
	
	/**
	 * Receiver of the reflective click call; when null the Context receives it instead.
	 */
	protected Object detegeObject;
	protected Object objParam;

	public UIButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attribute indexes 0 to 5 and 7 are read below; missing resource ids come back as -1 and
		// missing booleans as false.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.JEREHUI);
		this.isShowToolgle = a.getBoolean(2, false);
		this.downSrc = a.getResourceId(0, -1);
		this.upSrc = a.getResourceId(1, -1);
		// Takes the first non-null compound drawable in left, top, right, bottom order; with none,
		// iconIndex stays 0 and icon stays null.
		for (int i = 0; i < getCompoundDrawables().length; i++) {
			if (getCompoundDrawables()[i] != null) {
				this.iconIndex = i;
				this.icon = getCompoundDrawables()[i];
				break;
			}
		}
		
		this.toogleIcon = a.getResourceId(3, -1);
		
		// Decoded once here so every press reuses the same Drawable.
		if(this.toogleIcon!=-1){
			this.toogleIconDraw = getResources().getDrawable(toogleIcon);
		}
		
		this.onclick = UIUntils.getFormatUIText(a.getString(4));
		this.param = JEREHCommNumTools.getFormatInt(a.getString(5));
		this.text = UIUntils.getFormatUIText(getText());
		this.toogleText = UIUntils.getFormatUIText(a.getString(7));
		a.recycle();

		// ACTION_DOWN shows the toggle icon and pressed background and plays the button sound;
		// every other action, MOVE included, restores the default icon and released background.
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (isShowToolgle) {
						toogleIcon();
					}
				} else {
					if (isShowToolgle) {
						toogleDefaultIcon();
					}
				}

				if (downSrc != -1 && upSrc != -1 && isFocusable()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						MediaPlayerUtils.btnPlayer(getContext());
						setBackgroundResource(downSrc);
					} else {
						setBackgroundResource(upSrc);
					}
				}
				// Hover backgrounds are applied after the press backgrounds, so on ACTION_MOVE
				// hoverDownSrc overrides upSrc; the sound plays on each move event.
				if (hoverDownSrc > 0 && hoverUpSrc > 0
						&& isFocusable()) {
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						MediaPlayerUtils.btnPlayer(getContext());
						setBackgroundResource(hoverDownSrc);
					} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						setBackgroundResource(hoverUpSrc);
					}
				}
				// Returning false leaves the event to Button, which still fires the click listener
				// below.
				return false;
			}
		});

		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The lookup needs a public method with exactly one Integer parameter; for
				// example, an onclick of "save" resolves save(Integer) on the receiver. Any lookup
				// or invocation exception is printed and swallowed.
				if (onclick != null && !onclick.equalsIgnoreCase("")) {
					try {
						if (detegeObject != null) {
							Method cMethod = detegeObject.getClass().getMethod(
									onclick, Class.forName("java.lang.Integer"));
							cMethod.invoke(detegeObject, param);
						} else {
							Method cMethod = getContext().getClass().getMethod(
									onclick, Class.forName("java.lang.Integer"));
							cMethod.invoke(getContext(), param);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * Buttons built in code get no attributes and no listeners, so there is no press, toggle or
	 * reflective click behaviour.
	 */
	public UIButton(Context context) {
		super(context);
	}

	/**
	 * Puts toogleIconDraw on the iconIndex side and clears the other three sides; a null
	 * toogleIconDraw leaves no icon shown.
	 */
	public void toogleIcon() {
		if (iconIndex == 0) {
			this.setCompoundDrawablesWithIntrinsicBounds(this.toogleIconDraw,
					null, null, null);
		}

		else if (iconIndex == 1) {
			this.setCompoundDrawablesWithIntrinsicBounds(null,
					this.toogleIconDraw, null, null);
		}

		else if (iconIndex == 2) {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null,
					this.toogleIconDraw, null);
		}

		else if (iconIndex == 3) {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.toogleIconDraw);
		}
	}

	/**
	 * Puts the original icon back on its side, undoing toogleIcon.
	 */
	public void toogleDefaultIcon() {
		if (iconIndex == 0) {
			this.setCompoundDrawablesWithIntrinsicBounds(this.icon, null,
					null, null);
		}

		else if (iconIndex == 1) {
			this.setCompoundDrawablesWithIntrinsicBounds(null, this.icon, null,
					null);
		}

		else if (iconIndex == 2) {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, this.icon,
					null);
		}

		else if (iconIndex == 3) {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					this.icon);
		}
	}

	public int getDownSrc() {
		return downSrc;
	}

	public void setDownSrc(int downSrc) {
		this.downSrc = downSrc;
	}

	public int getUpSrc() {
		return upSrc;
	}

	public void setUpSrc(int upSrc) {
		this.upSrc = upSrc;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public int getIconIndex() {
		return iconIndex;
	}

	public void setIconIndex(int iconIndex) {
		this.iconIndex = iconIndex;
	}

	public int getToogleIcon() {
		return toogleIcon;
	}

	public void setToogleIcon(int toogleIcon) {
		this.toogleIcon = toogleIcon;
	}

	public Drawable getToogleIconDraw() {
		return toogleIconDraw;
	}

	public void setToogleIconDraw(Drawable toogleIconDraw) {
		this.toogleIconDraw = toogleIconDraw;
	}

	public String getToogleText() {
		return toogleText;
	}

	public void setToogleText(String toogleText) {
		this.toogleText = toogleText;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public Integer getParam() {
		return param;
	}

	public void setParam(Integer param) {
		this.param = param;
	}

	public boolean isShowToolgle() {
		return isShowToolgle;
	}

	public void setShowToolgle(boolean isShowToolgle) {
		this.isShowToolgle = isShowToolgle;
	}

	public int getHoverDownSrc() {
		return hoverDownSrc;
	}

	public void setHoverDownSrc(int hoverDownSrc) {
		this.hoverDownSrc = hoverDownSrc;
	}

	public int getHoverUpSrc() {
		return hoverUpSrc;
	}

	public void setHoverUpSrc(int hoverUpSrc) {
		this.hoverUpSrc = hoverUpSrc;
	}

	public Object getDetegeObject() {
		return detegeObject;
	}

	public void setDetegeObject(Object detegeObject) {
		this.detegeObject = detegeObject;
	}

	public Object getObjParam() {
		return objParam;
	}

	public void setObjParam(Object objParam) {
		this.objParam = objParam;
	}

}
