package cn.mtjsoft.barcodescanning.interfaces;

import android.net.Uri;

/** Stand-in for the barcode scanner library (see ScanningManager): hands a picked picture back. */
public interface CallBackFileUri {
    void callBackUri(Uri uri);
}
