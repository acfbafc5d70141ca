// Stand-in for phearme's btscanselector events handler (com.phearme.btscanselector), not served by any registry.
package com.phearme.btscanselector;

import android.bluetooth.BluetoothDevice;

public abstract class ABTScanSelectorEventsHandler {
    /** Called when the user picks a listed device. */
    public abstract void onDeviceSelected(BluetoothDevice bluetoothDevice);

    /** Called for each device the scan finds; only devices it accepts are listed. */
    public abstract boolean onDeviceFound(BluetoothDevice bluetoothDevice);
}
