// Stand-in for uCrop (com.yalantis.ucrop, not served by the registry): the default crop screen's defaults (the program shows its own screen, PhotoCropAct).
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;

public class UCropActivity extends Activity {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
}
