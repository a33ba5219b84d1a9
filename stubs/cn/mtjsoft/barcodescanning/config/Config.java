/*
 * In this stub vibrate and scanType are dropped, while the library's Config keeps them for the
 * scanner.
 */
package cn.mtjsoft.barcodescanning.config;

import cn.mtjsoft.barcodescanning.interfaces.AlbumOnClickListener;
import cn.mtjsoft.barcodescanning.interfaces.ScanResultListener;

/** Stand-in for the barcode scanner library's settings (see ScanningManager). */
public class Config {
    private final AlbumOnClickListener albumOnClickListener;
    private final ScanResultListener scanResultListener;

    public Config(boolean vibrate, int scanType, AlbumOnClickListener albumOnClickListener,
                  ScanResultListener scanResultListener) {
        this.albumOnClickListener = albumOnClickListener;
        this.scanResultListener = scanResultListener;
    }

    public AlbumOnClickListener getAlbumOnClickListener() {
        return albumOnClickListener;
    }

    public ScanResultListener getScanResultListener() {
        return scanResultListener;
    }
}
