/*
 * Fills the views under theForm from an object through SetterFormUtils for map screens, silently
 * ignoring any exception.
 */
package com.fenlarix.platform.activity;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.SetterFormUtils;

public abstract class JEREHBaseFormMapActivity extends JEREHBaseMapActivity{
  
  /**
   * 给活动表单对象负值
   *
   */
  @Override
  public void setFormObjectValue(Object formObject){
    try{
      SetterFormUtils setter=new SetterFormUtils(formObject,this);
      setter.execSetter(findViewById(R.id.theForm));
    }catch(Exception e){
    }
 
  }
  
}
