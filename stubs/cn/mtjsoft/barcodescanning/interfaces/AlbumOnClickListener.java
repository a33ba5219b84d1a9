package cn.mtjsoft.barcodescanning.interfaces;

import android.view.View;

/** Stand-in for the barcode scanner library (see ScanningManager): the scanner's album button. */
public interface AlbumOnClickListener {
    void onClick(View v, CallBackFileUri callback);
}
