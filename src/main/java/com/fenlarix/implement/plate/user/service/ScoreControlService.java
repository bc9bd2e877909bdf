package com.fenlarix.implement.plate.user.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsScoreRecord;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

public class ScoreControlService extends BaseControlService
{
    private Context ctx;
    
    public ScoreControlService(Context ctx)
    {
        this.ctx = ctx;
    }
    
    public DataControlResult getScoreRecordList(Context ctx, List<HysProperty> property)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        try
        {
            property.add(new HysProperty("user_id", UserContants.getUserInfo(ctx).getId()));
            property.add(new HysProperty("platform_id", 51));
            String postAddress = "http://www.backend-service.example/appbackend/user/score_list.jsp";
            result = super.execute(postAddress, property);
        }
        catch (Exception e)
        {
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
    
    public JEREHPageUtils getDBScoreRecordList(Context ctx, int pageIndex, int pageSize)
    {
        String strWhere = " WHERE 1=1 ";
        strWhere += " AND 1=1" + " AND member_id=" + UserContants.getUserInfo(ctx).getId();
        JEREHPageUtils pageUtils = new JEREHPageUtils();
        pageUtils.setPageIndex(pageIndex);
        pageUtils.setPageSize(pageSize);
        String totalCountSql = "SELECT id FROM "
                + JEREHCommStrTools.replaceXHX(BbsScoreRecord.class.getSimpleName()) + strWhere;
        int totalCount = JEREHDBService.count(ctx, totalCountSql);
        pageUtils.setTotalCount(totalCount);
        String sql = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsScoreRecord.class.getSimpleName()) + strWhere
                + " ORDER BY create_date DESC " + " LIMIT " + ((pageIndex - 1) * pageSize) + "," + pageSize;
        @SuppressWarnings("unchecked")
        ArrayList<BbsScoreRecord> list = (ArrayList<BbsScoreRecord>) JEREHDBService.list(ctx,
                BbsScoreRecord.class, sql);
        pageUtils.setItem(list);
        return pageUtils;
    }
}
