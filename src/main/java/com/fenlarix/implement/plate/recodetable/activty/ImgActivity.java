/*
 * Shows the image at the URL from the intent extra "url" in a GestureImageView, in a window
 * without a title bar. jumpToActivity finishes it with no custom transition.
 */
package com.fenlarix.implement.plate.recodetable.activty;

import android.os.Bundle;
import android.view.Window;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.polites.android.GestureImageView;

public class ImgActivity extends JEREHBaseActivity{


    private String url;
    private FENLARIXImageLoader imasgeLoader;
    private GestureImageView imageview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_activity_layout);

        imageview = (GestureImageView) findViewById(R.id.gestureImage);
        // A new loader is created for each activity instance.
        imasgeLoader = new FENLARIXImageLoader();
        // url must be read from the intent before the image is loaded, off the main thread.
        geturl();
        // If the extra is absent, url is null and is passed to displayImage as is.
        imasgeLoader.displayImage(url, imageview);

    }

    /**
     * Reads the "url" string extra into the field used by displayImage.
     */
    private void geturl(){
        url = getIntent().getStringExtra("url");
    }


    /**
     * Unlike the form screens, no slide animation is applied, so the platform's default exit
     * transition is used.
     */
    @Override
    public void jumpToActivity() {

        finish();
        return;
    }



}
