/*
 * Requests a list from the backend for the signed-in user: the method puts the company id and user
 * id from the stored user info into request properties and hands them, with a fixed endpoint, to
 * the inherited execute, returning whatever result that yields.
 */
package com.fenlarix.home.page.home.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

public class HomeService extends BaseControlService {

    private Context ctx;

    public HomeService(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * 获得健康管理列表--网络版本
     */
    public DataControlResult getHealthyListByNet(Context ctx) {
        // Starts as a failure result so that a thrown exception still leaves the caller a result
        // it can read.
        DataControlResult dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
        try {
            List<HysProperty> propertys = new ArrayList<HysProperty>();
            propertys.add(new HysProperty("company_id", UserContants.getUserInfo(ctx).getCompanyId()));
            propertys.add(new HysProperty("user_id", UserContants.getUserInfo(ctx).getId()));
            String postAddress = "http://www.backend.example/appbackend/warning/warning_info.jsp";
            // The passed-in context is the one used for user info and messages here; the field set
            // by the constructor is not read.
            dataControlResult = execute(postAddress, propertys);
        } catch (Exception e) {
            // Any exception, including one raised while reading the user info, is reported as a
            // server error with the generic failure message.
            dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dataControlResult;
    }
}
