/*
 * Shows the online question form for the JkConsultation in the intent extra "jkconsultation" and
 * lets the user attach pictures. Unlike the case form, the page is built and filled before
 * super.onCreate and setContentView. Picked or captured images go to PicEditerActivity under
 * request code 178, and only the edited path that returns is appended to the page. Closing an
 * alert or the form finishes the activity with a slide-right exit.
 */
package com.fenlarix.implement.plate.recodetable.activty;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.implement.plate.recodetable.page.ConsultationPage;
import com.fenlarix.interview.activity.PicEditerActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.io.File;

/**
 * @actName 在线问题
 * @overview 在线问题
 */
public class ConsultationActivity extends JEREHBaseFormActivity {

    /**
     * 页面对象
     */
    private ConsultationPage consultationPage;

    /**
     * Holds the same extra the page was constructed with; getJkCase reads it again.
     */
    private JkConsultation jkconsultation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The record is passed straight into the page constructor, before super.onCreate runs.
        consultationPage = new ConsultationPage(this,(JkConsultation) getIntent().getSerializableExtra("jkconsultation"));
        // Also runs before super.onCreate, so the page is filled before its view becomes the
        // content.
        getJkCase();
        super.onCreate(savedInstanceState);
        setContentView(this.consultationPage.getView());
        commHiddenKeyboard();
        checkLogin();
    }

    /**
     * Rereads the extra and fills the page through initFromValue. An exception from reading or
     * filling is printed and swallowed, and the page stays as constructed.
     */
    private void getJkCase(){
        try {
            jkconsultation = (JkConsultation) getIntent().getSerializableExtra("jkconsultation");
            if(!jkconsultation.equals(null)){
                consultationPage.initFromValue(jkconsultation, 1);            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = null;
        switch (requestCode) {
            case 188: {// 系统照片查看
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();

                    Cursor cursor = null;
                    try {
                        // Only the media DATA column is requested, because the editor takes a file
                        // path rather than the content URI.
                        String myproject[] = {MediaStore.Images.Media.DATA};
                        cursor = getContentResolver().query(uri, myproject, null,
                                null, null);
                        if (cursor != null) {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            // Reads the first row only.
                            cursor.moveToFirst();
                            Intent it = new Intent(ConsultationActivity.this,
                                    PicEditerActivity.class);
                            it.putExtra("imagePath", cursor.getString(column_index));
                            overridePendingTransition(R.anim.slide_left_in,
                                    R.anim.slide_left_out);
                            // Starting the editor with 178 routes its answer to the 178 case
                            // below.
                            startActivityForResult(it, 178);
                        }

                    } catch (Exception err) {
                    }catch (OutOfMemoryError e) {
                        // Other exceptions are dropped with no log, and out-of-memory is only
                        // logged, so the form is left as it was.
                        Log.i("dev", " uiimageview OOM");
                    } finally {
                        // Runs on every path, so the cursor is released even when reading it
                        // failed.
                        if (cursor != null) {
                            if (!cursor.isClosed())
                                cursor.close();
                        }
                    }
                }
            }
            break;
            case 178: {//图片编辑
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        // The returned "imagePath" extra is a Serializable; getFormatStr yields
                        // the path string used for the File that is appended to the page.
                        file = new File(JEREHCommStrTools.getFormatStr(b.getSerializable("imagePath")));
                        consultationPage.appendPic(file);
                    }
                }
            }
            break;
            case 198: {//相机照片查看
                if (resultCode == RESULT_OK) {
                    try {
                        Intent it = new Intent(ConsultationActivity.this,
                                PicEditerActivity.class);
                        // The camera result is read from the picture dialog's temp file, not from
                        // the data intent. Failures here are swallowed by the empty catches.
                        it.putExtra("imagePath", consultationPage.getPicDialog()
                                .getTempFile().getAbsolutePath());
                        overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);
                        startActivityForResult(it, 178);
                    } catch (Exception e) {
                    } catch (OutOfMemoryError e) {
                    }

                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Every alert dismissal, regardless of index, leaves the form.
     */
    public void onUIAlertNormalDimiss(Integer uiAlertIDIndex) {
        jumpToActivity();
    }

    @Override
    public void jumpToActivity() {
        finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }
}
