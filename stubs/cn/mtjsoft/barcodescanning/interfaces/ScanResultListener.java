package cn.mtjsoft.barcodescanning.interfaces;

/** Stand-in for the barcode scanner library (see ScanningManager): the scan's outcome. */
public interface ScanResultListener {
    void onSuccessListener(String scanData);

    void onCompleteListener(String completeResult);

    void onFailureListener(String failureResult);
}
