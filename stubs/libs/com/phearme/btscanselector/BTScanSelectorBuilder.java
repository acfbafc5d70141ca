// Stand-in for phearme's btscanselector (com.phearme.btscanselector), not served by any registry: a dialog that scans with Android's
// BluetoothLeScanner while open and lists the accepted devices with their signal strength.
package com.phearme.btscanselector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public final class BTScanSelectorBuilder {
    private static final int PERMISSIONS_REQUEST = 0x5c4;

    private BTScanSelectorBuilder() {}

    @SuppressLint("MissingPermission")
    public static void build(Activity activity, ABTScanSelectorEventsHandler handler, String title) {
        String[] needed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        for (String p : needed) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(needed, PERMISSIONS_REQUEST);
                return;
            }
        }
        BluetoothManager manager = activity.getSystemService(BluetoothManager.class);
        BluetoothLeScanner scanner = manager == null || manager.getAdapter() == null || !manager.getAdapter().isEnabled()
                ? null : manager.getAdapter().getBluetoothLeScanner();
        List<BluetoothDevice> devices = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        ArrayAdapter<String> rows = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels);
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                int i = devices.indexOf(device);
                if (i < 0 && !handler.onDeviceFound(device)) return;
                String row = (device.getName() != null ? device.getName() : device.getAddress()) + "  " + result.getRssi() + " dBm";
                if (i < 0) {
                    devices.add(device);
                    labels.add(row);
                } else {
                    labels.set(i, row);
                }
                rows.notifyDataSetChanged();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(d -> { if (scanner != null) scanner.stopScan(callback); });
        if (scanner == null) builder.setMessage("Bluetooth is off");
        else builder.setAdapter(rows, (d, which) -> handler.onDeviceSelected(devices.get(which)));
        builder.show();
        if (scanner != null) scanner.startScan(callback);
    }
}
