/*
 * Reports the device's Bluetooth state and forwards Bluetooth broadcasts to a caller's callback as
 * string-keyed maps. A single lazily created instance holds the application context, a reusable
 * map and at most one broadcast receiver. registerBtOperationReceiver builds and registers that
 * receiver once, and unRegisterBOperationReceiver removes it so a later call can build a new one.
 * Adapter, connection and ACL events each yield a map with a "state" entry, plus device details
 * when the Intent names a device. isEnabled and getBluetoothInfo query the adapter on demand and
 * never touch the receiver.
 */
package com.dallevex.mtp.symbolkit.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.ParcelUuid;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class BluetoothInfo {

    private static final String TAG = "BluetoothInfo";

    //需要的权限
    private static final String BLUETOOTH_PERMISSION = Manifest.permission.BLUETOOTH;
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile BluetoothInfo instance;
    private Context context;




    /**
     * Shared across broadcasts: it is cleared at the start of each onReceive and replaced by a
     * fresh map for device events. Callbacks should copy any entries they need after returning.
     */
    private HashMap<String, Object> mBTMap = new HashMap<String, Object>();

    /**
     * Key under which each callback map stores one of the state strings below. getBluetoothInfo
     * also uses it as a text prefix.
     */
    private static final String STATE = "state";

    private final static String BLUETOOTH_OPEN = "open";

    private final static String BLUETOOTH_CLOSED = "close";

    private final static String BLUETOOTH_TURNING_ON = "turning_on";

    private final static String BLUETOOTH_TURNING_OFF = "turning_off";

    /**
     * 远程设备连接成功
     */
    private final static String BLUETOOTH_CONNECTED = "connected";

    /**
     * 远程设备连接断开
     */
    private final static String BLUETOOTH_DISCONNECTED = "disconnected";

    /**
     * 蓝牙连接中
     */
    private final static String BLUETOOTH_CONNECTING = "connecting";

    /**
     * 低级协议 ACL 连接
     */
    private final static String BLUETOOTH_ACL_CONNECTED = "acl_connected";

    /**
     * 低级协议 ACL 断开
     */
    private final static String BLUETOOTH_ACL_DISCONNECTED = "acl_disconnected";

    private BroadcastReceiver bOperationReceiver;
    /**
     * Records that bOperationReceiver is registered with the context, so it is passed to
     * unregisterReceiver only once.
     */
    private boolean bOperationRegistered = false;

    private BluetoothInfo(Context context) {
        // Only the application context is kept, because the singleton can outlive the component
        // that first calls getInstance.
        this.context = context.getApplicationContext();
    }

    /**
     * The context argument matters only on the first call. Later calls return the existing
     * instance whatever context they pass.
     */
    public static BluetoothInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (BluetoothInfo.class) {
                if (instance == null) {
                    instance = new BluetoothInfo(context);
                }
            }
        }

        return instance;
    }

    private BluetoothAdapter getBAdapter() {
        // Returns null when the Bluetooth service or its adapter is unavailable; callers treat
        // null as no Bluetooth support.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            return bluetoothAdapter;
        } else {
            return null;
        }
    }

    /**
     * 检查是否已授予蓝牙权限
     *
     * @return 是否已授予蓝牙权限
     */
    private boolean checkBluetoothPermission() {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // Asks PackageManager whether this package holds the BLUETOOTH permission.
        int permission = pm.checkPermission(BLUETOOTH_PERMISSION, packageName);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 返回蓝牙是否打开
     *
     * @return 1 已打开，-1 未打开或不支持，-2 没有蓝牙权限
     */
    public int isEnabled() {
        // The permission is checked first, so a result of -2 says nothing about whether an adapter
        // exists; without the permission the adapter is never queried.
        boolean bluetoothPermission = checkBluetoothPermission();
        if (bluetoothPermission) {
            BluetoothAdapter bluetoothAdapter = getBAdapter();
            if (bluetoothAdapter != null) {
                return bluetoothAdapter.isEnabled() ? 1 : -1;
            } else {
                return -1;
            }

        } else {
            return -2;
        }
    }

    /**
     * 返回本机蓝牙状态，不支持蓝牙时返回“不支持”
     */
    public String getBluetoothInfo() {
        BluetoothAdapter bluetoothAdapter = getBAdapter();

        if (bluetoothAdapter == null) {
            return "不支持";
        }

        // Key and value are joined with no separator, giving for example "stateopen" or
        // "stateclose".
        StringBuffer sb = new StringBuffer();
        if (bluetoothAdapter.isEnabled()) {
            sb.append(STATE);
            sb.append(BLUETOOTH_OPEN);
        } else {
            sb.append(STATE);
            sb.append(BLUETOOTH_CLOSED);
        }

        return sb.toString();


    }

    /**
     * 将BTDevice转换为键值对
     *
     * @param device
     * @return
     */
    private HashMap<String, Object> parseDevice2Map(BluetoothDevice device) {
        // Always returns a map, empty when device is null, so callers can add the state entry
        // without a null check.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (device != null) {
            hashMap.put("name", device.getName());
            hashMap.put("address", device.getAddress());//地址
            hashMap.put("bondState", device.getBondState());//绑定状态
            BluetoothClass bt = device.getBluetoothClass();
            if (bt != null) {
                int deviceClass = bt.getMajorDeviceClass();
                int deviceMajorClass = bt.getDeviceClass();
                hashMap.put("majorClass", deviceClass);//大的特征
                hashMap.put("deviceClass", deviceMajorClass);//小的特征
            }
            hashMap.put("type", device.getType());//蓝牙类型

            // UUIDs are collected only for bonded devices. Null arrays and null entries are
            // skipped, which can leave an empty "uuids" list.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                ArrayList<String> uuids = new ArrayList<>();
                ParcelUuid[] parcelUuids = device.getUuids();
                if (parcelUuids != null && parcelUuids.length > 0) {
                    for (ParcelUuid uuid : parcelUuids) {
                        if (uuid != null) {
                            UUID id = uuid.getUuid();
                            if (id != null) {
                                uuids.add(id.toString());
                            }

                        }
                    }
                }
                hashMap.put("uuids", uuids);
            }

        }
        return hashMap;
    }

    /**
     * 蓝牙打开关闭
     */
    public interface BOperationCallback {
        /**
         * 蓝牙即将关闭
         */
        void onTurningOff(HashMap<String, Object> props);

        /**
         * 蓝牙已经关闭
         */
        void onDisabled(HashMap<String, Object> props);


        /**
         * 蓝牙即将开启
         */
        void onTurningOn(HashMap<String, Object> props);

        /**
         * 蓝牙已经打开
         */
        void onEnabled(HashMap<String, Object> props);

        /**
         * 蓝牙设备连接状态变化
         */
        void onConnectionChanged(boolean isConnected, HashMap<String, Object> props);

        /**
         * 蓝牙连接中
         */
        void onConnecting(HashMap<String, Object> props);

        /**
         * 蓝牙断开
         */
        void onDisconnecting(HashMap<String, Object> props);

        /**
         * 低级协议 ACL 连接
         */
        void onDeviceConnected(HashMap<String, Object> props);

        /**
         * 低级协议 ACL 断开
         */
        void onDeviceDisconnected(HashMap<String, Object> props);

    }

    public void registerBtOperationReceiver(final BOperationCallback callback) {
        // A null callback registers nothing.
        if (callback == null) {//为空不监听
            return;
        }
        // If a receiver already exists, the call does nothing and the first callback stays in use.
        // A new callback takes effect only after unRegisterBOperationReceiver.
        if (bOperationReceiver == null) {
            bOperationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Intents with no action are dropped before the shared map is cleared.
                    if (TextUtils.isEmpty(action)) {
                        return;
                    }
                    BluetoothDevice remoteDevice;
                    mBTMap.clear();//即已经转换成map键值对的自定义蓝牙类。
                    //蓝牙状态变化 -- 打开 关闭
                    if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        // The previous-state extras are read but not used. A state outside the
                        // four handled cases, including the default 0, triggers no callback.
                        int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        int preBTState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0);
                        switch (btState) {
                            case BluetoothAdapter.STATE_OFF:
                                mBTMap.put(STATE, BLUETOOTH_CLOSED);
                                callback.onDisabled(mBTMap);
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                mBTMap.put(STATE, BLUETOOTH_TURNING_OFF);
                                callback.onTurningOff(mBTMap);
                                break;
                            case BluetoothAdapter.STATE_ON:
                                mBTMap.put(STATE, BLUETOOTH_OPEN);
                                callback.onEnabled(mBTMap);
                                break;
                            case BluetoothAdapter.STATE_TURNING_ON:
                                mBTMap.put(STATE, BLUETOOTH_TURNING_ON);
                                callback.onTurningOn(mBTMap);
                                break;
                        }
                    }

                    //蓝牙连接状态
                    else if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
                        int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, 0);
                        remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // For device events the map reference is replaced with a new map rather
                        // than filled, so the map cleared above is discarded.
                        mBTMap = parseDevice2Map(remoteDevice);
                        // Connected and disconnected both go to onConnectionChanged, told apart
                        // only by the boolean argument.
                        switch (state) {
                            case BluetoothAdapter.STATE_CONNECTED:
                                mBTMap.put(STATE, BLUETOOTH_CONNECTED);
                                callback.onConnectionChanged(true, mBTMap);

                                break;

                            case BluetoothAdapter.STATE_CONNECTING:
                                mBTMap.put(STATE, BLUETOOTH_CONNECTING);
                                callback.onConnecting(mBTMap);
                                break;

                            case BluetoothAdapter.STATE_DISCONNECTED:
                                mBTMap.put(STATE, BLUETOOTH_DISCONNECTED);
                                callback.onConnectionChanged(false, mBTMap);
                                break;

                            case BluetoothAdapter.STATE_DISCONNECTING:
                                mBTMap.put(STATE, BLUETOOTH_CONNECTED);
                                callback.onDisconnecting(mBTMap);
                                break;

                        }
                    }

                    //低级协议 ACL 连接「与某个设备低级连接成功」
                    else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                        // ACL events always report the device map; no state switch applies.
                        remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        mBTMap = parseDevice2Map(remoteDevice);
                        mBTMap.put(STATE, BLUETOOTH_ACL_CONNECTED);
                        callback.onDeviceConnected(mBTMap);
                    }

                    //低级协议 ACL 断开
                    else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                        remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        mBTMap = parseDevice2Map(remoteDevice);
                        mBTMap.put(STATE, BLUETOOTH_ACL_DISCONNECTED);
                        callback.onDeviceDisconnected(mBTMap);
                    }

                }
            };

            // The filter lists exactly the four actions that onReceive handles, so no other action
            // reaches the receiver.
            IntentFilter filter = new IntentFilter();

            //监听蓝牙的状态
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            //监听藍牙连接状态
            filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            //低级协议 ACL 连接
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            //低级协议 ACL 断开
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

            context.registerReceiver(bOperationReceiver, filter);
            // Marks the receiver as registered so unRegisterBOperationReceiver can remove it.
            bOperationRegistered = true;

        }


    }


    public void unRegisterBOperationReceiver() {
        // Both checks prevent a second unregisterReceiver call, which Android rejects with
        // IllegalArgumentException. Clearing the field lets the next register call create and
        // register a new receiver.
        if(bOperationReceiver != null && bOperationRegistered) {
            context.unregisterReceiver(bOperationReceiver);
            bOperationRegistered = false;
            bOperationReceiver = null;
        }

    }

}
