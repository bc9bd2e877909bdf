/*
 * Supplies a "load more" list footer and, when it is tapped, asks a delegate object for the next
 * page through reflection. Both constructors inflate the same layout and attach the click listener
 * to the whole footer; the two-argument form looks the method up on BasePage, the three-argument
 * form on the given class. load shows the spinner with a message, loadOver hides the spinner and
 * the footer, and hidden/show toggle only the footer. onClick calls nextPage(Integer) with 0 and
 * falls back to a public lookup on the delegate's own class if that fails.
 */
package com.fenlarix.common.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHPageUtils;

import java.lang.reflect.Method;

public class FooterView   implements View.OnClickListener {
    private Context ctx;
    private TextView loadBtn;
    private ProgressBar progress;
    private View view;
    private Object detegeObejct;
    private Class<?> methodInnerClass;
    
    

    public FooterView(Context ctx,Object obj) {
        super();
        this.ctx = ctx;
        this.detegeObejct = obj;
        this.methodInnerClass = BasePage.class;
        LayoutInflater inflater = LayoutInflater.from(this.ctx);
        // 获得要作为脚部布局的视图
        this.view = inflater.inflate(R.layout.common_load_more, null);
        this.loadBtn = (TextView) view.findViewById(R.id.bt_load);
        this.progress = (ProgressBar) view.findViewById(R.id.pg);
        view.setOnClickListener(this);
    }
    
    public FooterView(Context ctx,Object obj,Class<?> clazz) {
        super();
        this.ctx = ctx;
        this.detegeObejct = obj;
        this.methodInnerClass = clazz;
        LayoutInflater inflater = LayoutInflater.from(this.ctx);
        // 获得要作为脚部布局的视图
        this.view = inflater.inflate(R.layout.common_load_more, null);
        this.loadBtn = (TextView) view.findViewById(R.id.bt_load);
        this.progress = (ProgressBar) view.findViewById(R.id.pg);
        view.setOnClickListener(this);
    }
    
    public void load(String msg){
        this.view.setVisibility(View.VISIBLE);
        this.progress.setVisibility(View.VISIBLE);
        this.loadBtn.setText(msg);
    }
    public void loadOver(String msg,JEREHPageUtils pageUtils){
        this.progress.setVisibility(View.GONE);
        this.view.setVisibility(View.GONE);
    }
    
    public void hidden(){
        this.view.setVisibility(View.GONE);
    }
    public void show(){
        this.view.setVisibility(View.VISIBLE);
    }
    /**
     * Leaves the spinner as it was, unlike load, which turns it on.
     */
    public void show(String msg){
        this.view.setVisibility(View.VISIBLE);
        this.loadBtn.setText(msg);
    }
    
    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public ProgressBar getProgress() {
        return progress;
    }

    public void setProgress(ProgressBar progress) {
        this.progress = progress;
    }

    public TextView getLoadBtn() {
        return loadBtn;
    }

    public void setLoadBtn(TextView loadBtn) {
        this.loadBtn = loadBtn;
    }

    public View getView() {
        return view;
    }

    /**
     * The click listener stays on the view built in the constructor; a view set here gets none.
     */
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        try {
            // The parameter type is Integer, so a nextPage(int) would not match; getDeclaredMethod
            // with setAccessible reaches non-public methods, but only those declared directly on
            // methodInnerClass.
            Method cMethod     = methodInnerClass.getDeclaredMethod("nextPage",  Class.forName("java.lang.Integer"));
            cMethod.setAccessible(true);
            cMethod.invoke(this.detegeObejct,0);
        } catch (Exception e) {
            // Reached by any exception from the first attempt, including one thrown inside
            // nextPage, in which case nextPage runs again; getMethod finds public methods,
            // inherited ones included.
            try {
                Method cMethod     = detegeObejct.getClass().getMethod("nextPage",  Class.forName("java.lang.Integer"));
                  cMethod.invoke(this.detegeObejct,0);
            } catch (Exception e1) {
                e1.printStackTrace();
                Log.i("gino", "buxi");
            }
        }
    }
    
}
