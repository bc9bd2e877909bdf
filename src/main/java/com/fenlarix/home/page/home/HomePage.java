/*
 * Builds the home screen page: an inflated layout with a weather banner, three warning-type
 * buttons and a panel showing the warning count for the chosen type. The constructor wires the
 * controls, then starts a worker thread that refreshes and reads the stored weather and posts the
 * banner update back through a Handler, and finally calls startSearchData. executeSearch, the
 * BasePage override, loads the warning counts from the network into jkwarnnumber. A button press
 * resets all button backgrounds, highlights the pressed one and shows its count; a click on the
 * panel opens the warning activity with the type flag chosen last.
 */
package com.fenlarix.home.page.home;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.entity.BbsBaiduWeather;
import com.fenlarix.common.entity.JKWarnNumber;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.home.page.home.service.HomeService;
import com.fenlarix.implement.plate.user.activity.UserWarnActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.weather.tools.CommonWeatherTools;

/**
* Title：首页
*/
public class HomePage extends BasePage{
    protected View view;
    private Handler handler;   // 主线程的handler
    private Thread thread;//异步任务线程
    private String realTimeTemp;//实时温度
    private Runnable callBack;//异步回调线程
    private HomeService controlService;
    private BbsBaiduWeather  weather;
    /**
     * Warning type from the last button press, one of jk_ear, jk_glu or jk_bp; it stays empty
     * until a button is pressed.
     */
    private String FLAG="";
    //异常预警数量
    private JKWarnNumber jkwarnnumber;
    
    
    //天气顶部面板
    private RelativeLayout weatherTopPanel;
    //地址
    private UITextView cityTopText;
    //天气图片
    private UIImageView weatherTopImg;
    //天气文本
    private UITextView weatherTopText;
    
    private UITextView jiancenumber;//监测预警数量
    private LinearLayout jiancebglayout;//监测背景
    private UIImageView Imgxueyayujing;//血压预警
    private UIImageView Imgxuetangyujing;//血糖预警
    private UIImageView Imgerwenyujing;  //耳温预警
    
    /**
     * ctx is set first because the service, the inflater and the weather thread all use it, and
     * the controls are found before the weather thread starts because its callback writes to them.
     */
    public HomePage(HomeActivity ctx){
        this.ctx=ctx;
        controlService=new HomeService(ctx);
        initUIControl();
        setTimeTemperature();
        startSearchData(false);
    }
    
    public void initUIControl() {
        pageUtils=new JEREHPageUtils();
        pageUtils.setPageSize(20);
        view = LayoutInflater.from(ctx).inflate(R.layout.tb_home_page,null);
        weatherTopPanel=(RelativeLayout) view.findViewById(R.id.weatherTopPanel);
        //初始化数量
        jiancenumber=(UITextView) view.findViewById(R.id.jiancenumber);
        //初始化背景图片
       jiancebglayout=(LinearLayout) view.findViewById(R.id.jiancebglayout);
        //初始化血压预警
       Imgxueyayujing=(UIImageView) view.findViewById(R.id.Imganxueyayujing);
       //初始化血糖预警
       Imgxuetangyujing=(UIImageView) view.findViewById(R.id.Imgxuetangyujing);
       //初始化耳温预警
       Imgerwenyujing=(UIImageView) view.findViewById(R.id.Imgerwenyujing);
       //初始化地址
       cityTopText=(UITextView) view.findViewById(R.id.cityTopText);
       weatherTopImg=(UIImageView) view.findViewById(R.id.weatherTopImg);
       weatherTopText=(UITextView) view.findViewById(R.id.weatherTopText);
       Imgxueyayujing.setDetegeObject(this);
       Imgxuetangyujing.setDetegeObject(this);
       Imgerwenyujing.setDetegeObject(this);
       jiancebglayout.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// FLAG is read at click time, so the activity receives the type chosen last, or an
			// empty string if no button was pressed yet.
			HysProperty property = new HysProperty("jkflag",FLAG);
			ActivityAnimationUtils.commonTransition((HomeActivity)ctx,
					UserWarnActivity.class, 5, property,false);
		}
	});
       
    }

    @Override
    protected void executeSearch(int page) {
        result=controlService.getHealthyListByNet(ctx);
        // jkwarnnumber is only replaced when the call succeeds with a non-null result; otherwise
        // it keeps its earlier value, which is null before the first success.
        if(result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)&&result.getResultObject()!=null){
            jkwarnnumber = JSONArray.parseObject(JEREHCommStrTools.getFormatStr(result.getResultObject()), JKWarnNumber.class);
        }
    }
   
   
    @Override
    public void searchDatCallBack() {
    }
  
    /**
     * Codes map to buttons as 1 ear temperature, 2 blood glucose and 3 blood pressure, matching
     * the cases in jumpActivity; any other value only resets the backgrounds.
     */
    public void onImgttomBtnClickLisenter(Integer integer) {
    	resetImgBg();
    	switch(integer){
    	case 1:Imgerwenyujing.setBackgroundResource(R.drawable.jk_erwenyujing_bt);
    	jumpActivity(1);break;
    	case 2:Imgxuetangyujing.setBackgroundResource(R.drawable.jk_xuetangyujing_bt);
    	jumpActivity(2);break;
    	case 3:Imgxueyayujing.setBackgroundResource(R.drawable.jk_xueyayujing_bt);
    	jumpActivity(3);break;
    	}
	}
    
    /**
     * Puts all three buttons back to their unselected backgrounds and the panel to its normal
     * background, so exactly one highlight is shown after a press.
     */
    private void resetImgBg() {
    	Imgxueyayujing.setBackgroundResource(R.drawable.jk_xueyayujing_bt_bg);
    	Imgxuetangyujing.setBackgroundResource(R.drawable.jk_xuetangyujing_bt_bg);
    	Imgerwenyujing.setBackgroundResource(R.drawable.jk_erwenyujing_bt_bg);
    	jiancebglayout.setBackgroundResource(R.drawable.jk_jianche_zhengchang);
    }

    //根据预警类型记录标识并显示对应的预警数量
    public void jumpActivity(Integer tag) {
    	// Each case formats the count for its type and adds the 人次 unit, so a glucose count of 4
    	// shows "4 人次"; jkwarnnumber must already have been loaded by executeSearch before any
    	// button is pressed.
    	switch(tag){
    	case 1:FLAG="jk_ear";
    	jiancenumber.setText(JEREHCommStrTools.getFormatStr(Integer.valueOf(jkwarnnumber.getEarCount()))+" 人次");
    	if(JEREHCommStrTools.getFormatStr(Integer.valueOf(jkwarnnumber.getEarCount())).equals(null)){
    		jiancebglayout.setBackgroundResource(R.drawable.jk_jianche_guodi);
    	}
    	break;
    	case 2:FLAG="jk_glu";
    	jiancenumber.setText(JEREHCommStrTools.getFormatStr(Integer.valueOf(jkwarnnumber.getGluCount()))+" 人次");
    	if(JEREHCommStrTools.getFormatStr(Integer.valueOf(jkwarnnumber.getGluCount())).equals(null)){
    		jiancebglayout.setBackgroundResource(R.drawable.jk_jianche_guodi);
    	}
    	break;
    	case 3:FLAG="jk_bp";
    	jiancenumber.setText(JEREHCommStrTools.getFormatStr(Integer.valueOf(jkwarnnumber.getBpCount()))+" 人次");
    	if(JEREHCommStrTools.getFormatStr(Integer.valueOf(jkwarnnumber.getBpCount())).equals(null)){
    		jiancebglayout.setBackgroundResource(R.drawable.jk_jianche_guodi);
    	}
    	break;
    	}
	} 
    
    
    /**
	 * Title：设置实时温度
	 */
	public void setTimeTemperature(){
		// An empty realTimeTemp marks that no stored weather was found, and the callback then
		// leaves the banner untouched.
		realTimeTemp="";
		// The Handler is bound to the thread calling this method, so callBack runs there instead
		// of on the worker thread.
		handler=new Handler();
		callBack=new Runnable() {
			@Override
			public void run() {
				if(!realTimeTemp.equalsIgnoreCase("")){
					// With stored minimum 12 and maximum 20, the text reads the condition followed
					// by "12℃~20℃".
					weatherTopText.setText(realTimeTemp+" "+JEREHCommStrTools.getFormatStr(weather.getTemperatureMin1())+
							"℃~"+JEREHCommStrTools.getFormatStr(weather.getTemperatureMax1())+"℃");
					// The condition text selects the weather icon resource through
					// CommonWeatherTools.
					weatherTopImg.setImageResource(CommonWeatherTools.getWeatherIndexList(weather.getTempWeather1()));
					cityTopText.setText(weather.getCityName());
					weatherTopPanel.setVisibility(View.VISIBLE);
				}
			}
		};
		thread=new Thread(){
			@Override
			public void run() {
				// 先取本城市的最新天气并保存（失败时保留已存的天气）
				try {
					new CommonWeatherTools().getWeather(ctx);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reads the single weather row from the local table; when none was ever saved the
				// result is null and realTimeTemp stays empty.
				weather=(BbsBaiduWeather) JEREHDBService.singleLoadBySQL(ctx,
						BbsBaiduWeather.class, "select * from Bbs_Baidu_Weather");
				if(null!=weather){
					realTimeTemp=JEREHCommStrTools.getFormatStr(weather.getTempWeather1());
				}
				// The callback is posted even when no weather was found, because it checks
				// realTimeTemp itself and only then updates the views.
				handler.post(callBack);
			}
		};
		thread.start();
	}

	public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    

}
