/*
 * Connects this app to a display service found in another installed package, which can open,
 * resize and close this app's activities. init() finds the service and binds to it. When the
 * binder arrives, a listener is registered whose callbacks keep the contents list of launched
 * activities and forward events to the optional InfinityDisplayCallback. Every request checks
 * isServiceConnected first, so calls made before the connection arrives do nothing and return
 * false. release() closes the tracked contents, unregisters the listener and unbinds.
 */
package ai.nreal.nebula;

import ai.nreal.nebula.display.IDisplayListener;
import ai.nreal.nebula.display.IDisplayManager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class InfinityDisplayManager {
    private static final String TAG = InfinityDisplayManager.class.getSimpleName();
    private static final String SERVICE_PREFIX = "ai.nreal.nebula";
    private static final String SERVICE_NAME = "ai.nreal.nebula.display.DisplayService";

    /**
     * Public and static, so SetDisplayDPI changes the one value shared by every caller.
     */
    public static int DISPLAY_DPI = 300;
    private static InfinityDisplayManager instance;

    private Context context;
    private boolean isInit = false;
    private IDisplayManager displayManager;
    private InfinityDisplayCallback callback;
    /**
     * Written from the listener callbacks, which arrive on binder threads, and read by getContents
     * and release; every access synchronizes on the list itself.
     */
    private ArrayList<DisplayContent> contents = new ArrayList<>();

    /**
     * Created on the first call; init(Context) must follow before any request can succeed.
     */
    public static InfinityDisplayManager getInstance() {
        if (instance == null) {
            instance = new InfinityDisplayManager();
        }
        return instance;
    }

    private InfinityDisplayManager() {

    }

    public void init(Context context) {
        this.context = context;
        boolean bindResult = bindDisplayService();
        Log.i(TAG, "InfinityDisplayManager bind display service: " + bindResult);
        // isInit becomes true even when binding failed, so isServiceConnected then depends only on
        // whether the binder ever arrives.
        isInit = true;
    }

    public void release() {
        ArrayList<DisplayContent> snapshot;
        synchronized (contents) {
            // The loop runs over a copy taken under the lock, because listener callbacks can
            // change the list while close requests go out.
            snapshot = new ArrayList<>(contents);
        }
        for (DisplayContent content : snapshot) {
            closeDisplayContent(content);
        }
        if (isServiceConnected()) {
            try {
                displayManager.unregisterDisplayListener(displayListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // unbindService throws when this connection was never bound, for example when no service
        // package was found, so the exception is caught and printed.
        try {
            context.unbindService(conn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context = null;
    }


    public void setCallback(InfinityDisplayCallback callback) {
        this.callback = callback;
    }

    public void SetDisplayDPI(int setDisplayDPI) {
        DISPLAY_DPI = setDisplayDPI;
    }


    public boolean isRunning(String packageName) {
        // Checks only the binder, not isInit; a RemoteException is printed and reported as false.
        if (displayManager == null) {
            return false;
        }

        try {
            return displayManager.isRunning(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean bindDisplayService() {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
        String servicePackage = null;
        for (PackageInfo packageInfo : packages) {
            // Only packages whose name starts with SERVICE_PREFIX are searched. The break leaves
            // just the inner loop, so if several packages declare the service, the last one listed
            // is chosen.
            if (packageInfo.packageName.startsWith(SERVICE_PREFIX)) {
                if (packageInfo.services != null) {
                    for (ServiceInfo service : packageInfo.services) {
                        if (service.name.equals(SERVICE_NAME)) {
                            servicePackage = packageInfo.packageName;
                            break;
                        }
                    }
                }
            }
        }
        if (servicePackage == null) {
            Log.w(TAG, "bindDisplayService: can't find the service:" + servicePackage);
            return false;
        }
        ComponentName component = new ComponentName(servicePackage, SERVICE_NAME);
        Log.i(TAG, "try bindDisplayService: " + component);
        Intent intent = new Intent();
        intent.setClassName(component.getPackageName(), component.getClassName());
        // The action carries the AIDL interface name in addition to the explicit package and
        // class.
        intent.setAction(IDisplayManager.class.getName());
        // BIND_AUTO_CREATE starts the service if needed. True means the bind was accepted, not
        // that onServiceConnected has run.
        return context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public boolean isServiceConnected() {
        return isInit && displayManager != null;
    }

    public boolean launchActivity(Class<? extends Activity> activity, int width, int height,
                                  Position position, Rotation rotation) {
        if (!isServiceConnected()) {
            Log.i(TAG, "launchActivity: service is not connect.");
            return false;
        }
        // The component always uses this app's own package name with the given activity class.
        ComponentName component = new ComponentName(context.getPackageName(), activity.getName());
        Log.i(TAG, "launchActivity: " + component);

        try {
            // Returns true once the request is sent; the actual launch is reported later through
            // onActivityLaunched.
            displayManager.requestLaunchActivity(component, width, height, toTranslation(position, rotation));
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    private float[] toTranslation(Position position, Rotation rotation) {
        // Example: position (0, 0, -2) and rotation (0, 90, 0) give {0, 0, -2, 0, 90, 0}.
        return new float[]{position.getX(), position.getY(), position.getZ(),
                rotation.getX(), rotation.getY(), rotation.getZ()};
    }

    public boolean changeDisplaySize(DisplayContent content, int width, int height) {
        if (!isServiceConnected()) {
            return false;
        }

        try {
            // Passes null for the translation so only the size changes. The result reflects only
            // the connection check: a RemoteException is printed and true is still returned.
            displayManager.changeActivitySize(content.getComponent(), width, height, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean changeDisplaySize(DisplayContent content, int width, int height, Position position, Rotation rotation) {
        if (!isServiceConnected()) {
            return false;
        }

        try {
            displayManager.changeActivitySize(content.getComponent(), width, height, toTranslation(position, rotation));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void closeDisplayContent(DisplayContent content) {
        if (!isServiceConnected()) {
            return;
        }

        try {
            displayManager.requestCloseActivity(content.getComponent());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Snapshot of the list, which the listener callbacks change as activities launch and close.
     */
    public ArrayList<DisplayContent> getContents() {
        synchronized (contents) {
            return new ArrayList<>(contents);
        }
    }

    private final ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected: ");
            // Setting displayManager here is what makes isServiceConnected true, and the listener
            // is registered right after.
            displayManager = IDisplayManager.Stub.asInterface(service);
            try {
                displayManager.registerDisplayListener(displayListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes every request return false until onServiceConnected
            // runs again.
            displayManager = null;
        }
    };

    private final IDisplayListener displayListener = new IDisplayListener.Stub() {

        @Override
        public void onActivityLaunched(ComponentName component, int displayId) throws RemoteException {
            Log.i(TAG, "onActivityLaunched: " + component);
            // Each launch adds an entry, even when the same component is already listed.
            DisplayContent displayContent = new DisplayContent(component, displayId);
            synchronized (contents) {
                contents.add(displayContent);
            }
            if (callback != null) {
                callback.onActivityLaunched(component);
            }
        }

        @Override
        public void onActivityClosed(ComponentName component) throws RemoteException {
            Log.i(TAG, "onActivityClosed: " + component);
            synchronized (contents) {
                for (int i = 0; i < contents.size(); i++) {
                    // Removes only the first entry with a matching component and notifies the
                    // callback only when one was found; an unknown component changes nothing.
                    if (contents.get(i).getComponent().equals(component)) {
                        contents.remove(i);
                        if (callback != null) {
                            callback.onActivityClosed(component);
                        }
                        break;
                    }
                    Log.i(TAG, "onActivityClosed: " + contents.size());
                }
            }
        }
    };
}
