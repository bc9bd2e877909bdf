/*
 * Base for a popup share panel. Public fields hold the content (title, message, url, img), the
 * operation-record catalog and parent id, and the PopupWindow shown at the bottom of view. Each
 * per-platform method looks up a ShareSDK platform by name and calls share, which lazily creates
 * an OPControlCenter and hands it text built for that platform. For Wechat Moments, the image is
 * first downloaded into the ShareSDK cache directory under a name built from its URL. Callers must
 * set ctx first, and must set view and window before showing; dismiss clears window, and isShow
 * and show fail after that.
 */
package com.fenlarix.implement.plate.op.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;

import com.fenlarix.implement.plate.op.service.OPControlCenter;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.sharesdk.onekeyshare.ShareSDKCatch;
import com.fenlarix.socket.object.DataControlResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseShareDialog
{

    /**
     * Created on the first share() call if still null; initCollectShare does not create it.
     */
    public OPControlCenter activity;

    public boolean isSend = false;

    public UIAlertNormal alert;
    public DataControlResult result;
    public Context ctx;
    public View view;
    public PopupWindow window;
    public UIButton cancelBtn;
    public String catalogNo; // 操作记录的catalogNo
    public int parentId;
    /**
     * Passed as the link for every platform and, for Wechat only, also appended to the message
     * text.
     */
    public String url;
    public String title;
    public String message;
    /**
     * Remote image address: downloaded and cached for Wechat Moments, passed unchanged to other
     * platforms, and left out for Wechat.
     */
    public String img;

    public int contentAlpha;
    public int showTime;
    public boolean outSideClose;

    public void initQQOAuthShare()
    {
        // If looking up the platform or sharing throws, ShareSDKCatch.sdkCatch runs and the same
        // two steps run once more; a second failure is not caught and reaches the caller. The
        // other init methods follow the same pattern with a different platform name.
        try
        {
            Platform oack = ShareSDK.getPlatform(ctx, "QQ");
            share(oack.getName(), "");
        }
        catch (Exception e)
        {
            ShareSDKCatch.sdkCatch(ctx);

            Platform oack = ShareSDK.getPlatform(ctx, "QQ");
            share(oack.getName(), "");
        }

    }

    public void initQQZoneOAuthShare()
    {
        try
        {
            Platform oack = ShareSDK.getPlatform(ctx, "QZone");
            share(oack.getName(), "");
        }
        catch (Exception e)
        {
            ShareSDKCatch.sdkCatch(ctx);

            Platform oack = ShareSDK.getPlatform(ctx, "QZone");
            share(oack.getName(), "");
        }

    }

    public void initSinaOAuthShare()
    {
        try
        {
            Platform oack = ShareSDK.getPlatform(ctx, "SinaWeibo");
            share(oack.getName(), "");
        }
        catch (Exception e)
        {
            ShareSDKCatch.sdkCatch(ctx);

            Platform oack = ShareSDK.getPlatform(ctx, "SinaWeibo");
            share(oack.getName(), "");
        }
    }

    public void initWeiXinOAuthShare()
    {
        try
        {
            Platform oack = ShareSDK.getPlatform(ctx, "Wechat");
            share(oack.getName(), "");
        }
        catch (Exception e)
        {
            ShareSDKCatch.sdkCatch(ctx);

            Platform oack = ShareSDK.getPlatform(ctx, "Wechat");
            share(oack.getName(), "");
        }
    }

    public void initPengYouQuanOAuthShare()
    {
        try
        {
            Platform oack = ShareSDK.getPlatform(ctx, "WechatMoments");
            // Only this platform downloads img first and passes the local path as imgPath. The
            // retry calls initImagePath again, which reuses the cached file if the first call
            // wrote it.
            share(oack.getName(), initImagePath(img));
        }
        catch (Exception e)
        {
            ShareSDKCatch.sdkCatch(ctx);

            Platform oack = ShareSDK.getPlatform(ctx, "WechatMoments");
            share(oack.getName(), initImagePath(img));
        }
    }

    public void initEmailShare()
    {
        try
        {
            Platform oack = ShareSDK.getPlatform(ctx, "Email");
            share(oack.getName(), "");
        }
        catch (Exception e)
        {
            ShareSDKCatch.sdkCatch(ctx);

            Platform oack = ShareSDK.getPlatform(ctx, "Email");
            share(oack.getName(), "");
        }
    }

    public void initCollectShare(int id)
    {

        // 9 is the value of DynamicCatalog.COLLECT, and each call sends a fresh UUID. activity
        // must already be set, because this method does not create it the way share does.
        activity.onclickOPNormalLisenter(id, 9, catalogNo, 0, "", "",
                JEREHCommStrTools.createUUID(true), "");

    }

    /**
     * 根据传入的平台名称和图片路径来进行第三方平台的图文转发
     * 
     * @param socialName
     * @param imgPath
     */
    public void share(final String socialName, final String imgPath)
    {
        if (activity == null)
        {
            // Built with this dialog as its second argument and kept in the field for later calls.
            activity = new OPControlCenter(ctx, this);
        }
        // Platform names are compared without regard to case. Wechat gets the url appended to the
        // message and no image. Wechat Moments gets title and message joined by dashes (title "A",
        // message "B" gives "A-------B") plus img and imgPath. Every other platform gets the
        // fields as they are. The 3 is the value of DynamicCatalog.SHARE.
        if (socialName.equalsIgnoreCase("Wechat"))
        {
            activity.onclickOPShareLisenter(socialName, parentId, 3,
                    catalogNo, title,
                    message + "  详情查看:" + url,
                    url, "", null, null, null);
        }
        else
        if (socialName.equalsIgnoreCase("WechatMoments"))
        {
            activity.onclickOPShareLisenter(socialName, parentId, 3,
                    catalogNo, title, title
                    + "-------" + message, url, img, null,
                    null, imgPath);
        }
        else
        {
            activity.onclickOPShareLisenter(socialName, parentId, 3,
                    catalogNo, title, message, url, img, null, null,
                    imgPath);
        }
    }

    /**
     * 
     * @Title: initImagePath
     * @Description: 从网络获取图片，并初始化分享图片
     * @param imgUrl
     * @return 图片路径
     */
    private String initImagePath(String imgUrl)
    {
        String path = "";
        Bitmap mbitmap = null;
        try
        {
            String sd =R.getCachePath(ctx, null);
            // The file name comes from the full image URL via changeUrlToName and is appended
            // straight to the cache path.
            File file = new File(sd + changeUrlToName(JEREHCommImageTools.realWholeImageUrl(imgUrl)));
            // An existing file is reused without downloading again. A new file is created empty
            // first and deleted if the download produces no bitmap.
            if (!file.exists())
            {
                file.createNewFile();
                URL myurl = new URL(JEREHCommImageTools.realWholeImageUrl(imgUrl));
                mbitmap = getBitmapFromInputStream(mbitmap, myurl);
                if (mbitmap == null)
                {
                    file.delete();
                    throw new IOException("image download failed");
                }
                FileOutputStream fos = new FileOutputStream(file);
                // Written as JPEG at quality 100, whatever format the source image had.
                mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
            path = file.getAbsolutePath();
        }
        catch (Throwable e)
        {
            // Any failure, including the IOException thrown above, ends with an empty path, which
            // share then passes on as imgPath.
            e.printStackTrace();
            path = "";
        }
        return path;
    }

    public String changeUrlToName(String url)
    {
        String result = "";
        url = JEREHCommImageTools.realWholeImageUrl(url);
        // replaceAll takes a regex, but none of these characters is special, so each is replaced
        // literally. "//" is handled before "/" so a double slash becomes one underscore. Traced:
        // "x:y//z/w=1,2&3" becomes "x_y_z_w_1_2_3".
        result = url.replaceAll(":", "_");
        result = result.replaceAll("//", "_");
        result = result.replaceAll("/", "_");
        result = result.replaceAll("=", "_");
        result = result.replaceAll(",", "_");
        result = result.replaceAll("&", "_");
        return result;
    }
    
    
    /**
     * 读取网络图片
     * 
     * @param url
     * @return Bitmap
     */
    protected synchronized Bitmap getBitmapFromInputStream(Bitmap bitmap,
            URL url)
    {
        // When the server sends no Content-Length (-1), the bitmap passed in is returned
        // unchanged. Otherwise the body is read into an array of exactly that length and decoded.
        // Any IOException, other Exception or OutOfMemoryError yields null, and synchronized lets
        // only one download per instance run at a time.
        HttpURLConnection conn = null;
        InputStream is = null;
        try
        {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // Each read takes at most 512 bytes, so a Content-Length of 2000 needs at least four
            // reads (3 × 512 + 464). A body longer than the declared length makes arraycopy throw,
            // and the method then returns null.
            int length = (int) conn.getContentLength();
            int tmpLength = 512;
            int readLen = 0, desPos = 0;
            if (length != -1)
            {
                byte[] img_data = new byte[length];
                byte[] tmp = new byte[tmpLength];
                while ((readLen = is.read(tmp)) > 0)
                {
                    System.arraycopy(tmp, 0, img_data, desPos, readLen); // 将tmp数组的数据复制到img_data数组中
                    desPos += readLen;
                }
                // The whole array is decoded even if fewer bytes arrived, so a short body leaves
                // zero bytes at its end.
                bitmap = BitmapFactory.decodeByteArray(img_data, 0,
                        img_data.length);
            }
        }
        catch (IOException e)
        {
            bitmap = null;
        }
        catch (Exception e)
        {
            bitmap = null;
        }
        catch (OutOfMemoryError e)
        {
            bitmap = null;
        }
        finally
        {
            // The stream and connection are released on every path, including after an error.
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /** 判断popupwindow是否显示 */
    public boolean isShow()
    {
        // Throws NullPointerException before window is set or after dismiss has cleared it.
        return window.isShowing();
    }

    public void show()
    {

        int offsetX = 0;
        int offsetY = 0;

        // Anchored to view at the bottom centre with no offset; view and window must both be set
        // first.
        window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, offsetX, offsetY);
    }

    public void dismiss()
    {
        try
        {
            // After dismissing, window is set to null. A second call then throws
            // NullPointerException inside the try, and the empty catch ignores it along with any
            // other exception.
            window.dismiss();
            if (window != null)
            {
                window = null;
            }
        }
        catch (Exception e)
        {
        }
    }
}
